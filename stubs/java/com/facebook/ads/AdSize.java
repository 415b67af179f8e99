// Stand-in for the ad service's banner size (a plain stand-in: never a real ad, no network).
package com.facebook.ads;

public class AdSize {
    /** The banner size AdManager uses: 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
