// Stand-in for Minecraft's TranslatableText (class_2588): only what the mod calls.
package net.minecraft;

public class class_2588 extends class_2554 {
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    protected String ownString() {
        return class_1074.method_4662(this.key, this.args);
    }
}
