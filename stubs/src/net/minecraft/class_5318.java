// Stand-in for Minecraft's RegistryTracker (class_5318) and its Modifiable: the mod only names the types.
package net.minecraft;

public class class_5318 {
    public static class class_5319 {
    }
}
