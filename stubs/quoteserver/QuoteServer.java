// Stand-in for the rates service: the quote server the app was written for no longer exists.
// A small HTTP server on loopback that answers the requests app.util.StockData makes, computed
// from the units-per-USD table in units_per_usd.csv beside this file (read again on every request):
//   GET /quotes?s=EURUSD,USDJPY  CSV "Symbol,Last Trade (Price Only)", one row per known pair
//   GET /index                   BTC per USD, as plain text
//   GET /chart?s=EURUSD&p=1d     a plain PNG
// Start: java stubs/quoteserver/QuoteServer.java [port] [table]  (from the project root; port 8099)
// In-process: QuoteServer server = QuoteServer.start(0); server.baseUrl(); server.stop();
package quoteserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class QuoteServer {

    public static final int DEFAULT_PORT = 8099;
    public static final String DEFAULT_TABLE = "stubs/quoteserver/units_per_usd.csv";

    private final HttpServer server;
    private final File table;

    private QuoteServer(HttpServer server, File table) {
        this.server = server;
        this.table = table;
    }

    /** Starts on loopback; port 0 takes a free port (see port()). Reads the table from the project root. */
    public static QuoteServer start(int port) throws IOException {
        return start(port, new File(DEFAULT_TABLE));
    }

    public static QuoteServer start(int port, File table) throws IOException {
        if (!table.isFile()) {
            throw new IOException("rates table not found: " + table.getAbsolutePath());
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        QuoteServer quoteServer = new QuoteServer(http, table);
        http.createContext("/quotes", quoteServer::quotes);
        http.createContext("/index", quoteServer::index);
        http.createContext("/chart", quoteServer::chart);
        http.start();
        return quoteServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's server-URL setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File table = new File(args.length > 1 ? args[1] : DEFAULT_TABLE);
        QuoteServer quoteServer = start(port, table);
        System.out.println("quote-server stand-in on " + quoteServer.baseUrl() + " (table " + table.getPath() + ")");
    }

    // code -> units of that currency per US dollar
    private Map<String, BigDecimal> readTable() throws IOException {
        Map<String, BigDecimal> units = new HashMap<>();
        for (String line : Files.readAllLines(table.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith("code,")) {
                continue;
            }
            String[] cells = line.split(",");
            units.put(cells[0].trim().toUpperCase(), new BigDecimal(cells[1].trim()));
        }
        return units;
    }

    // "EURUSD" -> USD per 1 EUR, or null when a code is not in the table
    private static BigDecimal price(Map<String, BigDecimal> units, String pair) {
        if (pair.length() != 6) {
            return null;
        }
        BigDecimal from = units.get(pair.substring(0, 3));
        BigDecimal to = units.get(pair.substring(3, 6));
        if (from == null || to == null || from.signum() == 0) {
            return null;
        }
        return to.divide(from, MathContext.DECIMAL64);
    }

    private static String format(BigDecimal value) {
        return value.round(new MathContext(8)).stripTrailingZeros().toPlainString();
    }

    private void quotes(HttpExchange exchange) throws IOException {
        Map<String, BigDecimal> units = readTable();
        StringBuilder body = new StringBuilder("Symbol,Last Trade (Price Only)\n");
        String symbols = query(exchange).getOrDefault("s", "");
        for (String pair : symbols.split(",")) {
            pair = pair.trim().toUpperCase();
            BigDecimal value = price(units, pair);
            if (value != null) {
                body.append(pair).append(',').append(format(value)).append('\n');
            }
        }
        send(exchange, 200, "text/csv", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void index(HttpExchange exchange) throws IOException {
        BigDecimal value = price(readTable(), "USDBTC");
        if (value == null) {
            send(exchange, 404, "text/plain", "no BTC or USD in the table\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "text/plain", (format(value) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private void chart(HttpExchange exchange) throws IOException {
        String pair = query(exchange).getOrDefault("s", "").toUpperCase();
        if (price(readTable(), pair) == null) {
            send(exchange, 404, "text/plain", ("unknown pair " + pair + "\n").getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", plainPng(240, 160, 0xEBF1F6));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return params;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // A one-colour RGB PNG.
    static byte[] plainPng(int width, int height, int rgb) throws IOException {
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.write(new byte[] {8, 2, 0, 0, 0}); // 8 bits, RGB, deflate, no filter set, no interlace
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(png, data.length);
        png.write(typeBytes);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
