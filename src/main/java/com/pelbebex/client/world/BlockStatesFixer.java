/*
 * Sorts block states, per block, into cached states and fixer states. A state that differs from an
 * already cached state of the same block only in properties listed in fixProperties is recorded as
 * a fixer state; any other state is cached. Callers feed states through cacheBlockState and later
 * read the collected fixer states from getAllFixerStates.
 */
package com.pelbebex.client.world;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.pelbebex.client.standardrng.pathing.ZombiefiedPiglinAvoid;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2769;

public class BlockStatesFixer {

    private static final Set<class_2769<?>> fixProperties = Sets.newHashSet(ZombiefiedPiglinAvoid.PIGLIN_PATH);
    private static final Map<class_2248, List<class_2680>> cachedStates = Maps.newHashMap();
    private static final List<class_2680> fixBlockStates = Lists.newArrayList();

    public static int MAX_VANILLA_BLOCKSTATES = 0;

    /**
     * Returns true when the state was cached and false when it was recorded as a fixer. Example:
     * with (A=1, PIGLIN_PATH=0) cached, (A=1, PIGLIN_PATH=1) matches on A and returns false, while
     * (A=2, PIGLIN_PATH=0) mismatches every cached state and is cached, returning true.
     */
    public static boolean cacheBlockState(class_2248 block, class_2680 blockState) {
        if (cachedStates.get(block) == null) {
            cachedStates.put(block, Lists.newArrayList(blockState));
            return true;
        } else {
            for (class_2680 state : cachedStates.get(block)) {
                boolean mismatch = false;

                // compare properties
                for (class_2769<?> property : state.method_28501()) {
                    // Properties in fixProperties are skipped, so differences in them never count
                    // as a mismatch.
                    if (!fixProperties.contains(property)) {
                        if (!blockState.method_11654(property).equals(state.method_11654(property))) {
                            mismatch = true;
                            break;
                        }
                    }
                }

                // if the other properties match, the blockstate is a fixer state
                if (!mismatch) {
                    fixBlockStates.add(blockState);
                    return false;
                }
            }
        }

        // no matching state, cache it
        cachedStates.get(block).add(blockState);
        return true;
    }

    /**
     * Returns the live list, not a copy.
     */
    public static List<class_2680> getAllFixerStates() {
        return fixBlockStates;
    }

    public static void clear() {
        cachedStates.clear();
        fixProperties.clear();
    }

}
