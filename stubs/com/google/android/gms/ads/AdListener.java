package com.google.android.gms.ads;

/**
 * Stand-in for the mobile-ads listener (see InterstitialAd).
 */
public abstract class AdListener {

    /** The ad has loaded. */
    public void a() {
    }
}
