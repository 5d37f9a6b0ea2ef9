// Stand-in for Minecraft's SpectatorMenu (class_531): only a parameter type for the mod.
package net.minecraft;

public class class_531 {
}
