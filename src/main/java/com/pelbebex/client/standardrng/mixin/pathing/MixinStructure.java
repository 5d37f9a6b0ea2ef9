/*
 * Wraps each palette state lookup made while a structure's block info loads. When IS_BASTION_INIT
 * is set and the block implements ZombiefiedPiglinAvoid, the state comes back with PIGLIN_PATH
 * false; otherwise it is returned unchanged. MixinStructureManager raises the flag only during a
 * bastion template read.
 */
package com.pelbebex.client.standardrng.mixin.pathing;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.pelbebex.client.standardrng.pathing.ZombiefiedPiglinAvoid;
import com.pelbebex.client.standardrng.pathing.ZombiefiedPiglinAvoidBlock;

import net.minecraft.class_2680;
import net.minecraft.class_3499;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_3499.class)
public class MixinStructure {

    @WrapOperation(method = "loadPalettedBlockInfo", at = @At(value = "INVOKE", target = "Lnet/minecraft/structure/Structure$Palette;getState(I)Lnet/minecraft/block/BlockState;"))
    public class_2680 onGetBlockState(class_3499.class_3500 instance, int id, Operation<class_2680> original) {
        class_2680 result = original.call(instance, id);
        // The type check limits the change to blocks that register PIGLIN_PATH.
        if (result.method_26204() instanceof ZombiefiedPiglinAvoid && ZombiefiedPiglinAvoidBlock.IS_BASTION_INIT) {
            return result.method_11657(ZombiefiedPiglinAvoid.PIGLIN_PATH, false);
        }
        return result;
    }

}
