/*
 * Fetches one URL with a blocking GET and returns the whole body as bytes, or null after logging a
 * warning. Headers are gathered by setHeader before getBytes runs. Each getBytes call opens and
 * disconnects its own connection, so one request object can fetch again.
 */
package common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A blocking HTTP GET; run it off the main thread.
 */
public class HttpRequest {
    private final String url;
    /**
     * LinkedHashMap sends headers in the order first set; setting a name again replaces its value
     * but keeps its place.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public HttpRequest(String url) {
        this.url = url;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * The response body, or null on any failure.
     */
    public byte[] getBytes() {
        HttpURLConnection conn = null;
        try {
            // A URL that is not http or https fails this cast with a RuntimeException, which the
            // catch also turns into null.
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting may wait up to 10 s and each read up to 20 s; a timeout raises an
            // IOException, so the result is null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            // Any status but 200, even another 2xx code, gives null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.warn("HTTP " + conn.getResponseCode() + " " + url);
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // When FileUtils reports a failed copy, the caller gets null rather than a partial
                // body.
                return FileUtils.copy(in, out) ? out.toByteArray() : null;
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            Logger.warn("request failed: " + url + " " + e);
            return null;
        } finally {
            // conn is null only when the URL or openConnection threw; otherwise disconnect runs on
            // every path.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
