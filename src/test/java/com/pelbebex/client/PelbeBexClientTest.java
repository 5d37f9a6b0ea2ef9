package com.pelbebex.client;

import com.pelbebex.client.gui.screen.RankedMainScreen;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PelbeBexClientTest {

    @Test
    void startsThroughEntrypointAndComesOnline() throws Exception {
        TestSupport.client().method_1507(RankedMainScreen.create());
        assertTrue(PelbeBexClient.GLOBAL_PATH.toFile().isDirectory());

        TestSupport.connect();
        assertEquals(TestSupport.LOCAL_UUID, PelbeBexClient.LOCAL_PLAYER.getUUIDString());
        assertNotNull(PelbeBexClient.MATCH_ARGUMENT);
    }
}
