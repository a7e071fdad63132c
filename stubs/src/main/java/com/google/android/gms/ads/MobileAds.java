// Stand-in for the Google Mobile Ads SDK's MobileAds: initialisation only; there is no ad server.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /**
     * null means there is no ad server: every load fails with no fill. A test's own code may set it
     * to a headline; loads then fill. No main code sets it.
     */
    public static String testFill = null;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        // Reports no adapters, unlike the SDK, whose status maps each mediation adapter to its
        // state.
        post(() -> { if (listener != null) listener.onInitializationComplete(new InitializationStatus()); });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
