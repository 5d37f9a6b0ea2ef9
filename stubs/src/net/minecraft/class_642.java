// Stand-in for Minecraft's ServerInfo (class_642): a type only.
package net.minecraft;

public class class_642 {
}
