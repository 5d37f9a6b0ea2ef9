// Stand-in for Minecraft's InGameHud (class_329): keeps the title and subtitle so the example host can show them.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_329 {
    @Nullable public class_2561 title;
    @Nullable public class_2561 subtitle;

    public void method_1747() {
        this.title = null;
        this.subtitle = null;
    }

    // A non-null title or subtitle replaces the shown one; the fade timings are not kept.
    public void method_1763(@Nullable class_2561 title, @Nullable class_2561 subtitle, int fadeIn, int stay, int fadeOut) {
        if (title != null) this.title = title;
        if (subtitle != null) this.subtitle = subtitle;
    }
}
