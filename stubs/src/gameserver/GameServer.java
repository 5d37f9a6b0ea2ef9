// Stand-in for the game's server: serves API answers and files from a data folder, and relays socket lines.
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class GameServer {
    private final List<PrintWriter> clients = new CopyOnWriteArrayList<>();
    // Every line a client sent, in order, so a caller other than the console can read them too.
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    // Files clients handed on while this server runs, by their path under the data folder; served before the folder's.
    private final Map<String, byte[]> kept = new ConcurrentHashMap<>();
    private final Path data;
    private final HttpServer http;
    private final ServerSocket socketServer;

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("Usage: GameServer <data folder> <http port> <socket port>");
            System.exit(2);
        }
        GameServer server = new GameServer(Paths.get(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        System.out.println("Serving " + server.data + " on http://127.0.0.1:" + server.getHttpPort()
                + "/api/ and /files/; socket on 127.0.0.1:" + server.getSocketPort());
        System.out.println("Type a line to send it to every connected client.");

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null) {
            server.send(line);
        }
    }

    /**
     * Starts both servers on the loopback address; port 0 picks a free port.
     */
    public GameServer(Path data, int httpPort, int socketPort) throws IOException {
        this.data = data.toAbsolutePath();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        this.http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        this.http.createContext("/api/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            String query = exchange.getRequestURI().getQuery();
            answer(exchange, "api/" + path + (query == null ? "" : "/" + query) + ".json");
        });
        this.http.createContext("/files/", exchange -> answer(exchange, exchange.getRequestURI().getPath().substring(1)));
        this.http.start();

        this.socketServer = new ServerSocket(socketPort, 50, loopback);
        Thread acceptThread = new Thread(() -> {
            while (!this.socketServer.isClosed()) {
                try {
                    Socket socket = this.socketServer.accept();
                    new Thread(() -> serve(socket), "client " + socket.getPort()).start();
                } catch (IOException ignored) { }
            }
        }, "accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public int getHttpPort() {
        return this.http.getAddress().getPort();
    }

    public int getSocketPort() {
        return this.socketServer.getLocalPort();
    }

    public BlockingQueue<String> getReceived() {
        return this.received;
    }

    /**
     * Sends the line as-is to every connected client.
     */
    public void send(String line) {
        for (PrintWriter client : this.clients) {
            client.print(line + "\n");
            client.flush();
        }
        System.out.println(">> " + line);
    }

    public void stop() throws IOException {
        this.http.stop(0);
        this.socketServer.close();
        for (PrintWriter client : this.clients) {
            client.close();
        }
    }

    private void answer(HttpExchange exchange, String relative) throws IOException {
        Path file = this.data.resolve(relative);
        byte[] kept = this.kept.get(relative);
        boolean found = kept != null || Files.isRegularFile(file);
        System.out.println("http " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + (found ? relative : "404"));
        byte[] body = kept != null ? kept : found ? Files.readAllBytes(file) : "Not found".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A race result that carries the run (["p$race_result", race id, time, phase, replay file]) makes it the ghost of
     * that race for the player its header names.
     */
    private void keepRaceRun(String line) {
        JsonArray event = JsonParser.parseString(line).getAsJsonArray();
        if (event.size() < 5 || !event.get(0).getAsString().equals("p$race_result")) return;
        String file = event.get(4).getAsString();
        JsonObject header = JsonParser.parseString(file.substring(0, file.indexOf('\n'))).getAsJsonObject();
        String uuid = header.getAsJsonArray("players").get(0).getAsJsonObject().get("uuid").getAsString().replace("-", "");
        String path = "files/replays/race/" + event.get(1).getAsString() + "/" + uuid;
        this.kept.put(path, file.getBytes(StandardCharsets.UTF_8));
        System.out.println("kept " + path);
    }

    private void serve(Socket socket) {
        System.out.println("client connected: " + socket.getRemoteSocketAddress());
        PrintWriter writer = null;
        try (Socket s = socket; BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            writer = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
            this.clients.add(writer);
            String line;
            while ((line = reader.readLine()) != null) {
                System.out.println("<< " + line);
                this.received.add(line);
                keepRaceRun(line);
            }
        } catch (IOException e) {
            System.out.println("client error: " + e.getMessage());
        } finally {
            this.clients.remove(writer);
            System.out.println("client disconnected: " + socket.getRemoteSocketAddress());
        }
    }
}
