// Stand-in for the ad service's interstitial (a plain stand-in: never a real ad, no network).
// loadAd() reports "loaded" on the main looper; show() only records that show was called (shown, lastShown).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /** Set by show(). */
    public boolean shown;
    /** The interstitial show() was last called on, so that a run can see an ad was shown. */
    public static InterstitialAd lastShown;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Reports loaded to the listener on the main looper. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    /** No real ad. */
    public void show() {
        shown = true;
        lastShown = this;
    }
}
