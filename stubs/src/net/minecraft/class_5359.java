// Stand-in for Minecraft's DataPackSettings (class_5359): the mod only names the type.
package net.minecraft;

public class class_5359 {
}
