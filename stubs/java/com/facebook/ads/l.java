// Stand-in for the ad service's interstitial listener (a plain stand-in: never a real ad, no network).
package com.facebook.ads;

public interface l {
    /** Loaded. */
    void a(a_2 ad);

    /** Error. */
    void a(a_2 ad, b_2 error);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
