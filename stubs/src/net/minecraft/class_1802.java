// Stand-in for Minecraft's Items (class_1802): the items the mod names, each registered under its id.
package net.minecraft;

/**
 * Items here have no settings, unlike the game's, which carry a stack size.
 */
public class class_1802 {
    public static final class_1792 field_22020 = register("netherite_ingot");
    public static final class_1792 field_8367 = register("enchanted_golden_apple");
    public static final class_1792 field_8609 = register("iron_hoe");
    public static final class_1792 field_8449 = register("ender_eye");
    public static final class_1792 field_8387 = register("stone_pickaxe");
    public static final class_1792 field_8403 = register("iron_pickaxe");
    public static final class_1792 field_8377 = register("diamond_pickaxe");

    static void bootstrap() {
    }

    private static class_1792 register(String id) {
        class_1792 item = new class_1792();
        class_2378.field_11142.ids.put(item, new class_2960(id));
        return item;
    }
}
