/*
 * Registers nine boolean game rules when the class is loaded. PelbeBexClient reads
 * MODIFIED_PORTAL_BEHAVIORS during client initialization only to force that loading, so every rule
 * here exists from then on.
 */
package com.pelbebex.client.config;

import net.minecraft.class_1928;

/**
 * Boolean game rules that the match and race worlds switch on from their flags.
 */
public class RankedGameRules {

    /**
     * Each name has the pelbebex: prefix, which keeps it apart from the game's own rule names;
     * every rule here but one defaults to false.
     */
    public static final class_1928.class_4313<class_1928.class_4310> CLEAN_SPAWN_BLOCK_ENTITIES = register("pelbebex:clean_spawn_block_entities", false);
    public static final class_1928.class_4313<class_1928.class_4310> GENERATE_ARTIFICIAL_LAVA_POOLS = register("pelbebex:generate_artificial_lava_pools", false);
    public static final class_1928.class_4313<class_1928.class_4310> NO_MONSTER_SPAWN_IN_BASTION = register("pelbebex:no_monster_spawn_in_bastion", false);
    public static final class_1928.class_4313<class_1928.class_4310> STANDARDIZED_DRAGON_PATH = register("pelbebex:standardized_dragon_path", false);
    public static final class_1928.class_4313<class_1928.class_4310> LOWER_DRAGON_FIRST_NODE = register("pelbebex:lower_dragon_first_node", false);
    public static final class_1928.class_4313<class_1928.class_4310> MODIFIED_LOOT_TABLES = register("pelbebex:modified_loot_tables", false);
    public static final class_1928.class_4313<class_1928.class_4310> IMMEDIATELY_DRAGON_PERCH = register("pelbebex:immediately_dragon_perch", false);
    // On unless a world turns it off: no flag controls it, only the early races do.
    public static final class_1928.class_4313<class_1928.class_4310> STANDARDIZED_FORTRESS_SPAWN = register("pelbebex:standardized_fortress_spawn", true);
    public static final class_1928.class_4313<class_1928.class_4310> MODIFIED_PORTAL_BEHAVIORS = register("pelbebex:modified_portal_behaviors", false);

    /**
     * Wraps the default in a boolean rule type and registers it under category field_24100; worlds
     * read and set the rule through the returned key.
     */
    private static class_1928.class_4313<class_1928.class_4310> register(String name, boolean defaultValue) {
        return class_1928.method_8359(name, class_1928.class_5198.field_24100, class_1928.class_4310.method_20759(defaultValue));
    }
}
