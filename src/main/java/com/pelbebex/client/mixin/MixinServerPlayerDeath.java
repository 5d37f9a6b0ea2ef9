/*
 * Hooks the start of onDeath for a player on the integrated server. While an online match is
 * present, it records a death point in the run split state taken from that server.
 */
package com.pelbebex.client.mixin;

import com.mojang.authlib.GameProfile;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.world.RunSplitState;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class MixinServerPlayerDeath extends class_1657 {

    /**
     * Shadows the player's server field so RunSplitState.fromServer can reach the server's state
     * on death.
     */
    @Shadow @Final public MinecraftServer field_13995;

    public MixinServerPlayerDeath(class_1937 world, class_2338 blockPos, GameProfile gameProfile) {
        super(world, blockPos, gameProfile);
    }

    /**
     * Injecting at HEAD records the death before the rest of onDeath runs.
     */
    @Inject(method = "onDeath", at = @At("HEAD"))
    public void onDeath(CallbackInfo ci) {
        // The integrated server holds only the local player, so each death here is theirs.
        if (PelbeBexClient.getOnlineMatch().isPresent()) RunSplitState.fromServer(this.field_13995).addDeathPoint(this);
    }
}
