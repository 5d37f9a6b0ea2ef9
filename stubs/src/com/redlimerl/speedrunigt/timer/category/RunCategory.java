// Stand-in for the timer mod's run category type: only what this mod calls.
package com.redlimerl.speedrunigt.timer.category;

import net.minecraft.class_2588;

import java.util.Locale;

public class RunCategory {
    private final String id;

    RunCategory(String id) {
        this.id = id;
    }

    // Only ANY is stood in, so every id reads as ANY.
    public static RunCategory getCategory(String id) {
        return RunCategories.ANY;
    }

    public String getID() {
        return this.id;
    }

    public class_2588 getText() {
        return new class_2588("speedrunigt.option.timer_category." + this.id.toLowerCase(Locale.ROOT));
    }
}
