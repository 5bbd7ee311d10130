package com.js.admob;

/**
 * Stand-in for the interstitial ad library's listener (the ad service is not rebuilt here).
 */
public interface OnInterstitialAdListener {
    void onAdClosed();
}
