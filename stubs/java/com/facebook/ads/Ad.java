// Stand-in for the ad service's ad type (a plain stand-in: never a real ad, no network).
package com.facebook.ads;

public interface Ad {
}
