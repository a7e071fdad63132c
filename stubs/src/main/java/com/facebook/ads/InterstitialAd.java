// Stand-in for the Facebook Audience Network SDK's InterstitialAd: only a load asked for through a
// config with a listener is answered (later, on the main looper): no fill unless testFill is set.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /** false: no ad server, every load fails with no fill. A test's own code may set it; no main code does. */
    public static boolean testFill = false;

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {}

    public void loadAd(InterstitialLoadAdConfig config) {
        final InterstitialAdListener l = config == null ? null : config.listener;
        if (l == null) return;
        listener = l;
        post(() -> {
            // Unlike the Audience Network SDK, which asks its servers for an ad, this fills only
            // when testFill is set and otherwise reports error 1001, no fill.
            if (testFill) {
                loaded = true;
                l.onAdLoaded(this);
            } else {
                l.onError(this, new AdError(1001, "No fill"));
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        final InterstitialAdListener l = listener;
        l.onInterstitialDisplayed(this);
        post(() -> l.onInterstitialDismissed(this));
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) { this.listener = listener; }
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
