// Stand-in for Minecraft's SoundEvent (class_3414): a type only.
package net.minecraft;

public class class_3414 {
}
