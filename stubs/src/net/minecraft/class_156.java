// Stand-in for Minecraft's Util (class_156): only what the mod calls.
package net.minecraft;

import java.util.Locale;

public class class_156 {
    public static long method_658() {
        return System.nanoTime() / 1000000L;
    }

    public static class_158 method_668() {
        return System.getProperty("os.name").toLowerCase(Locale.ROOT).contains("mac") ? class_158.field_1137 : class_158.OTHER;
    }

    public enum class_158 {
        OTHER,
        field_1137; // macOS

        // Nothing is opened here; the link is shown instead.
        public void method_670(String url) {
            System.out.println("Opening URL: " + url);
        }
    }
}
