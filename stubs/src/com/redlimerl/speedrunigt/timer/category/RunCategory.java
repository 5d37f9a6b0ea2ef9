// Stand-in for the timer mod's run category type: only what this mod calls.
package com.redlimerl.speedrunigt.timer.category;

import net.minecraft.class_2588;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RunCategory {
    private static final Map<String, RunCategory> CATEGORIES = new ConcurrentHashMap<>();

    private final String id;

    public RunCategory(String id) {
        this.id = id;
        CATEGORIES.put(id, this);
    }

    public static RunCategory getCategory(String id) {
        RunCategory category = id == null ? null : CATEGORIES.get(id);
        return category == null ? RunCategories.ANY : category;
    }

    public String getID() {
        return this.id;
    }

    public class_2588 getText() {
        return new class_2588("speedrunigt.option.timer_category." + this.id.toLowerCase(Locale.ROOT));
    }
}
