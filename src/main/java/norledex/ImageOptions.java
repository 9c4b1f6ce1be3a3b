/*
 * Mutable settings that ImageRequest reads: by default no centre crop and a null cache strategy,
 * which fetch treats as no disk cache.
 */
package norledex;

/**
 * How an ImageRequest shows and keeps its image.
 */
public class ImageOptions {
    boolean centerCrop;
    CacheStrategy cacheStrategy;

    public ImageOptions centerCrop() {
        centerCrop = true;
        return this;
    }

    public ImageOptions diskCacheStrategy(CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
        return this;
    }
}
