/*
 * Thin helpers over AppUtils for media downloads and toasts.
 */
package norledex;

import android.content.Context;

public class MediaUtils {
    /**
     * The Intent extra that carries a video's url to the live player.
     */
    public static final String EXTRA_URL = "extra_url";

    /**
     * The app's folder, then the source's folder, then title.extension.
     */
    public static String buildDownloadPath(String appName, String sourceType, String title, String extension) {
        // For example appName A, sourceType gif, title cat and extension gif give A/gif/cat.gif
        // under external storage, with both folders made.
        return AppUtils.getDownloadPath(appName, sourceType + "/" + title + "." + extension);
    }

    public static void showToast(Context context, String message) {
        AppUtils.showToast(context, message);
    }
}
