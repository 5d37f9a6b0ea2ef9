// Stand-in for the timer mod's RunCategories: only what this mod calls, and the categories the sample data names.
package com.redlimerl.speedrunigt.timer.category;

public class RunCategories {
    public static final RunCategory ANY = new RunCategory("ANY");
    public static final RunCategory ALL_ADVANCEMENTS = new RunCategory("ALL_ADVANCEMENTS");
}
