/*
 * Stand-in for the survey server, which can't be had: just the endpoints that the app calls
 * (services/APIService.java), over the data in stubs/survey-data.json. What the app sends is kept
 * in memory while the server runs. It listens on 127.0.0.1 on the port that it is given.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SurveyServer {
    private static final Gson GSON = new Gson();
    private static final Path IMAGES = Paths.get("stubs", "product_images");

    /** users, periods, points, network, items, forms and lines, as in the data file. */
    public final JsonObject data;
    /** The files uploaded through /api/Upload, by name. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final HttpServer server;

    public SurveyServer(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        SurveyServer server = new SurveyServer(Integer.parseInt(args[0]),
                Paths.get(args.length > 1 ? args[1] : "stubs/survey-data.json"));
        server.start();
        System.out.println("Survey server stand-in on " + server.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            // the last segment of the path names the user or the province
            String last = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/product_images/")) {
                Path image = IMAGES.resolve(Paths.get(path).getFileName().toString());
                reply(exchange, Files.exists(image) ? 200 : 404, Files.exists(image) ? Files.readAllBytes(image) : new byte[0]);
            } else if (path.equals("/token") && method.equals("POST")) {
                token(exchange, form(body(exchange)));
            } else if (!tokens.contains(exchange.getRequestHeaders().getFirst("Authorization"))) {
                json(exchange, 401, message("Authorization has been denied for this request."));
            } else if (path.startsWith("/api/User/GetDetailByUsername/")) {
                JsonObject user = find("users", "username", last);
                if (user == null) {
                    json(exchange, 404, message("No such user"));
                } else {
                    JsonObject details = user.deepCopy();
                    details.remove("password");
                    json(exchange, 200, details);
                }
            } else if (path.startsWith("/api/KyDieuTra/GetActiveKyByTinh/")) {
                JsonObject period = null;
                for (JsonElement e : data.getAsJsonArray("periods")) {
                    if (e.getAsJsonObject().get("maTinh").getAsString().equals(last)) {
                        period = e.getAsJsonObject();
                    }
                }
                json(exchange, period == null ? 404 : 200, period == null ? message("No period for this province") : period);
            } else if (path.startsWith("/api/DmDiemDieuTra/GetListByUser/")) {
                json(exchange, 200, byUser("points", last));
            } else if (path.startsWith("/api/DmMangLuoi/GetListByUsername/")) {
                json(exchange, 200, byUser("network", last));
            } else if (path.startsWith("/api/DmMatHang/GetListByUsername/")) {
                json(exchange, 200, items(exchange, last));
            } else if (path.startsWith("/api/PhieuDieuTra/GetListByUser/")) {
                json(exchange, 200, byUser("forms", last));
            } else if (path.startsWith("/api/PhieuDieuTraChiTiet/GetListByUser/")) {
                json(exchange, 200, byUser("lines", last));
            } else if (path.equals("/api/PhieuDieuTra")) {
                keep(exchange, "forms", method.equals("POST"), "nam", "ky", "maDiem");
            } else if (path.equals("/api/PhieuDieuTraChiTiet") && method.equals("POST")
                    || path.equals("/api/PhieuDieuTraChiTiet/PutOne") && method.equals("PUT")) {
                keep(exchange, "lines", method.equals("POST"), "nam", "ky", "maDiem", "maMatHang");
            } else if (path.equals("/api/Upload") && method.equals("POST")) {
                upload(exchange);
            } else if (path.equals("/api/User/ChangePassword") && method.equals("PUT")) {
                Map<String, String> fields = form(body(exchange));
                JsonObject user = find("users", "username", fields.get("username"));
                if (user == null) {
                    json(exchange, 404, message("No such user"));
                } else {
                    user.addProperty("password", fields.get("password"));
                    json(exchange, 200, message("Password changed"));
                }
            } else {
                json(exchange, 404, message("No such endpoint"));
            }
        } catch (RuntimeException e) {
            json(exchange, 500, message(String.valueOf(e)));
        }
    }

    private void token(HttpExchange exchange, Map<String, String> fields) throws IOException {
        JsonObject user = find("users", "username", fields.get("username"));
        if (user == null || !"password".equals(fields.get("grant_type"))
                || !user.get("password").getAsString().equals(fields.get("password"))) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_grant");
            error.addProperty("error_description", "The user name or password is incorrect.");
            json(exchange, 400, error);
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.add("Bearer " + token);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("token_type", "bearer");
        answer.addProperty("userName", user.get("username").getAsString());
        json(exchange, 200, answer);
    }

    /** The catalogue items in the user's network, with their image links pointing here. */
    private JsonArray items(HttpExchange exchange, String username) {
        Set<String> codes = new HashSet<>();
        for (JsonElement e : byUser("network", username)) {
            codes.add(e.getAsJsonObject().get("maMatHang").getAsString());
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (codes.contains(item.get("maMatHang").getAsString())) {
                item.addProperty("imageLink", url() + "/" + item.get("imageLink").getAsString());
                result.add(item);
            }
        }
        return result;
    }

    /**
     * POST creates the record and answers 404 when one with the same key exists; PUT replaces the
     * record of that key, unless a supervisor has approved it.
     */
    private void keep(HttpExchange exchange, String list, boolean create, String... key) throws IOException {
        JsonObject record = JsonParser.parseString(body(exchange)).getAsJsonObject();
        JsonArray records = data.getAsJsonArray(list);
        for (int i = 0; i < records.size(); i++) {
            boolean same = true;
            for (String field : key) {
                same &= String.valueOf(records.get(i).getAsJsonObject().get(field)).equals(String.valueOf(record.get(field)));
            }
            if (same) {
                if (create) {
                    json(exchange, 404, message("Already exists"));
                    return;
                }
                if (records.get(i).getAsJsonObject().has("approvedBy")) {
                    json(exchange, 400, message("Already approved"));
                    return;
                }
                records.set(i, record);
                json(exchange, 200, record);
                return;
            }
        }
        records.add(record);
        json(exchange, 200, record);
    }

    /** Keeps the multipart part named "file". */
    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"file\"")) {
                String headers = part.substring(0, headerEnd);
                int nameStart = headers.indexOf("filename=\"") + 10;
                String name = headers.substring(nameStart, headers.indexOf('"', nameStart));
                String content = part.substring(headerEnd + 4, part.length() - 2);
                uploads.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                json(exchange, 200, message("Uploaded " + name));
                return;
            }
        }
        json(exchange, 400, message("No file"));
    }

    private JsonArray byUser(String list, String username) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("username").getAsString().equalsIgnoreCase(username)) {
                result.add(e);
            }
        }
        return result;
    }

    private JsonObject find(String list, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static void json(HttpExchange exchange, int code, JsonElement body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply(exchange, code, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
