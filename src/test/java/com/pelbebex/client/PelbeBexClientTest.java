/*
 * Checks that the mod, started through its client entrypoint by TestSupport, sets up its global
 * folder, local player and match argument, and that its socket connection recovers after the
 * server goes away. Being online is read throughout as the anti-cheat manager being present. The
 * tests only call runningSchedule and tick the client, then poll that state. Both tests share one
 * JVM's client and system properties, so the reconnect test restores the two server properties it
 * changes and closes the socket before it ends.
 */
package com.pelbebex.client;

import com.pelbebex.client.socket.SocketInstance;

import gameserver.GameServer;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PelbeBexClientTest {

    @Test
    void startsThroughEntrypointAndComesOnline() throws Exception {
        TestSupport.connect();
        assertTrue(PelbeBexClient.GLOBAL_PATH.toFile().isDirectory());
        // The local player's id is compared in the 32-digit form without dashes that TestSupport
        // uses.
        assertEquals(TestSupport.LOCAL_UUID, PelbeBexClient.LOCAL_PLAYER.getUUIDString());
        assertNotNull(PelbeBexClient.MATCH_ARGUMENT);
    }

    @Test
    void reconnectsWhenTheServerComesBackAndKeepsEarlierHandlers() throws Exception {
        // Starts the shared server first, so the properties saved next hold its addresses and can
        // be put back afterwards.
        TestSupport.server();
        String http = System.getProperty("pelbebex.server");
        String socket = System.getProperty("pelbebex.socket");
        AtomicReference<Thread> handled = new AtomicReference<>();
        // Registered before the socket is reopened twice. The handler stores the thread that ran
        // it, or null for any payload other than 7, and the last assertion expects the test thread
        // that ticks the client.
        SocketInstance.on("test$ping", payload -> handled.set(payload.getNextInteger() == 7 ? Thread.currentThread() : null));
        // Port 0 lets this server pick free ports. They are read back and reused for the restart,
        // so the client's addresses stay valid.
        GameServer server = new GameServer(Paths.get("src/test/resources/data"), 0, 0);
        int httpPort = server.getHttpPort();
        int socketPort = server.getSocketPort();
        try {
            System.setProperty("pelbebex.server", "localhost:" + httpPort);
            System.setProperty("pelbebex.socket", "localhost:" + socketPort);
            // Closing the open socket makes the next schedule run connect to the addresses just
            // set.
            SocketInstance.getInstance().close();
            assertTrue(scheduleUntilOnline());
            server.stop();
            // Waits until stopping the server has taken the mod offline.
            TestSupport.tickUntil(() -> !PelbeBexClient.getAntiCheatManager().isPresent());

            // Same ports as before, so the client comes back without its properties changing.
            server = new GameServer(Paths.get("src/test/resources/data"), httpPort, socketPort);
            assertTrue(scheduleUntilOnline());
            server.send("[\"test$ping\",7]");
            TestSupport.tickUntil(() -> handled.get() != null);
            assertSame(Thread.currentThread(), handled.get());
        } finally {
            server.stop();
            // Restores the shared server's addresses before the socket is closed, so later tests
            // see them again.
            System.setProperty("pelbebex.server", http);
            System.setProperty("pelbebex.socket", socket);
            SocketInstance.getInstance().close();
        }
    }

    // Up to three schedule runs, each given a second to finish its background attempt.
    private static boolean scheduleUntilOnline() throws InterruptedException {
        // The outer loop stops as soon as the mod is online, so runningSchedule is not called
        // after a successful attempt. In all it waits at most about 3 × 50 × 20 ms = 3 s.
        for (int run = 0; run < 3 && !PelbeBexClient.getAntiCheatManager().isPresent(); run++) {
            PelbeBexClient.runningSchedule();
            for (int i = 0; i < 50 && !PelbeBexClient.getAntiCheatManager().isPresent(); i++) Thread.sleep(20);
        }
        return PelbeBexClient.getAntiCheatManager().isPresent();
    }
}
