// Stand-in for Minecraft's LandPathNodeMaker (class_14): the mod only names the type.
package net.minecraft;

public class class_14 {
}
