/*
 * Chained setters fill one request, and into shows it: a resource id at once, a url via
 * HttpClient's pool and then back on the main looper. Options decide scaling and whether fetch
 * goes through a disk cache, and asGif decides whether decode may animate.
 */
package norledex;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/**
 * One image for an ImageView: a resource id, or a url fetched off the main thread with the
 * placeholder shown until it arrives.
 */
public class ImageRequest {
    private final Context context;
    private Object source;
    private int placeholder;
    private boolean gif;
    private ImageOptions options = new ImageOptions();

    ImageRequest(Context context) {
        this.context = context;
    }

    /**
     * A gif url is shown animated where the system can.
     */
    public ImageRequest asGif() {
        gif = true;
        return this;
    }

    public ImageRequest load(Object source) {
        this.source = source;
        return this;
    }

    public ImageRequest placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public ImageRequest apply(ImageOptions options) {
        this.options = options;
        return this;
    }

    public void into(final ImageView view) {
        if (options.centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Resource ids need no thread or cache, and the placeholder is never shown for them.
        if (source instanceof Integer) {
            view.setImageResource((Integer) source);
            return;
        }
        view.setImageResource(placeholder);
        // Any source other than an Integer must be a String, or this cast throws on the caller's
        // thread.
        final String url = (String) source;
        // A recycled view shows only the image it asked for last.
        view.setTag(url);
        HttpClient.BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Drawable drawable = decode(fetch(url));
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The tag check runs on the main thread, the same thread that sets
                            // tags, so it sees the latest request.
                            if (url.equals(view.getTag())) {
                                view.setImageDrawable(drawable);
                            }
                        }
                    });
                } catch (Exception ignored) {
                    // The placeholder stays.
                }
            }
        });
    }

    private byte[] fetch(String url) throws Exception {
        // Any strategy but ALL, including the default null, always goes to the network.
        if (options.cacheStrategy != CacheStrategy.ALL) {
            return HttpClient.get(url);
        }
        // The file is named by the url's hashCode in hex, so a hash of -1 becomes ffffffff; a
        // later request for the same url reads its bytes from disk.
        File file = new File(context.getCacheDir(), "images/" + Integer.toHexString(url.hashCode()));
        if (file.exists()) {
            return Files.readAllBytes(file.toPath());
        }
        byte[] bytes = HttpClient.get(url);
        file.getParentFile().mkdirs();
        // The file is written only after a successful fetch, so a failed download leaves nothing
        // cached.
        Files.write(file.toPath(), bytes);
        return bytes;
    }

    private Drawable decode(byte[] bytes) throws Exception {
        // ImageDecoder exists from API 28 on; below it, or without asGif, a still bitmap of the
        // first frame is made.
        if (gif && (Build.VERSION.SDK_INT >= 28)) {
            Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
            if (drawable instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) drawable).start();
            }
            return drawable;
        }
        return new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
