package com.pelbebex.client.standardrng.mixin.pathing;

import com.pelbebex.client.standardrng.pathing.ZombiefiedPiglinAvoid;

import net.minecraft.class_14;
import net.minecraft.class_1308;
import net.minecraft.class_1590;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_7;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_14.class)
public class MixinLandPathNodeMaker {

    /**
     * Follows the reading that PIGLIN_PATH marks where zombified piglins may walk: a floor block
     * with it false, as bastion templates place them, blocks the node, so they keep out of
     * bastions. Every other floor keeps its node type.
     */
    @Inject(method = "getNodeType(Lnet/minecraft/world/BlockView;IIILnet/minecraft/entity/mob/MobEntity;IIIZZ)Lnet/minecraft/entity/ai/pathing/PathNodeType;", at = @At("RETURN"), cancellable = true)
    public void onGetNodeType(class_1922 world, int x, int y, int z, class_1308 mob, int sizeX, int sizeY, int sizeZ, boolean canOpenDoors, boolean canEnterOpenDoors, CallbackInfoReturnable<class_7> cir) {
        class_2680 floor = world.method_8320(new class_2338(x, y - 1, z));
        if (mob instanceof class_1590 && floor.method_26204() instanceof ZombiefiedPiglinAvoid && !floor.method_11654(ZombiefiedPiglinAvoid.PIGLIN_PATH)) {
            cir.setReturnValue(class_7.field_22);
        }
    }
}
