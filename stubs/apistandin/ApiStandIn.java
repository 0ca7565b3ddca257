/*
 * Accepts POSTed sheet JSON on the API path and replies with HTTP 200 JSON for malformed JSON and
 * rejected sheets as well as accepted ones; rejections carry "error" and a description. A sheet
 * passes only if api is one of the two names, request_data holds non-blank name and email_id and
 * objects step1 to step7. An accepted sheet is rendered with PDFBox at 50 lines a page, long lines
 * wrapped at 95 characters. The PDF is held in memory under a random UUID and is never removed.
 * Its URL is built from the request's Host header and is served by the GET handler until stop.
 */
package apistandin;

/*
 * STAND-IN, not the real service: a small working replacement of the sheets' web API
 * (/SO_FRGN_A912/api/callapi.php), which can't be had here. It runs as an HTTPS server on
 * 127.0.0.1:443 with the certificate that build-res.sh makes; the tests point the API's host names
 * at it (src/test/hosts) and trust that certificate. A valid sheet is rendered into a PDF, which
 * it then serves over GET at the URL that it answers with.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiStandIn {
    public static final String API_PATH = "/SO_FRGN_A912/api/callapi.php";
    static final String PDF_PATH = "/SO_FRGN_A912/pdf/";

    private final Map<String, byte[]> pdfs = new ConcurrentHashMap<>();
    private HttpsServer server;

    public void start() throws Exception {
        server = listen();
        server.createContext(API_PATH, this::api);
        server.createContext(PDF_PATH, this::pdf);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** An HTTPS server on 127.0.0.1:443 with the stand-in's certificate, not started yet. */
    public static HttpsServer listen() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/standin.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        return https;
    }

    private void api(HttpExchange exchange) throws IOException {
        String answer;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String problem = check(request);
            if (problem != null) {
                answer = error(problem);
            } else {
                String id = UUID.randomUUID().toString();
                pdfs.put(id, render(request));
                String url = "https://" + exchange.getRequestHeaders().getFirst("Host") + PDF_PATH + id + ".pdf";
                answer = new JSONObject().put("response", "success").put("response_data",
                        new JSONObject().put("user_pdf", new JSONObject().put("pdf_url", url))).toString();
            }
        } catch (JSONException e) {
            answer = error("request is not JSON: " + e.getMessage());
        }
        send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    /** Returns what is wrong with a request, or null when it can be rendered. */
    static String check(JSONObject request) {
        String api = request.optString("api");
        if (!api.equals("7step_wakeup") && !api.equals("reality_wakeup")) {
            return "unknown api: " + api;
        }
        JSONObject data = request.optJSONObject("request_data");
        if (data == null) {
            return "request_data is missing";
        }
        for (String field : new String[]{"name", "email_id"}) {
            if (data.optString(field).trim().isEmpty()) {
                return field + " is missing";
            }
        }
        for (int step = 1; step <= 7; step++) {
            if (data.optJSONObject("step" + step) == null) {
                return "step" + step + " is missing";
            }
        }
        return null;
    }

    private static String error(String description) {
        try {
            return new JSONObject().put("response", "error")
                    .put("response_data", new JSONObject().put("error_description", description)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void pdf(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PDF_PATH.length());
        byte[] pdf = pdfs.get(name.replaceFirst("\\.pdf$", ""));
        if (pdf == null) {
            send(exchange, 404, "text/plain", "no such PDF".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/pdf", pdf);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One line a field, nested objects indented under their name, wrapped and paged. */
    static byte[] render(JSONObject request) throws IOException {
        List<String> lines = new ArrayList<>();
        flatten(request, "", lines);
        PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        try (PDDocument document = new PDDocument()) {
            PDPageContentStream text = null;
            int row = 0;
            for (String line : lines) {
                if (row % 50 == 0) {
                    if (text != null) {
                        text.endText();
                        text.close();
                    }
                    PDPage page = new PDPage();
                    document.addPage(page);
                    text = new PDPageContentStream(document, page);
                    text.beginText();
                    text.setFont(font, 10);
                    text.newLineAtOffset(40, 750);
                }
                text.showText(line);
                text.newLineAtOffset(0, -14);
                row++;
            }
            if (text != null) {
                text.endText();
                text.close();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }

    private static void flatten(JSONObject object, String indent, List<String> lines) {
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.opt(key);
            if (value instanceof JSONObject) {
                lines.add(indent + key + ":");
                flatten((JSONObject) value, indent + "    ", lines);
            } else {
                String line = indent + key + ": " + value;
                // Helvetica here encodes Latin-1 only; anything else is shown as '?'.
                line = line.replaceAll("[^\\x20-\\x7E\\xA0-\\xFF]", "?");
                do {
                    lines.add(line.substring(0, Math.min(line.length(), 95)));
                    line = indent + "    " + line.substring(Math.min(line.length(), 95));
                } while (line.trim().length() > 0);
            }
        }
    }
}
