package com.pelbebex.client.vanillafix;

/**
 * Implemented by the client (MixinMinecraftClient): clears what the client keeps of a world
 * when leaving it outside the vanilla flow.
 */
public interface WorldLeaveWorker {

    void ranked$resetWorldCache();
}
