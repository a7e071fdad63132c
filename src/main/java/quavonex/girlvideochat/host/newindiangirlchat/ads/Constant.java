/*
 * Static helpers called from the screens. One starts a screen and finishes the caller, one tells
 * whether the active network is connected, and one fetches a single native ad and puts its
 * headline into the given container. The loaded ad also stays in the shared static
 * GoogleNativeBig, so other code can read the latest one after the callback has run.
 */
package quavonex.girlvideochat.host.newindiangirlchat.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import quavonex.girlvideochat.host.newindiangirlchat.R;

/**
 * Helpers shared by the screens: navigation, the network check and the big native ad.
 */
public class Constant {

    /**
     * The last native ad loaded by loadNativeAds; null until one loads.
     */
    public static UnifiedNativeAd GoogleNativeBig;

    /**
     * Opens the given screen and closes the calling one.
     */
    public static void CallIntent(Activity activity, Class<?> navactivity) {
        activity.startActivity(new Intent(activity, navactivity));
        // Finishing after the start drops the caller from the back stack, so Back on the new
        // screen does not return to it.
        activity.finish();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Loads one native ad, keeps it in GoogleNativeBig and shows it in the container. When the
     * load fails the container stays as it is.
     */
    public static void loadNativeAds(final Activity activity, final RelativeLayout nativelay) {
        AdLoader adLoader = new AdLoader.Builder(activity, AppHost_Const.ADMOB_NATIVE_PUB_ID2)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Each successful load replaces the previous static value.
                        GoogleNativeBig = unifiedNativeAd;
                        View adView = LayoutInflater.from(activity).inflate(R.layout.native_ad, nativelay, false);
                        ((TextView) adView.findViewById(R.id.adheadline)).setText(unifiedNativeAd.getHeadline());
                        // Clearing first keeps a single ad view in the container when the method
                        // runs again on the same layout.
                        nativelay.removeAllViews();
                        nativelay.addView(adView);
                    }
                }).build();
        // Requests exactly one ad with a default request.
        adLoader.loadAds(new AdRequest.Builder().build(), 1);
    }
}
