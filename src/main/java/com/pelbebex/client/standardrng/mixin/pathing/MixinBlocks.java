package com.pelbebex.client.standardrng.mixin.pathing;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.pelbebex.client.world.BlockStatesFixer;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2361;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2246.class)
public class MixinBlocks {

    /**
     * Numbers only the states BlockStatesFixer finds distinct, so the vanilla states keep their
     * ids; the states that differ only in PIGLIN_PATH wait.
     */
    @WrapOperation(method = "<clinit>", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/collection/IdList;add(Ljava/lang/Object;)V"))
    private static void onNumberState(class_2361<class_2680> instance, Object state, Operation<Void> original) {
        if (BlockStatesFixer.cacheBlockState(((class_2680) state).method_26204(), (class_2680) state)) original.call(instance, state);
    }

    /**
     * The waiting states follow the vanilla ones.
     */
    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void onStatesNumbered(CallbackInfo ci) {
        BlockStatesFixer.MAX_VANILLA_BLOCKSTATES = class_2248.field_10651.method_10204();
        for (class_2680 state : BlockStatesFixer.getAllFixerStates()) class_2248.field_10651.method_10205(state);
    }
}
