package com.pelbebex.client.standardrng.pathing;

import net.minecraft.class_2746;

/**
 * Magma, netherrack and soul sand carry this property, true by default; blocks placed from
 * bastion templates get false (MixinStructure).
 */
public interface ZombiefiedPiglinAvoid {

    class_2746 PIGLIN_PATH = class_2746.method_11825("piglin_path");
}
