// Stand-in for the ad service's interstitial (a plain stand-in: never a real ad, no network).
// a() reports "loaded" on the main looper; b() only records that show was called.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i implements a_2 {
    /** Set by b() (show). */
    public boolean shown;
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
    }
}
