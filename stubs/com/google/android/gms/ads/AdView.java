package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import norledex.AdEventListener;
import norledex.AdsRequest;

/**
 * Stand-in for the AdMob banner view (ads are not rebuilt here). There is no ad server, so every
 * request fails a moment later with no fill.
 */
public class AdView extends FrameLayout {
    static final int ERROR_CODE_NO_FILL = 3;
    private AdEventListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asks for a banner.
     */
    public void loadAd(AdsRequest request) {
        // Always fails with no fill 300 ms later, unlike AdMob, which fetches a banner over the
        // network.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        }, 300);
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }
}
