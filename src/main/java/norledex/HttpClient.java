/*
 * Builds a one-shot GET through with, load and asJsonObject; setCallback then runs it on the
 * shared cached thread pool, parses the body as a JSON object and posts the outcome to the main
 * looper. The same pool, BACKGROUND, also serves ImageRequest fetches and the NetworkUtils
 * reachability check.
 */
package norledex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GETs a url off the main thread and hands the answer to a callback on the main thread.
 */
public class HttpClient {
    static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final int TIMEOUT_MS = 15000;
    private String url;

    /**
     * The context is unused, and each call gives a fresh client.
     */
    public static HttpClient with(Context context) {
        return new HttpClient();
    }

    public HttpClient load(String url) {
        this.url = url;
        return this;
    }

    public HttpClient asJsonObject() {
        return this;
    }

    /**
     * Starts the request; the callback gets the answer as a JSON object, or the exception.
     */
    public void setCallback(final ResultCallback<JsonMap> callback) {
        // url is read on the pool thread, so load must come before setCallback.
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                JsonMap result = null;
                Exception error = null;
                try {
                    // Any failure, from the network or a body that is not a JSON object, lands in
                    // error and leaves result null, so the callback gets one or the other.
                    result = new JsonMap(new JSONObject(new String(get(url), "UTF-8")));
                } catch (Exception e) {
                    error = e;
                }
                final JsonMap answer = result;
                final Exception failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(failure, answer);
                    }
                });
            }
        });
    }

    static byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // try-with-resources closes the stream before finally disconnects; connect and read each
        // time out after 15 seconds.
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }
}
