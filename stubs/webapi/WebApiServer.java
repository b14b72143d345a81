/*
 * Stand-in for the app's web API, which can't be had here: serves on this machine's loopback the
 * one JSON document it is given, for every path, as the message and update notice the app fetches.
 * Start it with: java stubs/webapi/WebApiServer.java stubs/webapi/app.json [port]
 */
package webapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class WebApiServer
{
    /** The port of the app's WebApiUrl setting. */
    public static final int PORT = 8642;

    public static HttpServer start(int port, String document) throws IOException
    {
        byte[] body = document.getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException
    {
        String document = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        start(port, document);
        System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + port + "/");
    }
}
