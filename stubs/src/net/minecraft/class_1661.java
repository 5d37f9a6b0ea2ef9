// Stand-in for Minecraft's PlayerInventory (class_1661): the three stack lists, empty until filled.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    public final List<class_1799> field_7547 = new ArrayList<>();
    public final List<class_1799> field_7548 = new ArrayList<>();
    public final List<class_1799> field_7544 = new ArrayList<>();
}
