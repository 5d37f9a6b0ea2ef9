package com.pelbebex.client.standardrng.pathing;

public class ZombiefiedPiglinAvoidBlock {

    // True only while a bastion template is being read (MixinStructureManager).
    public static boolean IS_BASTION_INIT = false;
}
