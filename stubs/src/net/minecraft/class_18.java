// Stand-in for Minecraft's PersistentState (class_18): nothing is saved here, so marking dirty does nothing.
package net.minecraft;

public abstract class class_18 {
    public class_18(String key) {
    }

    public abstract void method_77(class_2487 tag);

    public abstract class_2487 method_75(class_2487 tag);

    public void method_80() {
    }
}
