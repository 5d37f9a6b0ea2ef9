// Stand-in for the game's server: serves API answers and files from a data folder, and relays socket lines.
package gameserver;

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
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
    private static final List<PrintWriter> CLIENTS = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("Usage: GameServer <data folder> <http port> <socket port>");
            System.exit(2);
        }
        Path data = Paths.get(args[0]).toAbsolutePath().normalize();
        InetAddress loopback = InetAddress.getLoopbackAddress();

        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, Integer.parseInt(args[1])), 0);
        http.createContext("/api/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            String query = exchange.getRequestURI().getQuery();
            answer(exchange, data, "api/" + path + (query == null ? "" : "/" + query) + ".json", "application/json");
        });
        http.createContext("/files/", exchange ->
                answer(exchange, data, exchange.getRequestURI().getPath().substring(1), "application/octet-stream"));
        http.start();

        ServerSocket socketServer = new ServerSocket(Integer.parseInt(args[2]), 50, loopback);
        Thread acceptThread = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = socketServer.accept();
                    new Thread(() -> serve(socket), "client " + socket.getPort()).start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "accept");
        acceptThread.start();

        System.out.println("Serving " + data + " on http://" + loopback.getHostAddress() + ":" + args[1]
                + "/api/ and /files/; socket on " + loopback.getHostAddress() + ":" + args[2]);
        System.out.println("Type a line to send it to every connected client.");

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null) {
            for (PrintWriter client : CLIENTS) {
                client.print(line + "\n");
                client.flush();
            }
            System.out.println(">> " + line);
        }
    }

    private static void answer(HttpExchange exchange, Path data, String relative, String contentType) throws IOException {
        Path file = data.resolve(relative).normalize();
        boolean found = file.startsWith(data) && Files.isRegularFile(file);
        System.out.println("http " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + (found ? relative : "404"));
        byte[] body = found ? Files.readAllBytes(file) : "Not found".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", found ? contentType : "text/plain");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void serve(Socket socket) {
        System.out.println("client connected: " + socket.getRemoteSocketAddress());
        PrintWriter writer = null;
        try (Socket s = socket; BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            writer = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
            CLIENTS.add(writer);
            String line;
            while ((line = reader.readLine()) != null) {
                System.out.println("<< " + line);
            }
        } catch (IOException e) {
            System.out.println("client error: " + e.getMessage());
        } finally {
            CLIENTS.remove(writer);
            System.out.println("client disconnected: " + socket.getRemoteSocketAddress());
        }
    }
}
