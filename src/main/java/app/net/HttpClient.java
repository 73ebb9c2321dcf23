/*
 * Sends one JSON object to a URL by HTTP POST and returns the whole response body as a UTF-8
 * string. The request body is written and closed before the response is read, and the connection
 * is disconnected on every path, including when an IOException is thrown.
 */
package app.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class HttpClient {

    /**
     * Posts body as JSON and returns the response body; getInputStream throws on a failed
     * connection or an error status.
     */
    public static String post(String url, JSONObject body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // HttpURLConnection rejects getOutputStream with a ProtocolException unless output is
            // enabled first.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing this stream finishes the request body, so it has to happen before
            // getInputStream asks for the response.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream. All bytes are gathered before
                // decoding, so a multi-byte UTF-8 character split across two reads still decodes
                // whole.
                for (int n; (n = in.read(buffer)) > 0; )
                    response.write(buffer, 0, n);
                return response.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // Runs after a return or an exception alike, so the connection is released in either
            // case.
            conn.disconnect();
        }
    }
}
