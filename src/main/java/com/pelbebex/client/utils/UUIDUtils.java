package com.pelbebex.client.utils;

import java.util.UUID;

public class UUIDUtils {

    /**
     * Accepts both the dashed form and the 32-digit form without dashes.
     */
    public static UUID fromString(String uuid) {
        String hex = uuid.replace("-", "");
        return new UUID(Long.parseUnsignedLong(hex.substring(0, 16), 16), Long.parseUnsignedLong(hex.substring(16), 16));
    }

    /**
     * The 32-digit form without dashes, as the server stores UUIDs.
     */
    public static String toString(UUID uuid) {
        return uuid.toString().replace("-", "");
    }
}
