/*
 * Reads a URL's whole response body into memory and decodes it as UTF-8, returning an empty string
 * on any failure.
 */
package dl.camera.frames.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a config document over HTTP and returns its body as text.
 */
public class JsonFetcher {
    /**
     * Method 1 is GET, the only one the app asks for. Any failure gives an empty body, which the
     * caller's JSON parsing rejects.
     */
    public String fetch(String url, int method) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and for every single read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            // The body is collected in full before decoding, so a multi-byte character split
            // across reads stays intact.
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e("JsonFetcher", "fetch failed: " + url, e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
