package com.pelbebex.client.anticheat;

/**
 * Exists while the client is online (see PelbeBexClient.getAntiCheatManager); online play is
 * allowed only then.
 */
public class AntiCheatManager {
}
