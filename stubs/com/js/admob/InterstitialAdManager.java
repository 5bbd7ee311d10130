package com.js.admob;

import android.content.Context;

/**
 * Stand-in for the interstitial ad library: it loads and shows no ad, and each showAd call
 * reports the ad as closed at once, so the caller goes on as after a real ad.
 */
public class InterstitialAdManager {
    private static final InterstitialAdManager instance = new InterstitialAdManager();

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String adUnitId, int frequency) {
    }

    public void showAd(boolean show, OnInterstitialAdListener listener) {
        listener.onAdClosed();
    }
}
