// Stand-in for the app's backend (which can't be had): the HTTP/HTTPS server that routes by endpoint file name.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Answers every request by the last segment of its path (the endpoint's file name), whatever the host
 * and prefix. Image-like paths answer a small PNG of one colour (the backend's photos); files the app uploaded are served under /upload/.
 * Unknown endpoints answer 404 and are logged to stderr as MISSING.
 *
 * Usage: java -cp classes standin.Server [--data DIR] [--http PORT] [--https PORT] [--keystore FILE] [--storepass PW]
 */
public final class Server {

    // ======== AREAS: one line per area class (each has a static register(Routes r)); add yours here ========
    static final List<Consumer<Routes>> AREAS = List.of(
            City::register,
            Account::register,
            Search::register,
            Shops::register,
            Goods::register,
            Malls::register,
            Coupons::register,
            Reviews::register,
            Gourmet::register,
            Trips::register,
            Tips::register,
            ShoppingRsv::register
    );
    // ======== end of AREAS ========

    static final Routes ROUTES = new Routes();
    static byte[] photoPng;

    public static void main(String[] args) throws Exception {
        String data = "stubs/server/data", keystore = "target/standin/server.p12", pass = "changeit";
        int http = 80, https = 443;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--data" -> data = args[i + 1];
                case "--http" -> http = Integer.parseInt(args[i + 1]);
                case "--https" -> https = Integer.parseInt(args[i + 1]);
                case "--keystore" -> keystore = args[i + 1];
                case "--storepass" -> pass = args[i + 1];
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        Store.load(Path.of(data));
        ROUTES.on("standin_ping", req -> Kit.map("code", "200", "message", "stand-in is up", "endpoints", ROUTES.size()));
        for (Consumer<Routes> area : AREAS) area.accept(ROUTES);
        photoPng = png();

        ExecutorService one = Executors.newSingleThreadExecutor(); // handlers run one at a time
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", http), 64);
        plain.createContext("/", Server::serve);
        plain.setExecutor(one);
        plain.start();
        System.err.println("standin: http on 127.0.0.1:" + http + ", " + ROUTES.size() + " endpoints");

        if (Files.exists(Path.of(keystore))) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, pass.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", https), 64);
            secure.setHttpsConfigurator(new HttpsConfigurator(ssl));
            secure.createContext("/", Server::serve);
            secure.setExecutor(one);
            secure.start();
            System.err.println("standin: https on 127.0.0.1:" + https);
        } else {
            System.err.println("standin: no key store at " + keystore + ", https not served");
        }
    }

    static void serve(HttpExchange ex) {
        String line = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            Req req = new Req(ex);
            line = req.toString();
            Reply reply = answer(req);
            for (String[] h : req.outHeaders) ex.getResponseHeaders().add(h[0], h[1]);
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
            System.err.println("standin: " + line + " -> " + reply.status);
        } catch (Throwable t) {
            System.err.println("standin: " + line + " -> 500 " + t);
            t.printStackTrace();
            try {
                byte[] b = Json.write(Kit.err("500", "stand-in error: " + t)).getBytes();
                ex.sendResponseHeaders(500, b.length);
                ex.getResponseBody().write(b);
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    static Reply answer(Req req) throws Exception {
        if (req.path.startsWith("/upload/")) {
            String[] p = req.path.split("/");
            Store.Upload u = p.length > 2 ? Store.upload(p[2]) : null;
            if (u != null) return Reply.bytes(u.type(), u.data());
        }
        String low = req.path.toLowerCase(Locale.ROOT);
        if (low.startsWith("/img/") || low.endsWith("/staticmap") || low.endsWith(".png") || low.endsWith(".jpg") || low.endsWith(".jpeg") || low.endsWith(".gif"))
            return Reply.bytes("image/png", photoPng);
        Handler h = ROUTES.get(req.name);
        if (h == null) {
            System.err.println("standin: MISSING endpoint " + (req.name.isEmpty() ? req.path : req.name) + " (" + req + ")");
            return Reply.json(404, Kit.err("404", "no such endpoint in the stand-in: " + req.name));
        }
        Object o = h.handle(req);
        if (o instanceof Reply r) return r;
        if (o == null) return Reply.json(404, Kit.err("404", "not found"));
        return Reply.json(200, o);
    }

    /** A small PNG of one light blue, so that a photo shows on the app's white pages. */
    static byte[] png() throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, 0xB0C4DE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
