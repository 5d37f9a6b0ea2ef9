package com.pelbebex.client.vanillafix;

/**
 * Implemented by the client (MixinMinecraftClient): queues a task for the render thread.
 */
public interface RenderTaskQueue {

    void ranked$addRenderTask(Runnable runnable);
}
