// Stand-in for the timer mod's option key type: only what this mod calls.
package com.redlimerl.speedrunigt.option;

public class OptionArgument<T> {
    private final String id;
    private final T defaultValue;

    public OptionArgument(String id, T defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public String getID() {
        return this.id;
    }

    public T getDefaultValue() {
        return this.defaultValue;
    }
}
