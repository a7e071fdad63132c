// Stand-in for the Google Mobile Ads SDK's AdLoader for native ads: with no fill, one failure is
// reported; with MobileAds.testFill set, `count` ads are delivered, one per main-looper callback.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(Builder b) {
        nativeListener = b.nativeListener;
        adListener = b.adListener;
    }

    public boolean isLoading() { return loading; }

    public void loadAds(AdRequest request, int count) {
        loading = true;
        // The SDK requests ads from its servers; here ads come only when MobileAds.testFill holds
        // a headline, and each ad carries just that text.
        final String headline = MobileAds.testFill;
        if (headline == null) {
            MobileAds.post(() -> {
                loading = false;
                if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill());
            });
            return;
        }
        for (int i = 0; i < count; i++) {
            final boolean last = i == count - 1;
            MobileAds.post(() -> {
                if (last) loading = false;
                if (nativeListener != null) nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(headline));
            });
        }
        if (count <= 0) MobileAds.post(() -> loading = false);
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {}

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
