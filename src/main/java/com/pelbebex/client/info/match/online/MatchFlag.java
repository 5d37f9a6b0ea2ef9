/*
 * Stores match flags as an integer bitmask, one bit per Type constant at that constant's ordinal,
 * through EasyBitFlag's updateValue and includeValue. Each Type also has a condition for whether
 * it is shown, which defaults to always true.
 */
package com.pelbebex.client.info.match.online;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.EasyBitFlag;

import java.util.function.Supplier;

public class MatchFlag extends EasyBitFlag {

    /**
     * The bit for each flag is its ordinal(), so inserting or reordering constants changes which
     * bit every later flag reads from an existing value.
     */
    public enum Type {
        FILTERED_SEED,
        REDUCE_WAITING_TIME,
        SHOW_ADVANCEMENT,
        SHOW_FIRST_ADVANCEMENT_ONLY,
        RESET_MESSAGE,
        IGT_MODE,
        MODIFIED_PORTAL_BEHAVIORS,
        CLEAN_SPAWN,
        GENERATE_ARTIFICIAL_LAVA_POOLS,
        DISABLE_MINING_FATIGUE,
        MODIFY_PIGLIN_BARTER,
        NO_MONSTER_SPAWN_IN_BASTION,
        STANDARDIZED_PERCH,
        LOWER_DRAGON_FIRST_NODE,
        IMMEDIATELY_DRAGON_PERCH,
        DISABLE_F3_SCREEN,
        DISABLE_COPY_LOCATION,
        DISABLE_F3_DEBUGS,
        DISABLE_FORFEIT,
        DISABLE_RESET,
        ICARUS,
        HALF_HEART,
        HARDCORE,
        DISABLE_MODIFIED_LOOT_TABLES,

        /**
         * The condition is re-evaluated on every isShown call, so this flag shows only while the
         * local player is a spectator at that moment.
         */
        DISABLE_LIVE_MATCH_GUI(() -> PelbeBexClient.LOCAL_PLAYER.isSpectator()),
        PIGLIN_BRUTE_MODE(ClientUtils::isAprilFirst);

        private final Supplier<Boolean> shownCondition;

        Type() {
            this(() -> true);
        }

        Type(Supplier<Boolean> shownCondition) {
            this.shownCondition = shownCondition;
        }

        public boolean isShown() {
            return this.shownCondition.get();
        }
    }

    public MatchFlag(int value) {
        super(value);
    }

    public void setFlag(Type type, boolean enable) {
        updateValue(type.ordinal(), enable);
    }

    public boolean isEnableFlag(Type type) {
        return includeValue(type.ordinal());
    }

}
