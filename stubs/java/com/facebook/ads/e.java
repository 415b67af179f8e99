// Stand-in for the ad service's banner size (a plain stand-in: never a real ad, no network).
package com.facebook.ads;

public class e {
    /** The banner size AdManager uses: 50 dp high. */
    public static final e c = new e(50);

    final int heightDp;

    e(int heightDp) {
        this.heightDp = heightDp;
    }
}
