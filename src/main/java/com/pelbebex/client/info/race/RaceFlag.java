package com.pelbebex.client.info.race;

import com.pelbebex.client.utils.EasyBitFlag;

public class RaceFlag extends EasyBitFlag {

    /**
     * Each constant's ordinal is its bit index, so new constants go at the end.
     */
    public enum Type {
        CLEAN_SPAWN,
        GENERATE_ARTIFICIAL_LAVA_POOLS,
        NO_MONSTER_SPAWN_IN_BASTION,
        STANDARDIZED_DRAGON_PATH,
        LOWER_DRAGON_FIRST_NODE,
        MODIFIED_LOOT_TABLES,
        IMMEDIATELY_DRAGON_PERCH
    }

    public RaceFlag(int value) {
        super(value);
    }

    // Every flag on.
    public static RaceFlag getDefault() {
        return new RaceFlag((1 << Type.values().length) - 1);
    }

    public boolean isEnableFlag(Type type) {
        return includeValue(type.ordinal());
    }
}
