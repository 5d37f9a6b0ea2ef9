package com.pelbebex.client.utils;

public class DiscordRPCUtils {

    // No rich presence connection is opened by this build, so there is nothing to close.
    public static void close() {
    }
}
