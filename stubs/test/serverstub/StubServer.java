// Stand-in for the app's server (which cannot be had): a small HTTP server on the JDK's
// com.sun.net.httpserver that answers NetManager's calls from the files of a data folder
// (stubs/server-data) and keeps the feedback it receives in memory. Answers are
// {"code":0,"msg":"ok","data":<file>}; a missing file gives HTTP 404 with code 404, except for
// lists (empty list) and firmware ({}: no firmware). "{base}" in a file becomes this server's
// address. Start: java stubs/test/serverstub/StubServer.java <port> <dataDir>
package serverstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    private final HttpServer server;
    private final File dataDir;
    private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /**
     * Starts on 127.0.0.1; port 0 picks a free port.
     */
    public static StubServer start(int port, File dataDir) throws IOException {
        return new StubServer(port, dataDir);
    }

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /**
     * The feedback received so far, each with the fields content, tel and other.
     */
    public List<Map<String, String>> getFeedback() {
        return new ArrayList<>(feedback);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        switch (path) {
            case "/app/version":
                answer(ex, read("app/version.json"), null);
                break;
            case "/weather":
                answer(ex, read("weather/" + params.get("city") + ".json"), null);
                break;
            case "/skin/list":
                answer(ex, read("skin/" + params.get("name") + "_" + params.get("type") + ".json"), "[]");
                break;
            case "/firmware":
                answer(ex, read("firmware/" + params.get("name") + ".json"), "{}");
                break;
            case "/country/list":
                answer(ex, read("country/list.json"), null);
                break;
            case "/feedback":
                Map<String, String> form = parse(new String(readAll(ex.getRequestBody()), "UTF-8"));
                feedback.add(form);
                System.out.println("feedback: " + form);
                answer(ex, "{\"id\":" + feedback.size() + "}", null);
                break;
            default:
                File file = new File(dataDir, path);
                if (path.startsWith("/files/") && file.isFile()) {
                    send(ex, 200, Files.readAllBytes(file.toPath()));
                } else {
                    answer(ex, null, null);
                }
        }
    }

    private String read(String name) throws IOException {
        File file = new File(dataDir, name);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : null;
    }

    private void answer(HttpExchange ex, String data, String whenMissing) throws IOException {
        if (data == null) data = whenMissing;
        if (data == null) {
            send(ex, 404, ("{\"code\":404,\"msg\":\"not found: " + ex.getRequestURI().getPath()
                    + "\",\"data\":null}").getBytes("UTF-8"));
            return;
        }
        data = data.replace("{base}", "http://" + ex.getRequestHeaders().getFirst("Host"));
        send(ex, 200, ("{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}").getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server-data");
        StubServer stub = start(port, dir);
        System.out.println("stub server on " + stub.getBaseUrl() + " serving " + dir.getAbsolutePath());
    }
}
