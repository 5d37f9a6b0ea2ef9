package com.pelbebex.client;

import com.pelbebex.client.socket.SocketInstance;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PelbeBexClientTest {

    @Test
    void startsThroughEntrypointAndStaysOfflineWithoutServer() {
        // Port 1 has no listener, so every connection attempt is refused.
        System.setProperty("pelbebex.socket", "localhost:1");
        List<ClientModInitializer> entrypoints = FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class);
        assertEquals(1, entrypoints.size());
        entrypoints.get(0).onInitializeClient();

        assertEquals("1.0.0", PelbeBexClient.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString());
        assertTrue(PelbeBexClient.GLOBAL_PATH.toFile().isDirectory());
        assertEquals(PelbeBexClient.GLOBAL_PATH.toFile(), PelbeBexClient.TEMP_REPLAY_FILE.getParentFile());
        assertNotNull(PelbeBexClient.GSON);
        assertNotNull(PelbeBexClient.LOGGER);
        assertNotNull(PelbeBexClient.THREAD_EXECUTOR);
        assertEquals("", PelbeBexClient.LOCAL_REPLAY_SIGNED_KEY);
        assertEquals("http://localhost:8080", PelbeBexClient.getServerUrl("http"));

        assertFalse(SocketInstance.getInstance().connect());
        assertFalse(PelbeBexClient.getAntiCheatManager().isPresent());
        assertFalse(PelbeBexClient.getOnlineMatch().isPresent());
    }
}
