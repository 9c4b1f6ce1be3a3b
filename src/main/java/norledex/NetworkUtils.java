/*
 * Answers two connectivity questions: whether the system reports an active connected network, and
 * whether the gif API's host accepts a TCP connection.
 */
package norledex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class NetworkUtils {
    private static final int TIMEOUT_MS = 2000;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both read as offline.
        NetworkInfo info = (manager == null) ? null : manager.getActiveNetworkInfo();
        return (info != null) && info.isConnected();
    }

    /**
     * Whether the gif API's host answers, asked off the main thread with a short timeout.
     */
    public static boolean isInternetAvailable() {
        try {
            final URL url = new URL(AppUtils.GIF_API_URL);
            // The caller blocks here. The connect gives up after 2 seconds and get gives up after
            // 4, and any exception, including a malformed url or a timeout, returns false.
            return HttpClient.BACKGROUND.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    try (Socket socket = new Socket()) {
                        // With no explicit port the scheme's default is used, which is 443 for the
                        // default https url.
                        int port = (url.getPort() != -1) ? url.getPort() : url.getDefaultPort();
                        socket.connect(new InetSocketAddress(url.getHost(), port), TIMEOUT_MS);
                        return true;
                    }
                }
            }).get(TIMEOUT_MS * 2, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return false;
        }
    }
}
