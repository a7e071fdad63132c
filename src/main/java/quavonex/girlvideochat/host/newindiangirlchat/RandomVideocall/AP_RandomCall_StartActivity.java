/*
 * Collects a username before a random call and sends the user on to AP_ConnectingLivecall, showing
 * an interstitial on the way when ads allow. Start rejects an empty name, then loadadmobads picks
 * the route. Offline, it shows a dialog whose OK button ends the app's activities. Online, it
 * either navigates at once or shows a loading dialog while an AdMob interstitial loads. If AdMob
 * fails, fbinterestial may try a Facebook interstitial, and the ad routes lead to
 * Constant.CallIntent, after the ad closes when one is shown. A network receiver is registered
 * only when the device is offline at creation.
 */
package quavonex.girlvideochat.host.newindiangirlchat.RandomVideocall;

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

import quavonex.girlvideochat.host.newindiangirlchat.LiveVideocall.AP_ConnectingLivecall;
import quavonex.girlvideochat.host.newindiangirlchat.R;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AppHost_Const;
import quavonex.girlvideochat.host.newindiangirlchat.ads.Constant;

public class AP_RandomCall_StartActivity extends AppCompatActivity {

    private EditText name;
    private Button start;

    private String sUsername;
    private ImageView male,female,malecheck,femalecheck;
    private boolean offline = false;
    /**
     * Non-null from registerNetworkReceiver until a back press clears it; onDestroy unregisters it
     * if it is still set.
     */
    private NetworkChangeReceiver brd;
    private RelativeLayout nativelay;
    /**
     * Loading dialog shown while an interstitial loads. fbinterestial dismisses this same field,
     * so loadadmobads must have created it first.
     */
    private Dialog dialog;
    private Button buttonOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_call__start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        name=findViewById(R.id.name);
        male=findViewById(R.id.male);
        female=findViewById(R.id.female);
        start=findViewById(R.id.start);
        malecheck=findViewById(R.id.malecheck);
        femalecheck=findViewById(R.id.femalecheck);
        nativelay=findViewById(R.id.nativelay);


        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sUsername = name.getText().toString();
                // matches("") is true only for the empty string, so a name made only of spaces
                // passes.
                if (sUsername.matches("")) {
                    Toast.makeText(AP_RandomCall_StartActivity.this, "You did not enter a username", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    // The destination is passed as a class so that each ad route can launch it
                    // once its ad is done.
                    loadadmobads(AP_ConnectingLivecall.class);
                }
            }
        });

        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two checkmarks are kept mutually exclusive: showing one hides the other.
                malecheck.setVisibility(View.VISIBLE);
                femalecheck.setVisibility(View.GONE);
            }
        });

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                femalecheck.setVisibility(View.VISIBLE);
                malecheck.setVisibility(View.GONE);
            }
        });

        // Connectivity is watched only when the device is offline here; if it is online at
        // creation, no receiver is set up.
        if (!Constant.isOnline(AP_RandomCall_StartActivity.this)) {
            registerNetworkReceiver(AP_RandomCall_StartActivity.this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (AppHost_Const.is_Ads_Active) {
            // Native ads are requested again on every resume while ads are active.
            Constant.loadNativeAds(AP_RandomCall_StartActivity.this,nativelay);
        }
    }

    @Override
    public void onBackPressed() {
        // brd is non-null only if registerNetworkReceiver ran, so unregistering happens only for a
        // receiver that was set up.
        if (brd != null) {
            unregisterReceiver(brd);
            // Clearing brd keeps onDestroy from unregistering it a second time, which would throw
            // IllegalArgumentException.
            brd = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (brd != null) {
            unregisterReceiver(brd);
        }
    }

    /**
     * Only the first event sets offline. Later events can only clear it, once wifi or mobile is
     * available and Constant.isOnline agrees. Native ads are reloaded then, but only while
     * Constant.GoogleNativeBig is still null.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        boolean isFirstEvent = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {

            // CONNECTIVITY_ACTION is a sticky broadcast, so an event normally arrives right after
            // registration, and that first event marks the screen offline.
            if (isFirstEvent) {
                isFirstEvent = false;
                offline = true;
            }

            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);

            NetworkInfo wifiInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            NetworkInfo mobileInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Either network type may be absent on the device
            if ((wifiInfo != null && wifiInfo.isAvailable()) || (mobileInfo != null && mobileInfo.isAvailable())) {
                if (Constant.isOnline(context))
                {
                    offline = false;
                    if (Constant.GoogleNativeBig==null)
                    {
                        Constant.loadNativeAds(AP_RandomCall_StartActivity.this,nativelay);
                    }
                }
            }
        }
    }

    /**
     * Listens for both wifi state and connectivity changes on the given context; any exception
     * during setup is caught and ignored.
     */
    public void registerNetworkReceiver(Context con) {
        try {
            brd = new NetworkChangeReceiver();
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            con.registerReceiver(brd, intentFilter);

        } catch (Exception e) {
        }
    }



    /**
     * Chooses the route to navactivity. Offline, it shows the exit dialog. Online with ads off, or
     * with start_admob still below Adshowsec, it navigates at once. Otherwise it loads an AdMob
     * interstitial. For example, with Adshowsec at 3 and start_admob at 2, the user goes straight
     * through.
     */
    public void loadadmobads(Class<?> navactivity) {

        if (Constant.isOnline(AP_RandomCall_StartActivity.this)) {
            if (AppHost_Const.is_Ads_Active) {
                if (AppHost_Const.start_admob >= AppHost_Const.Adshowsec) {
                    // The dialog is not cancelable, so the user waits until a load callback
                    // dismisses it.
                    dialog=new Dialog(AP_RandomCall_StartActivity.this);
                    View v = LayoutInflater.from(AP_RandomCall_StartActivity.this).inflate(R.layout.ad_load_dialog,null);
                    dialog.setContentView(v);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final InterstitialAd mInterstitialAd = new InterstitialAd(AP_RandomCall_StartActivity.this);
                    mInterstitialAd.setAdUnitId(AppHost_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2);
                    AdRequest adRequest1 = new AdRequest.Builder()
                            .build();
                    mInterstitialAd.loadAd(adRequest1);
                    mInterstitialAd.setAdListener(new AdListener() {

                        public void onAdLoaded() {
                            Log.e("aaaa", "onAdLoaded: " );
                            dialog.dismiss();
                            // The ad is shown only while the activity is at least STARTED. If it
                            // is not, the ad is skipped and navigation goes on.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show();
                            } else {
                                Constant.CallIntent(AP_RandomCall_StartActivity.this,navactivity);
                            }
                        }

                        // On AdMob failure, the Facebook interstitial is tried only when start_fb
                        // has reached FBAdshowsec; otherwise the user navigates directly.
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (AppHost_Const.start_fb >= AppHost_Const.FBAdshowsec) {
                                        fbinterestial(navactivity);
                                    } else {
                                        Constant.CallIntent(AP_RandomCall_StartActivity.this,navactivity);
                                    }
                                }
                            });
                        }

                        // Resetting start_admob to 0 means later starts go straight through until
                        // the counter reaches Adshowsec again.
                        public void onAdClosed() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppHost_Const.start_admob = 0;
                                    Constant.CallIntent(AP_RandomCall_StartActivity.this,navactivity);
                                }
                            });
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClicked() {
                        }
                    });
                } else {
                    Constant.CallIntent(AP_RandomCall_StartActivity.this,navactivity);
                }
            } else {
                Constant.CallIntent(AP_RandomCall_StartActivity.this,navactivity);
            }
        } else {
            // Touching outside does not close this dialog. OK calls finishAffinity, which finishes
            // this activity and the ones below it in the task that share its affinity.
            AlertDialog.Builder builder = new AlertDialog.Builder(AP_RandomCall_StartActivity.this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View customView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.customview, viewGroup, false);
            builder.setView(customView);
            buttonOk = customView.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAffinity();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Facebook interstitial fallback, reached here only from AdMob's failure path. An error, a
     * dismissal, or a load while the activity is not STARTED each navigate to navactivity, and a
     * dismissal also resets start_fb to 0.
     */
    public void fbinterestial(Class<?> navactivity) {

        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(AP_RandomCall_StartActivity.this, AppHost_Const.FB_INTRESTITIAL_AD_PUB_ID2);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AppHost_Const.start_fb = 0;
                Constant.CallIntent(AP_RandomCall_StartActivity.this,navactivity);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The AdMob failure handler already dismissed this dialog; dismissing it again has
                // no effect.
                dialog.dismiss();
                Constant.CallIntent(AP_RandomCall_StartActivity.this,navactivity);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                dialog.dismiss();
                // Same STARTED check as the AdMob path: in the background the ad is skipped and
                // navigation goes on.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    interstitialAd.show();
                } else {
                    Constant.CallIntent(AP_RandomCall_StartActivity.this,navactivity);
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
}
