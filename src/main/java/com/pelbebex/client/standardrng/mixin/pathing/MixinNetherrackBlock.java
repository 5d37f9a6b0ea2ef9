/*
 * Gives every state of this block a PIGLIN_PATH property with true as the default. The property is
 * registered in method_9515 while the state definition is built, and the constructor hook then
 * swaps in a default with it set. Bastion templates get it set back to false through
 * MixinStructure.
 */
package com.pelbebex.client.standardrng.mixin.pathing;

import com.pelbebex.client.standardrng.pathing.ZombiefiedPiglinAvoid;

import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_4773;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4773.class)
public class MixinNetherrackBlock extends class_2248 implements ZombiefiedPiglinAvoid {

    public MixinNetherrackBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Inject(method = "<init>", at = @At("RETURN"))
    public void onInit(class_4970.class_2251 settings, CallbackInfo ci) {
        // If no default state exists yet, the state manager's first default is used as the base.
        this.method_9590((this.method_9564() == null ? this.field_10647.method_11664() :
                this.method_9564()).method_11657(PIGLIN_PATH, true));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Adds PIGLIN_PATH, then lets the superclass add its own properties.
        builder.method_11667(new class_2769[]{PIGLIN_PATH});
        super.method_9515(builder);
    }
}
