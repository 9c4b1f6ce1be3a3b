package norledex;

import android.content.Context;

/**
 * Stand-in for the interstitial ad (ads are not rebuilt here). There is no ad server, so it never
 * loads and never shows.
 */
public class FullScreenAd {
    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdsRequest request) {
    }

    /**
     * Always false here; a real interstitial reports true once loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdEventListener listener) {
    }
}
