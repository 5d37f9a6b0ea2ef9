package com.pelbebex.client;

import com.pelbebex.client.info.match.online.OnlineMatch;

import gameserver.GameServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_339;
import net.minecraft.class_364;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the client and the mod once per test JVM, as the example host does, and a game-server
 * stand-in on free ports serving src/test/resources/data.
 */
public final class TestSupport {

    public static final String LOCAL_UUID = "8c5f1e1a2b3c4d5e8f9a0b1c2d3e4f50";
    public static final String RIVAL = "1a2b3c4d5e6f47a8b9c0d1e2f3a4b5c6";
    private static class_310 client;
    private static GameServer server;

    private TestSupport() { }

    public static synchronized class_310 client() {
        if (client == null) {
            client = new class_310(new class_320("Player", LOCAL_UUID));
            // Until a test asks for the server, connection attempts go to a port nobody listens on.
            if (server == null) System.setProperty("pelbebex.socket", "localhost:1");
            for (ClientModInitializer entrypoint : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
                entrypoint.onInitializeClient();
            }
        }
        return client;
    }

    public static synchronized GameServer server() throws IOException {
        if (server == null) {
            server = new GameServer(Paths.get("src/test/resources/data"), 0, 0);
            System.setProperty("pelbebex.server", "localhost:" + server.getHttpPort());
            System.setProperty("pelbebex.socket", "localhost:" + server.getSocketPort());
        }
        return server;
    }

    /**
     * Brings the mod online against the server stand-in the way the client's tick schedule does.
     */
    public static GameServer connect() throws IOException {
        client();
        GameServer gameServer = server();
        tickUntil(() -> {
            PelbeBexClient.runningSchedule();
            return PelbeBexClient.getAntiCheatManager().isPresent();
        });
        return gameServer;
    }

    /**
     * Ticks the client every 20 ms until the condition holds; fails after 5 s.
     */
    public static void tickUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "condition not reached in 5 s");
            client().tick();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The next line a client sent to the server, waiting up to 5 s.
     */
    public static String nextSent() throws Exception {
        String line = server().getReceived().poll(5, TimeUnit.SECONDS);
        assertTrue(line != null, "nothing was sent");
        return line;
    }

    /**
     * The server sends a casual room taking join requests with the local player and Rival; returns
     * it once it is the current match.
     */
    public static OnlineMatch receiveMatch(String host, boolean spectator, String option) throws Exception {
        connect();
        send("['p$match',{'type':'CASUAL','players':[{'uuid':'" + LOCAL_UUID + "','nickname':'Player','spectator':" + spectator
                + "},{'uuid':'" + RIVAL + "','nickname':'Rival'}],'host':'" + host + "','maxPlayers':8,'permission':{'jr':true},'option':" + option + "}]");
        tickUntil(() -> PelbeBexClient.getOnlineMatch().isPresent());
        return PelbeBexClient.getOnlineMatch().get();
    }

    /**
     * Lines to the client, written with ' for ".
     */
    public static void send(String... lines) throws Exception {
        for (String line : lines) server().send(line.replace('\'', '"'));
    }

    /**
     * Clicks the open screen's button with this label, as the example host does, once it shows.
     */
    public static void click(String label) {
        class_339[] found = new class_339[1];
        tickUntil(() -> {
            for (class_364 child : client().field_1755.method_25396()) {
                if (child instanceof class_339 && ((class_339) child).method_25369().getString().equals(label)) {
                    found[0] = (class_339) child;
                    return true;
                }
            }
            return false;
        });
        client().field_1755.method_25402(found[0].field_22760 + 1, found[0].field_22761 + 1, 0);
    }

    /**
     * The texts that the render call draws, in drawing order.
     */
    public static List<String> texts(Runnable render) {
        client().field_1772.beginFrame();
        render.run();
        return client().field_1772.getFrame().stream().map(entry -> entry.text).collect(Collectors.toList());
    }
}
