// Stand-in for the timer mod's RunCategories: only what this mod calls.
package com.redlimerl.speedrunigt.timer.category;

public class RunCategories {
    public static final RunCategory ANY = new RunCategory("ANY");
}
