/*
 * Stand-in for the Instagram sign-in and media service, which cannot be reached from here (and
 * whose old API is gone): a small HTTP server on 127.0.0.1 with users in memory. Its sign-in page
 * takes a known user's name and password and redirects to the app's callback with a fresh code;
 * its token address exchanges a valid code, once, for an access token; its media and feed
 * addresses answer, for a valid token, the user's photos and those of whom the user follows, each
 * a placeholder PNG that it serves itself. An unknown code or token gets an error answer.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class InstagramServer implements HttpHandler {
    /**
     * A user: password, number of photos, and whom the user follows.
     */
    private static final class User {
        final String password;
        final int photos;
        final List<String> follows;

        User(String password, int photos, String... follows) {
            this.password = password;
            this.photos = photos;
            this.follows = Arrays.asList(follows);
        }
    }

    private static final Map<String, User> USERS = new HashMap<>();
    private static HttpServer sServer;

    static {
        USERS.put("alice", new User("alice-password", 3, "bob"));
        USERS.put("bob", new User("bob-password", 2));
    }

    // a fresh code, then a token, each for one user
    private final Map<String, String> mCodes = new ConcurrentHashMap<>();
    private final Map<String, String> mTokens = new ConcurrentHashMap<>();

    /**
     * Starts the server once per JVM and points the app's Instagram address setting at it.
     */
    public static synchronized void start() throws IOException {
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            sServer.createContext("/", new InstagramServer());
            sServer.setExecutor(Executors.newCachedThreadPool());
            sServer.start();
        }
        System.setProperty("instagram.api_url", "http://127.0.0.1:" + sServer.getAddress().getPort());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        boolean post = exchange.getRequestMethod().equals("POST");
        if (post) {
            query.putAll(form(read(exchange.getRequestBody())));
        }
        // Any GET shows the form. Unlike an OAuth 2.0 server, this stub does not check
        // response_type or whether client_id is registered; it only carries both values through
        // hidden fields.
        if (path.equals("/oauth/authorize/") && !post) {
            answer(exchange, 200, "text/html", page(query, "").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/oauth/authorize/")) {
            User user = USERS.get(query.get("username"));
            if (user == null || !user.password.equals(query.get("password")) || query.get("redirect_uri") == null) {
                answer(exchange, 200, "text/html", page(query, "<p>Unknown user or wrong password.</p>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String code = UUID.randomUUID().toString();
            mCodes.put(code, query.get("username"));
            exchange.getResponseHeaders().set("Location", query.get("redirect_uri") + "?code=" + code);
            answer(exchange, 302, "text/plain", new byte[0]);
        } else if (path.equals("/oauth/access_token") && post) {
            // Taking the code out of the map makes it single-use. Only a non-null client_id is
            // checked here: client_secret, grant_type and redirect_uri are ignored, whereas OAuth
            // 2.0 requires a matching redirect_uri and client authentication.
            String username = query.get("code") == null ? null : mCodes.remove(query.get("code"));
            if (username == null || query.get("client_id") == null) {
                error(exchange, "OAuthException", "No matching code found.");
                return;
            }
            String token = UUID.randomUUID().toString();
            mTokens.put(token, username);
            json(exchange, "{\"access_token\": \"" + token + "\", \"user\": {\"username\": \"" + username + "\"}}");
        } else if (path.equals("/v1/users/self/media/recent/") || path.equals("/v1/users/self/feed")) {
            String username = query.get("access_token") == null ? null : mTokens.get(query.get("access_token"));
            if (username == null) {
                error(exchange, "OAuthAccessTokenException", "The access_token provided is invalid.");
                return;
            }
            // The feed gives only the photos of followed users, so alice's feed has bob's two
            // photos and bob's feed is empty.
            List<String> owners = path.endsWith("feed") ? USERS.get(username).follows : Arrays.asList(username);
            String address = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
            List<String> items = new ArrayList<>();
            for (String owner : owners) {
                for (int i = 1; i <= USERS.get(owner).photos; i++) {
                    items.add("{\"images\": {\"standard_resolution\": {\"url\": \"" + address + "/media/" + owner + "/" + i + ".png\"}}}");
                }
            }
            json(exchange, "{\"meta\": {\"code\": 200}, \"data\": [" + String.join(", ", items) + "]}");
        } else if (path.matches("/media/\\w+/\\d+\\.png") && USERS.containsKey(path.split("/")[2])
                && Integer.parseInt(path.split("/")[3].replace(".png", "")) <= USERS.get(path.split("/")[2]).photos) {
            answer(exchange, 200, "image/png", photo(path));
        } else {
            answer(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static String page(Map<String, String> query, String message) {
        return "<html><body>" + message + "<form method=\"post\" action=\"/oauth/authorize/\">"
                + "<input name=\"username\"><input name=\"password\" type=\"password\">"
                + "<input type=\"hidden\" name=\"client_id\" value=\"" + escape(query.get("client_id")) + "\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + escape(query.get("redirect_uri")) + "\">"
                + "<input type=\"submit\" value=\"Log in\"></form></body></html>";
    }

    private static String escape(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    /**
     * A photo: a disc in a colour of its own on a light ground.
     */
    private static byte[] photo(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.LIGHT_GRAY);
        graphics.fillRect(0, 0, 160, 120);
        graphics.setColor(PackServer.colorOf(path));
        graphics.fillOval(40, 20, 80, 80);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void error(HttpExchange exchange, String type, String message) throws IOException {
        byte[] body = ("{\"meta\": {\"code\": 400, \"error_type\": \"" + type + "\", \"error_message\": \"" + message + "\"}}")
                .getBytes(StandardCharsets.UTF_8);
        answer(exchange, 400, "application/json", body);
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        answer(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // sendResponseHeaders takes -1 to mean no body, so a zero length is sent as -1.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] parts = pair.split("=", 2);
                fields.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return fields;
    }
}
