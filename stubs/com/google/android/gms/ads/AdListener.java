package com.google.android.gms.ads;

/**
 * Stand-in for the mobile-ads listener (see InterstitialAd).
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
