// Stand-in for the ad service's banner view (a plain stand-in: never a real ad, no network).
// A grey placeholder with the word "Ad".
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight((int) (size.heightDp * context.getResources().getDisplayMetrics().density));
    }

    /** Nothing to load. */
    public void loadAd() {
    }
}
