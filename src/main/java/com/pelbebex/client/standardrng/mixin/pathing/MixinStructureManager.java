/*
 * Wraps reading a structure from a resource stream and holds the static IS_BASTION_INIT flag for
 * exactly the span of that read. MixinStructure checks the flag as palette states load, so only
 * default-namespace templates whose path starts with "bastion/" get PIGLIN_PATH cleared on their
 * blocks.
 */
package com.pelbebex.client.standardrng.mixin.pathing;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.pelbebex.client.standardrng.pathing.ZombiefiedPiglinAvoidBlock;

import java.io.InputStream;

import net.minecraft.class_2960;
import net.minecraft.class_3485;
import net.minecraft.class_3499;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_3485.class)
public class MixinStructureManager {

    @WrapOperation(method = "loadStructureFromResource", at = @At(value = "INVOKE", target = "Lnet/minecraft/structure/StructureManager;readStructure(Ljava/io/InputStream;)Lnet/minecraft/structure/Structure;"))
    public class_3499 onLoadStructure(class_3485 instance, InputStream structureInputStream, Operation<class_3499> original, @Local(argsOnly = true) class_2960 identifier) {
        // Flag structures in the default namespace under "bastion/" while they are being read
        ZombiefiedPiglinAvoidBlock.IS_BASTION_INIT = identifier.method_12836().equals(new class_2960("empty").method_12836()) &&
                identifier.method_12832().startsWith("bastion/");

        // The read runs between setting and clearing the flag so palette loading inside it sees
        // the value.
        class_3499 result = original.call(instance, structureInputStream);
        // Clearing right after the read keeps later structure loads from seeing a stale true.
        ZombiefiedPiglinAvoidBlock.IS_BASTION_INIT = false;
        return result;
    }

}
