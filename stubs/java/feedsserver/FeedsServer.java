// Stand-in for the feed/ad server behind FeedsRequest's http://api.feeds.example/... URLs (an ad
// service, not to be had here): a small local HTTP server on the host JVM answering /feeds/1 and
// /act/1 in the shape cn.bmob.feeds.bean.Back reads, from a data file it is given (stubs/feeds.json:
// {"pageSize":n,"feeds":[{"id","classification","title","source","url","images"}],"ad":{...}}),
// and /img/... with a plain placeholder PNG. The app reaches it as its HTTP proxy
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so requests arrive with absolute URIs and
// only their path is matched.
package feedsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class FeedsServer {
    private static HttpServer sServer;
    private static JsonObject sData;

    /**
     * Starts serving the data file on 127.0.0.1 at the port (0: any free one); answers the port.
     */
    public static synchronized int start(int port, String dataFile) throws IOException {
        stop();
        sData = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        sServer.createContext("/", FeedsServer::handle);
        sServer.start();
        return sServer.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /**
     * FeedsServer dataFile [port]: serves until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        if (args.length == 0) {
            System.err.println("usage: FeedsServer <dataFile> [port]");
            System.exit(2);
        }
        int port = start(args.length > 1 ? Integer.parseInt(args[1]) : 0, args[0]);
        System.out.println("FeedsServer: proxy for api.feeds.example at 127.0.0.1:" + port
                + " (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", placeholderPng(200, 140, 0x9EC8F0));
            return;
        }
        if (!path.equals("/feeds/1") && !path.equals("/act/1")) {
            send(exchange, 404, "application/json", json(error(404, "no such service: " + path)));
            return;
        }
        JsonObject answer;
        try {
            JsonObject request = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            answer = path.equals("/feeds/1") ? feeds(request) : act();
        } catch (JsonParseException | IllegalStateException e) {
            answer = error(400, "bad request: " + e.getMessage());
        }
        send(exchange, 200, "application/json", json(answer));
    }

    /**
     * The next page of the request's classification (all feeds without one): the feeds after the
     * one whose id is bfid (from the first without bfid); params.bfid names the page's last feed.
     */
    private static JsonObject feeds(JsonObject request) {
        String classification = string(request, "classification");
        String bfid = string(request, "bfid");
        int pageSize = sData.has("pageSize") ? sData.get("pageSize").getAsInt() : 10;
        JsonArray page = new JsonArray();
        boolean started = bfid == null;
        String last = bfid;
        for (JsonElement element : sData.getAsJsonArray("feeds")) {
            JsonObject feed = element.getAsJsonObject();
            if (classification != null && !classification.equals(string(feed, "classification"))) {
                continue;
            }
            if (!started) {
                started = bfid.equals(string(feed, "id"));
                continue;
            }
            if (page.size() == pageSize) {
                break;
            }
            page.add(feed);
            last = string(feed, "id");
        }
        JsonObject params = new JsonObject();
        params.addProperty("bfid", last);
        JsonObject data = new JsonObject();
        data.add("feeds", page);
        data.add("params", params);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("data", data);
        return answer;
    }

    /**
     * The data file's ad: images, url and baid.
     */
    private static JsonObject act() {
        if (!sData.has("ad")) {
            return error(404, "no ad");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("data", sData.getAsJsonObject("ad"));
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("error", message);
        return answer;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static byte[] json(JsonObject object) {
        return object.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    /**
     * A PNG of one solid RGB colour.
     */
    private static byte[] placeholderPng(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                deflate.write(0);
                for (int x = 0; x < width; x++) {
                    deflate.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(width);
        ihdr.writeInt(height);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
