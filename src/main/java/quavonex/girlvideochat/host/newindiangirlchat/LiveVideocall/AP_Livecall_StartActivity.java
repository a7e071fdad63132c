/*
 * Collects a username and a gender toggle, then moves on to AP_ConnectingLivecall, first showing
 * an interstitial ad when the counters allow it. Start rejects an empty name and calls
 * loadadmobads. Online with ads active and start_admob at least Adshowsec, that method shows a
 * blocking dialog while a Google interstitial loads, and on failure it tries a Facebook
 * interstitial if start_fb has reached FBAdshowsec; every other branch navigates straight away
 * through Constant.CallIntent. Offline, it shows a dialog whose button calls finishAffinity. A
 * native ad loads into nativelay on each resume when ads are on, and a receiver registered while
 * offline loads it once the network returns.
 */
package quavonex.girlvideochat.host.newindiangirlchat.LiveVideocall;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import quavonex.girlvideochat.host.newindiangirlchat.R;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AppHost_Const;
import quavonex.girlvideochat.host.newindiangirlchat.ads.Constant;

public class AP_Livecall_StartActivity extends AppCompatActivity {


    private EditText name;
    private ImageView male,female;
    private Button start;
    /**
     * Only one check mark is visible after a tap; the gender choice is held only in these views.
     */
    private ImageView malecheck,femalecheck;
    private String sUsername;
    /**
     * Created in loadadmobads and dismissed by the ad callbacks there and in fbinterestial, so
     * fbinterestial expects loadadmobads to have set it.
     */
    private Dialog dialog;
    private RelativeLayout nativelay;
    private NetworkChangeReceiver brd;
    private boolean offline=false;
    private Button buttonOk;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        name = findViewById (R.id.name);
        male = findViewById (R.id.male);
        female = findViewById (R.id.female);
        start = findViewById (R.id.start);
        malecheck = findViewById (R.id.malecheck);
        femalecheck = findViewById (R.id.femalecheck);
        nativelay =findViewById (R.id.nativelay);



        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sUsername = name.getText ().toString ();

                // matches("") is true only for the empty string, so a name made only of spaces
                // passes.
                if(sUsername.matches("")) {
                    Toast.makeText(AP_Livecall_StartActivity.this, "You did not enter a username", Toast.LENGTH_SHORT).show();
                    return;
                }else {

                    // The target activity is passed as a class so that whichever ad callback
                    // finishes can navigate to it.
                    loadadmobads(AP_ConnectingLivecall.class);
                }
            }
        });


        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each toggle shows its own check and hides the other, so at most one mark is
                // visible.
                malecheck.setVisibility (View.VISIBLE);
                femalecheck.setVisibility (View.GONE);
            }
        });

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                femalecheck.setVisibility (View.VISIBLE);
                malecheck.setVisibility (View.GONE);
            }
        });

        // The receiver is registered only when the device is offline at creation, so brd stays
        // null otherwise.
        if (!Constant.isOnline (this)){

            registerNetworkReceiver(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AppHost_Const.is_Ads_Active) {

            // This runs on every resume, so a native ad is requested again each time the screen
            // returns.
            Constant.loadNativeAds(AP_Livecall_StartActivity.this, nativelay);

        }

      }

    @Override
    public void onBackPressed() {

        // brd is cleared after unregistering so that onDestroy does not unregister it a second
        // time.
        if (brd != null) {
            unregisterReceiver(brd);
            brd = null;
        }
        super.onBackPressed ();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (brd != null) {
            unregisterReceiver(brd);
        }
    }

    /**
     * Same registration as the list screen; any exception from registerReceiver is caught and
     * ignored.
     */
    public void registerNetworkReceiver( final Context activity) {
        try {
            brd = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(brd, filter);
        }catch (Exception e){

        }
    }

    /**
     * Chooses between an ad and direct navigation. With start_admob 3 and Adshowsec 3, the dialog
     * and interstitial path runs; with start_admob 2, it navigates at once. When the device is
     * offline, nothing navigates and the exit dialog is shown.
     */
    public void loadadmobads(final Class<?> navactivity) {
        if (Constant.isOnline(this)) {
            if (AppHost_Const.is_Ads_Active) {
                if (AppHost_Const.start_admob>= AppHost_Const.Adshowsec) {

                    dialog = new Dialog(this);
                    View dialog_view = LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(dialog_view);
                    // Because the dialog is not cancelable, it blocks input until a load callback
                    // dismisses it.
                    dialog.setCancelable(false);
                    dialog.show();
                    // A transparent window background leaves only the inflated layout visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final InterstitialAd mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId(AppHost_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2);
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            // The ad is shown only while the activity is at least STARTED.
                            // Otherwise the ad is skipped and navigation goes on.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                // Navigation waits for onAdClosed, which fires after the user
                                // dismisses the ad.
                                mInterstitialAd.show();
                            } else {
                                Constant.CallIntent(AP_Livecall_StartActivity.this, navactivity);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The Facebook fallback runs only when its own counter has
                                    // reached FBAdshowsec; otherwise the user moves on without an
                                    // ad.
                                    if (AppHost_Const.start_fb>=AppHost_Const.FBAdshowsec) {

                                        fbinterestial(navactivity);
                                    } else {
                                        Constant.CallIntent(AP_Livecall_StartActivity.this, navactivity);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The counter is reset, so another interstitial waits until
                                    // start_admob climbs back to Adshowsec.
                                    AppHost_Const.start_admob = 0;
                                    Constant.CallIntent(AP_Livecall_StartActivity.this, navactivity);
                                }
                            });


                        }
                    });
                }else {
                    Constant.CallIntent(AP_Livecall_StartActivity.this, navactivity);
                    }
        }else {
            Constant.CallIntent(AP_Livecall_StartActivity.this, navactivity);

        }
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder (AP_Livecall_StartActivity.this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            // The layout is inflated against the content view for its layout params but not
            // attached, because builder.setView attaches it.
            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.customview, viewGroup, false);
            builder.setView (dialogView);
            buttonOk = dialogView.findViewById (R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes this activity and the ones below it in the task that share its
                    // affinity.
                    finishAffinity();
                }
            });
            AlertDialog alertDialog = builder.create();
            // This blocks only touches outside the dialog; the builder leaves it cancelable, so
            // back still closes it.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }




    /**
     * The Facebook fallback reached from onAdFailedToLoad. It dismisses the shared dialog again on
     * load or error and navigates after the ad is dismissed, or straight away when the ad cannot
     * be shown.
     */
    public void fbinterestial(final Class<?> navactivity) {
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, AppHost_Const.FB_INTRESTITIAL_AD_PUB_ID2);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {


            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Resets the Facebook counter, so the next fallback waits until start_fb reaches
                // FBAdshowsec again.
                AppHost_Const.start_fb = 0;
                Constant.CallIntent(AP_Livecall_StartActivity.this, navactivity);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                dialog.dismiss();
                Constant.CallIntent(AP_Livecall_StartActivity.this, navactivity);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                dialog.dismiss();
                // The ad is shown only while the screen is at least STARTED, as on the Google
                // path; otherwise navigation goes on without it.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    interstitialAd.show();
                } else {
                    Constant.CallIntent(AP_Livecall_StartActivity.this, navactivity);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build());
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {



        /**
         * Marks whether this receiver has handled a broadcast yet.
         */
        boolean first = true;
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (first) {
                first =  false;
                offline=true;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Either network type may be absent on the device
            if ((wifiInfo != null && wifiInfo.isAvailable()) || (mobileInfo != null && mobileInfo.isAvailable())) {
                if (Constant.isOnline(context)) {
                    offline=false;
                    // The native ad is loaded only if Constant holds no GoogleNativeBig, which
                    // avoids a second load when one is already held.
                    if (Constant.GoogleNativeBig==null){
                        Constant.loadNativeAds (AP_Livecall_StartActivity.this,nativelay);
                    }
                }
            }
        }
    }
}
