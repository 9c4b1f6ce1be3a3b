/*
 * Gathers app-wide helpers: a short toast, the purchase key for removing ads, the gif API url, and
 * a builder of download paths on external storage.
 */
package norledex;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class AppUtils {
    public static final String REMOVE_ADS_KEY = "remove_ads";
    /**
     * Giphy's trending endpoint, ending in its query string; the system property gif.api.url
     * replaces it. The api key is the developer's own to fill in.
     */
    public static final String GIF_API_URL = System.getProperty("gif.api.url", "https://api.giphy.com/v1/gifs/trending?api_key=GIPHY_API_KEY");

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The path of fileName in the app's folder on the external storage, its folders made.
     */
    public static String getDownloadPath(String appName, String fileName) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), appName), fileName);
        // The result of mkdirs is ignored, so the path is returned whether the folders already
        // existed or could not be made.
        file.getParentFile().mkdirs();
        return file.getPath();
    }
}
