// Stand-in for Minecraft's PlayerInventory (class_1661): the three stack lists, empty until filled.
package net.minecraft;

public class class_1661 {
    public final class_2371<class_1799> field_7547 = new class_2371<>();
    public final class_2371<class_1799> field_7548 = new class_2371<>();
    public final class_2371<class_1799> field_7544 = new class_2371<>();
}
