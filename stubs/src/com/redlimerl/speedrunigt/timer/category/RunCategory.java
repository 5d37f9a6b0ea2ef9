// Stand-in for the timer mod's run category type: only what this mod calls.
package com.redlimerl.speedrunigt.timer.category;

import net.minecraft.class_2588;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RunCategory {
    private static final Map<String, RunCategory> CATEGORIES = new HashMap<>();
    private final String id;

    RunCategory(String id) {
        this.id = id;
        CATEGORIES.put(id, this);
    }

    // An unknown id reads as the default category, ANY.
    public static RunCategory getCategory(String id) {
        return CATEGORIES.getOrDefault(id, RunCategories.ANY);
    }

    public String getID() {
        return this.id;
    }

    public class_2588 getText() {
        return new class_2588("speedrunigt.option.timer_category." + this.id.toLowerCase(Locale.ROOT));
    }
}
