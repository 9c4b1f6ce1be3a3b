/*
 * Entry point that starts a fresh ImageRequest for the given context.
 */
package norledex;

import android.content.Context;

/**
 * Loads resource ids and urls into ImageViews.
 */
public class ImageLoader {
    public static ImageRequest with(Context context) {
        return new ImageRequest(context);
    }
}
