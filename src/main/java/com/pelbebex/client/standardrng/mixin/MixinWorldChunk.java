/*
 * Hooks the return of loadToWorld on class_2818 and hands the chunk's world to the LavaLakeInfo
 * that MixinMinecraftServer stores in the "custom_generated" data.
 */
package com.pelbebex.client.standardrng.mixin;

import com.pelbebex.client.standardrng.LavaLakeInfo;
import com.pelbebex.client.world.GenerationState;

import net.minecraft.class_1937;
import net.minecraft.class_2818;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2818.class)
public abstract class MixinWorldChunk {

    @Shadow public abstract class_1937 method_12200();

    /**
     * Each chunk that finishes in a world with lava lakes checks them, placing missing ones again,
     * since later generation can overwrite a lake.
     */
    @Inject(method = "loadToWorld", at = @At("RETURN"))
    public void onLoadToWorld(CallbackInfo ci) {
        // Other world types are skipped, because the saved data is reached through method_17983 of
        // a class_3218.
        if (!(this.method_12200() instanceof class_3218)) return;
        class_3218 world = (class_3218) this.method_12200();
        LavaLakeInfo lavaLakeInfo = world.method_17983().method_17924(GenerationState::new, "custom_generated").getLavaLakeInfo();
        // Null when no lakes were placed, for example when the rule was off at the first spawn, so
        // nothing is checked.
        if (lavaLakeInfo != null) lavaLakeInfo.checkGenerated(world, world.method_27056(), world.method_14178().method_12129());
    }
}
