/*
 * Runs an extra callback after the target renderer's render method finishes and exposes its final
 * class_870 field to this mixin through a shadow; the callback leaves rendering as it was.
 */
package com.pelbebex.client.mixin.debug;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_863;
import net.minecraft.class_870;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_863.class)
public class MixinDebugRenderer {

    @Shadow @Final public class_870 field_4539;

    /**
     * Called after render returns, with the same matrix stack, vertex consumer provider and camera
     * coordinates that render received.
     */
    @Inject(method = "render", at = @At("TAIL"))
    public void onRender(class_4587 matrices, class_4597.class_4598 vertexConsumers, double cameraX, double cameraY, double cameraZ, CallbackInfo ci) {
    }
}
