// Stand-in for Minecraft's Session (class_320): the player's name and UUID, set by the example host.
package net.minecraft;

public class class_320 {
    private final String username;
    private final String uuid;

    public class_320(String username, String uuid) {
        this.username = username;
        this.uuid = uuid;
    }

    public String method_1673() {
        return this.uuid;
    }
}
