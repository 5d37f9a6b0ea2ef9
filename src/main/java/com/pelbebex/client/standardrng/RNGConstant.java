/*
 * Holds one shared class_2963 built from the default state of class_2246.field_10164.
 */
package com.pelbebex.client.standardrng;

import net.minecraft.class_2246;
import net.minecraft.class_2963;

public class RNGConstant {

    public static final class_2963 LAVA_FEATURE_CONFIG = new class_2963(class_2246.field_10164.method_9564());
}
