package com.pelbebex.client.standardrng.mixin;

import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.standardrng.LavaLakeInfo;
import com.pelbebex.client.world.GenerationState;

import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class MixinMinecraftServer {

    @Shadow public abstract class_3218 method_30002();

    /**
     * Once the overworld's spawn chunks are generated, lava lakes are placed around the spawn, at
     * most one in each of the four directions, from 20 blocks out. A world loaded again has had
     * its first spawn, so it keeps the lakes it has.
     */
    @Inject(method = "prepareStartRegion", at = @At("RETURN"))
    public void onSpawnChunksGenerated(CallbackInfo ci) {
        class_3218 world = this.method_30002();
        GenerationState generationState = world.method_17983().method_17924(GenerationState::new, "custom_generated");
        if (!world.method_8450().method_8355(RankedGameRules.GENERATE_ARTIFICIAL_LAVA_POOLS) || generationState.isGenerated()) return;

        LavaLakeInfo lavaLakeInfo = new LavaLakeInfo(world.method_27911(), 20, 10, 4, world.method_8412());
        generationState.setLavaLakeInfo(lavaLakeInfo);
        lavaLakeInfo.generate(world, world.method_27056(), world.method_14178().method_12129());
    }
}
