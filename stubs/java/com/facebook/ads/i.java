// Stand-in for the ad service's interstitial (a plain stand-in: never a real ad, no network).
// a() reports "loaded" on the main looper; b() only records that show was called (shown, lastShown).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i implements a_2 {
    /** Set by b() (show). */
    public boolean shown;
    /** The interstitial b() was last called on, so that a run can see an ad was shown. */
    public static i lastShown;
    private l listener;

    public i(Context context, String placementId) {
    }

    public void a(l listener) {
        this.listener = listener;
    }

    /** Load: reports loaded to the listener on the main looper. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.a(i.this);
            }
        });
    }

    /** Show: no real ad. */
    public void b() {
        shown = true;
        lastShown = this;
    }
}
