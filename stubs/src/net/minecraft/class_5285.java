// Stand-in for Minecraft's GeneratorOptions (class_5285): the mod only names the type.
package net.minecraft;

public class class_5285 {
}
