// Stand-in for the Google Mobile Ads SDK's AdView: a blank banner view. Loads are answered later on
// the main looper, to the listener set at that time: no fill unless MobileAds.testFill is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /** With no ad to show, the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    /**
     * Ignored, and loadAd never checks it; the SDK throws IllegalStateException if ad size and ad
     * unit ID are not set first.
     */
    public void setAdSize(AdSize size) {}
    public void setAdUnitId(String adUnitId) {}
    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            AdListener l = listener;
            if (l == null) return;
            if (MobileAds.testFill != null) l.onAdLoaded();
            else l.onAdFailedToLoad(LoadAdError.noFill());
        });
    }
}
