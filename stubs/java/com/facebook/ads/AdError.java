// Stand-in for the ad service's error type (a plain stand-in: never a real ad, no network).
package com.facebook.ads;

public class AdError {
}
