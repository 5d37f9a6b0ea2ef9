// Stand-in for Minecraft's Window (class_1041): 1280x720 at GUI scale 2; a hidden GLFW window holds the OpenGL context.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.lwjgl.system.MemoryUtil;

public class class_1041 {
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;
    private static final int SCALE = 2;
    private long handle;

    public class_1041() {
        // Without a display there is no context; only GL calls fail then, never the client.
        if (System.getenv("DISPLAY") == null) return;
        try {
            if (!GLFW.glfwInit()) return;
            GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
            this.handle = GLFW.glfwCreateWindow(WIDTH, HEIGHT, "pelbebex", MemoryUtil.NULL, MemoryUtil.NULL);
            GLFW.glfwMakeContextCurrent(this.handle);
            GL.createCapabilities();
        } catch (Throwable e) {
            System.err.println("No OpenGL context: " + e);
        }
    }

    public long method_4490() {
        return this.handle;
    }

    public int method_4486() {
        return WIDTH / SCALE;
    }

    public int method_4502() {
        return HEIGHT / SCALE;
    }
}
