package com.facebook.ads;

/**
 * Stand-in for Audience Network's banner sizes (ads are not rebuilt here).
 */
public enum AdSize {
    /**
     * Only this size exists here; Audience Network also defines banner sizes.
     */
    RECTANGLE_HEIGHT_250(250);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
