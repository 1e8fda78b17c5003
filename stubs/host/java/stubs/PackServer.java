/*
 * Stand-in for the pack server (collage-assets.example), which cannot be reached from here: a small
 * HTTP server on 127.0.0.1 that the app reaches through the JVM's http.proxyHost/http.proxyPort.
 * It answers each path that Photo and SecondaryButtonsAdapter build with a PNG placeholder that it
 * draws for that path, in a colour of that item: a frame is a ring with a clear middle, its mask
 * the opaque disc that the ring closes, a sticker a triangle on a clear ground, a filter preview a
 * square. Anything else is 404.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class PackServer implements HttpHandler {
    private static final Pattern ITEM = Pattern.compile(
            "/photocollage/(frames|overlays)/([^/]+)/(full|icons)/([fs])(\\d+)(_mask)?\\.png");
    private static final Pattern FILTER = Pattern.compile("/photocollage/filters/flowers_(\\d+|original)\\.png");
    private static HttpServer sServer;

    /**
     * Starts the server once per JVM and points the JVM's HTTP proxy at it.
     */
    public static synchronized void start() throws IOException {
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            sServer.createContext("/", new PackServer());
            sServer.setExecutor(Executors.newCachedThreadPool());
            sServer.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(sServer.getAddress().getPort()));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost();
        String path = exchange.getRequestURI().getPath();
        BufferedImage image = null;
        if ("collage-assets.example".equals(host)) {
            Matcher item = ITEM.matcher(path);
            Matcher filter = FILTER.matcher(path);
            if (item.matches() && item.group(1).equals("frames") == item.group(4).equals("f")
                    && (item.group(6) == null || item.group(3).equals("full") && item.group(4).equals("f"))) {
                int size = item.group(3).equals("icons") ? 64 : item.group(4).equals("f") ? 300 : 120;
                Color color = colorOf(item.group(2) + item.group(5));
                if (item.group(6) != null) {
                    image = disc(size, Color.BLACK, 0);
                } else if (item.group(4).equals("f")) {
                    image = disc(size, color, size / 8);
                } else {
                    image = triangle(size, color);
                }
            } else if (filter.matches()) {
                image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
                Graphics2D graphics = image.createGraphics();
                graphics.setColor(filter.group(1).equals("original") ? Color.GRAY : colorOf(filter.group(1)));
                graphics.fillRect(8, 8, 48, 48);
                graphics.dispose();
            }
        }
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream body = exchange.getResponseBody()) {
            png.writeTo(body);
        }
    }

    /**
     * A hue of its own for each name (the hash is spread, so that "cats 11" and "cats 12" differ).
     */
    static Color colorOf(String name) {
        return Color.getHSBColor(((name.hashCode() * 0x9E3779B1) >>> 16) / 65536f, 0.8f, 0.9f);
    }

    /**
     * A disc filling the image; with a hole, a ring whose middle is clear.
     */
    private static BufferedImage disc(int size, Color color, int ringWidth) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setColor(color);
        graphics.fillOval(0, 0, size, size);
        if (ringWidth > 0) {
            graphics.setComposite(AlphaComposite.Clear);
            graphics.fillOval(ringWidth, ringWidth, size - 2 * ringWidth, size - 2 * ringWidth);
        }
        graphics.dispose();
        return image;
    }

    private static BufferedImage triangle(int size, Color color) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setColor(color);
        graphics.fillPolygon(new int[]{size / 2, size, 0}, new int[]{0, size, size}, 3);
        graphics.dispose();
        return image;
    }
}
