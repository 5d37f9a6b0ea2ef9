// Stand-in for the mod loader's Version: only what this mod calls.
package net.fabricmc.loader.api;

public class Version {
    private final String friendlyString;

    public Version(String friendlyString) {
        this.friendlyString = friendlyString;
    }

    public String getFriendlyString() {
        return this.friendlyString;
    }
}
