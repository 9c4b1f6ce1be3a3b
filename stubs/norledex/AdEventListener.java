package norledex;

/**
 * Stand-in for the ad SDK's listener (ads are not rebuilt here): what an ad reports, each ignored
 * unless overridden.
 */
public abstract class AdEventListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
