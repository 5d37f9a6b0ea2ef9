package com.pelbebex.client.socket;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pelbebex.client.PelbeBexClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.class_310;

/**
 * The line-based socket to the game's server: each line is a JSON array, the event name first,
 * then its arguments.
 */
public class SocketInstance {

    private static final SocketInstance INSTANCE = new SocketInstance();
    // Static, so handlers registered before any connection (e.g. from static initializers) stay.
    private static final Map<String, List<Consumer<SocketPayload>>> HANDLERS = new ConcurrentHashMap<>();

    private Socket socket = null;
    private Writer writer = null;

    public static SocketInstance getInstance() {
        return INSTANCE;
    }

    public static void on(String event, Consumer<SocketPayload> handler) {
        HANDLERS.computeIfAbsent(event, key -> new CopyOnWriteArrayList<>()).add(handler);
    }

    /**
     * Opens the connection to the "pelbebex.socket" address (host:port) unless it is already open.
     * Returns whether the socket is open afterwards. The lock is not held while connecting, so
     * emit never waits on a slow connection.
     */
    public boolean connect() {
        if (this.isConnected()) return true;
        String address = System.getProperty("pelbebex.socket", "localhost:8081");
        int colon = address.lastIndexOf(':');
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), 5000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Writer writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            synchronized (this) {
                this.socket = socket;
                this.writer = writer;
            }
            Thread thread = new Thread(() -> this.read(socket, reader), "pelbebex-socket");
            thread.setDaemon(true);
            thread.start();
            return true;
        } catch (IOException e) {
            PelbeBexClient.LOGGER.debug("Socket connection to {} failed: {}", address, e.toString());
            try {
                socket.close();
            } catch (IOException ignored) { }
            return false;
        }
    }

    private void read(Socket socket, BufferedReader reader) {
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) this.dispatch(line);
            }
        } catch (IOException ignored) {
            // A read error ends the connection the same way the server closing it does.
        }
        synchronized (this) {
            // A newer socket may already have replaced this one.
            if (this.socket == socket) this.close();
        }
    }

    private void dispatch(String line) {
        JsonArray array;
        try {
            array = JsonParser.parseString(line).getAsJsonArray();
        } catch (RuntimeException e) {
            PelbeBexClient.LOGGER.error("Ignored a malformed socket line: {}", line);
            return;
        }
        if (array.size() == 0) return;
        List<Consumer<SocketPayload>> handlers = HANDLERS.get(array.get(0).getAsString());
        if (handlers == null) return;
        for (Consumer<SocketPayload> handler : handlers) {
            // Each handler reads its own payload, since reading moves the payload forward.
            SocketPayload payload = new SocketPayload(array);
            class_310.method_1551().execute(() -> handler.accept(payload));
        }
    }

    /**
     * Sends one line; it is dropped when the socket is not connected.
     */
    public synchronized void emit(String event, Object... args) {
        if (this.writer == null) return;
        JsonArray line = new JsonArray();
        line.add(event);
        for (Object arg : args) line.add(PelbeBexClient.GSON.toJsonTree(arg));
        try {
            this.writer.write(PelbeBexClient.GSON.toJson(line) + "\n");
            this.writer.flush();
        } catch (IOException e) {
            this.close();
        }
    }

    public synchronized boolean isConnected() {
        return this.socket != null && !this.socket.isClosed();
    }

    public synchronized void close() {
        if (this.socket != null) {
            try {
                this.socket.close();
            } catch (IOException ignored) { }
        }
        this.socket = null;
        this.writer = null;
    }
}
