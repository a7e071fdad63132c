/*
 * Lists sixteen call rooms in a one-column RecyclerView through AP_RandomcallAdapter and mixes
 * native ads into the list. When ads are active, it moves the banner views held in
 * AP_Ads_SplashActivity into this screen's bannerad container, and each banner's failure callback
 * swaps in the other one. loadNativeAds asks AdMob for up to NUMBER_OF_ADS native ads. When the
 * batch finishes, insertAdsInMenuItems splices them into roomNames and roomImages and sets a fresh
 * adapter. A network receiver is registered only if the device is offline at creation.
 */
package quavonex.girlvideochat.host.newindiangirlchat.RandomVideocall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quavonex.girlvideochat.host.newindiangirlchat.R;
import quavonex.girlvideochat.host.newindiangirlchat.adapter.AP_RandomcallAdapter;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AP_Ads_SplashActivity;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AppHost_Const;
import quavonex.girlvideochat.host.newindiangirlchat.ads.Constant;

public class AP_RandomcallActivity extends AppCompatActivity {
    private RecyclerView randomcallrecyclerview;
    private LinearLayout bannerad;
    private AdLoader adLoader;
    /**
     * Gathers every native ad from the batch; the list is read only once loading has ended.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private NetworkChangeReceiver brd;
    /**
     * Upper bound passed to loadAds; fewer ads may arrive.
     */
    public static final int NUMBER_OF_ADS = 5;
    private ImageView back;
    /**
     * roomNames and roomImages are parallel: the same index is the same row. Both are raw
     * lists because ad objects and Drawables get inserted later, and any insert into one must go
     * into the other at the same index.
     */
    ArrayList roomNames = new ArrayList(Arrays.asList("Asian", "Europian", "American","Indian", "Spanish",
            "Nepali", "Pakistani", "Canadian","Japanese", "Chinese","Russian", "Turkish","British",
            "Italian","African","Shrilankan"));
    ArrayList roomImages = new ArrayList(Arrays.asList(R.drawable.asian, R.drawable.europian,
            R.drawable.american, R.drawable.indian, R.drawable.spanish,R.drawable.nepali,  R.drawable.pakistani,
            R.drawable.canadian, R.drawable.japanese, R.drawable.chinese,R.drawable.russian, R.drawable.turkish,
            R.drawable.british, R.drawable.italian, R.drawable.african,R.drawable.shrilankan));
    private boolean offline = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_randomcall);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        back=findViewById(R.id.back);
        randomcallrecyclerview=findViewById(R.id.randomcallrecyclerview);
        bannerad=findViewById(R.id.bannerad);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });





        if (AppHost_Const.is_Ads_Active) {
            // A view can have only one parent, and the shared banner may still sit in another
            // screen's layout. Without detaching it first, addView would throw
            // IllegalStateException.
            if (AP_Ads_SplashActivity.adView.getParent() != null) {
                ((ViewGroup) AP_Ads_SplashActivity.adView.getParent()).removeView(AP_Ads_SplashActivity.adView);
            }


            // Clears whatever the container held so that only one banner is shown.
            bannerad.removeAllViews();
            bannerad.addView(AP_Ads_SplashActivity.adView);

            // adView1 is the Facebook banner. On its error the AdMob banner is put back in the
            // container, so the layout falls back between the two.
            AP_Ads_SplashActivity.adView1.loadAd(AP_Ads_SplashActivity.adView1.buildLoadAdConfig().withAdListener(new AdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {

                    if (AP_Ads_SplashActivity.adView.getParent() != null) {
                        ((ViewGroup) AP_Ads_SplashActivity.adView.getParent()).removeView(AP_Ads_SplashActivity.adView);
                    }

                    bannerad.removeAllViews();
                    bannerad.addView(AP_Ads_SplashActivity.adView);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // After a click, the banner loads a new ad.
                    AP_Ads_SplashActivity.adView1.loadAd();

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            }).build());


            AP_Ads_SplashActivity.adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {

                    // On AdMob failure the container is emptied and adView1 is moved in, detached
                    // from its old parent first under the same one-parent rule.
                    bannerad.removeAllViews();
                    if (AP_Ads_SplashActivity.adView1.getParent() != null) {
                        ((ViewGroup) AP_Ads_SplashActivity.adView1.getParent()).removeView(AP_Ads_SplashActivity.adView1);
                    }
                    bannerad.addView(AP_Ads_SplashActivity.adView1);


                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    AP_Ads_SplashActivity.adView.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }
            });
        }






        // A span count of 1 makes the grid lay its rows out like a plain vertical list.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        randomcallrecyclerview.setLayoutManager(gridLayoutManager);
        AP_RandomcallAdapter adapter = new AP_RandomcallAdapter(AP_RandomcallActivity.this, roomNames, roomImages);
        randomcallrecyclerview.setAdapter(adapter);
        //AdLoader

        loadNativeAds();

        if (!Constant.isOnline(AP_RandomcallActivity.this)) {
            registerNetworkReceiver(AP_RandomcallActivity.this);
        }

    }





    private void loadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(AP_RandomcallActivity.this, AppHost_Const.ADMOB_NATIVE_PUB_ID1);
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // isLoading stays true while more ads of the batch are pending. Insertion
                        // therefore waits for the whole batch, so the offset below uses the final
                        // count.
                        mNativeAds.add(unifiedNativeAd);
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).withAdListener(
                new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        // A failure can also end the batch, so the ads that did load are still
                        // inserted.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).build();

        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    private void insertAdsInMenuItems() {
        // With no ads, the room list and the adapter stay as they are.
        if (mNativeAds.size() <= 0) {
            // if no ads are loaded
            return;
        }

        Log.d("DNATIVEAD", "" + mNativeAds.size());

        // Sets the spacing between ad rows. With 16 rooms and 5 ads, offset is 16/5+1 = 4, so the
        // ads go in at 2, 6, 10, 14 and 18 and the list grows to 21 rows. For each ad count from 1
        // to NUMBER_OF_ADS, the last index stays within the growing list, so add never goes past
        // its end.
        int offset = (roomNames.size() / mNativeAds.size()) + 1;
        // The first ad becomes the third row.
        int index = 2;
        Log.d("DNoffset", "" + offset);
        for (UnifiedNativeAd ad : mNativeAds) {


            // Each insert shifts the later rooms down by one, so a step of offset skips offset
            // minus one rooms. With offset 4, rooms sit at 3, 4 and 5 between the ads at 2 and 6.
            roomNames.add(index, ad);
            // A placeholder drawable keeps roomImages the same length as roomNames and aligned
            // with it.
            roomImages.add(index, getResources().getDrawable(R.drawable.asian));


            index = index + offset;
        }
        Log.d("DNPersonname", "" + roomNames.size());

        for (int i = 0; i < roomNames.size(); i++) {
            Log.d("DATA", "" + i);
            Log.d("DATA", "" + roomNames.get(i).toString());
            Log.d("DATA", "" + roomImages.get(i).toString());

        }

        // Setting a new adapter redraws the whole list with the ad rows included.
        AP_RandomcallAdapter menuAdapter = new AP_RandomcallAdapter(AP_RandomcallActivity.this, roomNames, roomImages);
        randomcallrecyclerview.setAdapter(menuAdapter);
    }

    /**
     * Watches wifi state and connectivity changes; any exception during setup is caught and
     * ignored.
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
     * This receiver only toggles offline and loads nothing.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * Only the first event marks the screen offline; later events can only clear it.
         */
        boolean isFirstEvent = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {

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
                if (Constant.isOnline(context)) {
                    offline = false;
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unregisters only when registerNetworkReceiver created the receiver; onDestroy covers
        // other exits.
        if (brd != null) {
            unregisterReceiver(brd);
            brd = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // brd is still set here only if back was not pressed, since onBackPressed clears it after
        // unregistering; a second unregister would throw IllegalArgumentException.
        if (brd != null) {
            unregisterReceiver(brd);
        }
    }
}
