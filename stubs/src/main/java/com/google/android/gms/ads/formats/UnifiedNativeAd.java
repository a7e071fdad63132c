// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd: just the headline the app shows.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    private final String headline;

    /**
     * Public here; the SDK's UnifiedNativeAd is abstract.
     */
    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() { return headline; }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
