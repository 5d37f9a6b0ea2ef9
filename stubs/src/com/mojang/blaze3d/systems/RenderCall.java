// Stand-in for Minecraft's RenderCall: a task for the render thread.
package com.mojang.blaze3d.systems;

public interface RenderCall {
    void execute();
}
