// Stand-in for the Google Mobile Ads SDK's InterstitialAd: loads are answered later on the main
// looper (no fill unless MobileAds.testFill is set); show() opens it and the user closes it later.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    /**
     * Ignored; the SDK's loadAd throws IllegalStateException when no ad unit ID was set, which
     * this stub never checks.
     */
    public void setAdUnitId(String adUnitId) {}
    public void setAdListener(AdListener listener) { this.listener = listener; }
    public boolean isLoaded() { return loaded; }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (MobileAds.testFill != null) {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            } else if (listener != null) {
                listener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) listener.onAdOpened();
        MobileAds.post(() -> { if (listener != null) listener.onAdClosed(); });
    }
}
