/*
 * Holds an immutable gif entry whose package-private fields the feed and tests read directly; the
 * two-argument form sets preview url and rating to empty strings, never null.
 */
package norledex;

/**
 * One gif of the feed: title, original url, downsampled preview url and rating. Ad rows use the
 * two-argument form with their marker as title and url.
 */
public class GifItem {
    final String title;
    final String url;
    final String previewUrl;
    final String rating;

    public GifItem(String title, String url, String previewUrl, String rating) {
        this.title = title;
        this.url = url;
        this.previewUrl = previewUrl;
        this.rating = rating;
    }

    public GifItem(String title, String url) {
        this(title, url, "", "");
    }
}
