package norledex;

/**
 * Which fetched images are kept on disk.
 */
public enum CacheStrategy {
    /** Every fetched image is kept in the app's cache folder and read from there again. */
    ALL
}
