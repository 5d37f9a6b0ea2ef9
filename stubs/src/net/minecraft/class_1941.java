// Stand-in for Minecraft's CollisionView (class_1941): only what the mod calls.
package net.minecraft;

public interface class_1941 {
    boolean method_18026(class_238 box);
}
