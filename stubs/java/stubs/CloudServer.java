/*
 * Stand-in for the maker's cloud (sspapi): not the real service, a small working replacement on
 * JDK classes only. Run it as `java stubs/java/stubs/CloudServer.java [port] [data dir]`
 * (default 8765, stubs/cloud) or start it in-process with CloudServer.start(port, dataDir).
 *
 * It serves, from the data dir:
 *   POST /aggregation/cloud/app/config  app-config.json
 *   POST /ads/cloud/route               ads/<posId>.json for the request's impInfo[0].posId, or a no-fill code
 *   GET  /dsp/cloud/any/json/<slot id>  {"code":200,"msg":"ok","data":slots/<slot id>.json}, or a 404 code
 *   POST /web/statistic                 crash and bid reports, logged
 *   GET  /media/<file>                  media/<file>
 *   any other GET                       a tracking hit, logged
 * "${cloud}" in a data file becomes this server's address, and "${name:value}" the system property
 * name, else value (e.g. "price": "${mg.10001:150}", so that -Dmg.10001=900 sets that ad's price). A body sent with the headers
 * x-mg-encryption-type: aes and x-mg-encryption-key: <16 bytes> is Base64 of AES/ECB/PKCS5Padding,
 * and the answer is encrypted the same way. Every request is printed (cut at 300 characters) and kept
 * whole in requests().
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CloudServer {

    public static final int NO_FILL = 204;

    private static final Pattern POS_ID = Pattern.compile("\"posId\"\\s*:\\s*\"?(\\d+)");
    private static final Pattern PROPERTY = Pattern.compile("\\$\\{([\\w.-]+):([^}]*)}");

    private final HttpServer server;
    private volatile Path dataDir;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private CloudServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the cloud on this machine; port 0 takes a free one. */
    public static CloudServer start(int port, Path dataDir) throws IOException {
        CloudServer cloud = new CloudServer(port, dataDir);
        cloud.server.start();
        return cloud;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/cloud");
        CloudServer cloud = start(port, dir);
        System.out.println("cloud stand-in at " + cloud.address() + ", data " + dir.toAbsolutePath());
    }

    /** Serves another data dir from now on (tests keep one server, so one address, per run). */
    public void serve(Path dataDir) {
        this.dataDir = dataDir;
    }

    /** The address to give as the system property sspapi.domain. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Each request so far, as "METHOD path body". */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String key = "aes".equals(exchange.getRequestHeaders().getFirst("x-mg-encryption-type"))
                    ? exchange.getRequestHeaders().getFirst("x-mg-encryption-key") : null;
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (key != null && !body.isEmpty()) {
                body = aes(Cipher.DECRYPT_MODE, key, body);
            }
            String line = method + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body);
            requests.add(line);
            System.out.println("[cloud] " + (line.length() > 300 ? line.substring(0, 300) + "…" : line));

            if (method.equals("POST") && path.equals("/aggregation/cloud/app/config")) {
                answer(exchange, 200, data("app-config.json"), key);
            } else if (method.equals("POST") && path.equals("/ads/cloud/route")) {
                Matcher matcher = POS_ID.matcher(body);
                String ads = matcher.find() ? data("ads/" + matcher.group(1) + ".json") : null;
                answer(exchange, 200, ads != null ? ads : "{\"code\":" + NO_FILL + ",\"msg\":\"no fill\"}", key);
            } else if (method.equals("GET") && path.startsWith("/dsp/cloud/any/json/")) {
                String slot = data("slots/" + path.substring("/dsp/cloud/any/json/".length()) + ".json");
                answer(exchange, 200, slot != null ? "{\"code\":200,\"msg\":\"ok\",\"data\":" + slot + "}"
                        : "{\"code\":404,\"msg\":\"no such slot\"}", key);
            } else if (method.equals("GET") && path.startsWith("/media/")) {
                Path file = dataDir.resolve(path.substring(1)).normalize();
                if (file.startsWith(dataDir.resolve("media")) && Files.isRegularFile(file)) {
                    send(exchange, 200, Files.readAllBytes(file));
                } else {
                    send(exchange, 404, new byte[0]);
                }
            } else {
                // /web/statistic reports and tracking hits: logged above.
                answer(exchange, 200, "{\"code\":200,\"msg\":\"ok\"}", key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private String data(String name) throws IOException {
        Path file = dataDir.resolve(name).normalize();
        if (!file.startsWith(dataDir) || !Files.isRegularFile(file)) {
            return null;
        }
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("${cloud}", address());
        Matcher matcher = PROPERTY.matcher(text);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            matcher.appendReplacement(out, Matcher.quoteReplacement(System.getProperty(matcher.group(1), matcher.group(2))));
        }
        return matcher.appendTail(out).toString();
    }

    private void answer(HttpExchange exchange, int status, String json, String key) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, (key != null ? aes(Cipher.ENCRYPT_MODE, key, json) : json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String aes(int mode, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }
}
