/*
 * Lists twelve chat rooms in a one-column RecyclerView and mixes native ads into the list. On
 * Android M and later, onCreate opens the write-settings screen when that permission is missing.
 * When ads are on, it places the shared banner adView1 from AP_Ads_SplashActivity in bannerad and
 * swaps in the other shared banner, adView, if adView1 fails. It then binds the adapter to three
 * parallel lists and starts loading up to NUMBER_OF_ADS native ads. Once the loader stops loading,
 * insertAdsInMenuItems splices each loaded ad into all three lists and sets a new adapter. A
 * network receiver is registered only when the device starts offline, and it is unregistered on
 * back or destroy.
 */
package quavonex.girlvideochat.host.newindiangirlchat.LiveVideocall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import quavonex.girlvideochat.host.newindiangirlchat.adapter.AP_LivecallAdapter;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AP_Ads_SplashActivity;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AppHost_Const;
import quavonex.girlvideochat.host.newindiangirlchat.ads.Constant;


public class AP_LivecallActivity extends AppCompatActivity {


    private ImageView back;
    /**
     * Holds one shared banner view at a time; removeAllViews runs before each addView.
     */
    private LinearLayout bannerad;
    /**
     * roomTitles, roomNames and roomImages are parallel lists: index i of each describes the same
     * row. Any insert must touch all three at the same index or the rows shift out of step.
     */
    ArrayList roomTitles = new ArrayList<> (Arrays.asList ("USA - Desi chat","UK - Desi Chat","India - Desi Chat","Balgeriya - Desi Chat","Spain - Sexy Chat","Columbia - romatic Chat","China - Hot Girls","Rasia - Stranger","Mexico - Dating Chat","France - Adult","Indian - Love Chat","Rasia - Dating"));
    ArrayList roomNames = new ArrayList<> (Arrays.asList ("ChatRoom 1","ChatRoom 2","ChatRoom 3","ChatRoom 4","ChatRoom 5","ChatRoom 6","ChatRoom 7","ChatRoom 8","ChatRoom 9","ChatRoom 10","ChatRoom 11","ChatRoom 12"));
    /**
     * Starts as Integer resource ids, but insertAdsInMenuItems adds Drawable objects, so the raw
     * list ends up holding both types.
     */
    ArrayList roomImages = new ArrayList<>(Arrays.asList(R.drawable.room1,R.drawable.room2,R.drawable.room3,R.drawable.room4,R.drawable.room5,R.drawable.room6,R.drawable.room7,R.drawable.room8,R.drawable.room9,R.drawable.room10,R.drawable.room11,R.drawable.room12));
    private RecyclerView livecallrecyclerview;
    private NetworkChangeReceiver brd;
    private boolean offline=false;
    private AdLoader adLoader;
    /**
     * Collects the ads as each one arrives; it is read only after the loader reports it has
     * finished.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * This is the count requested from the loader; fewer may arrive, and insertAdsInMenuItems
     * spaces whatever it receives.
     */
    public static final int NUMBER_OF_ADS = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_livecall);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        livecallrecyclerview =  findViewById (R.id.livecallrecyclerview);
        back = findViewById (R.id.back);
        bannerad = findViewById (R.id.bannerad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Settings.System.canWrite exists only from API 23, hence the version guard before the
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The "package:" URI opens the write-settings page for this app.
                intent.setData(Uri.parse("package:" + this.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
            }
        }



            if (AppHost_Const.is_Ads_Active) {
                // A View can have only one parent and adView1 is a static view shared across
                // screens, so it is detached from any previous container first; otherwise addView
                // would throw IllegalStateException.
                if (AP_Ads_SplashActivity.adView1.getParent() != null) {
                    ((ViewGroup) AP_Ads_SplashActivity.adView1.getParent()).removeView(AP_Ads_SplashActivity.adView1);
                }
                bannerad.removeAllViews();
                bannerad.addView(AP_Ads_SplashActivity.adView1);

                AP_Ads_SplashActivity.adView1.loadAd(AP_Ads_SplashActivity.adView1.buildLoadAdConfig().withAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                        // The same single-parent rule applies to the fallback banner before it
                        // goes into bannerad.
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

                        // After a click the container is emptied and a fresh ad is requested for
                        // the shared adView1.
                        bannerad.removeAllViews();

                        AP_Ads_SplashActivity.adView1.loadAd();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }).build());


            // This listener reacts only to clicks, which request a new ad for the shared adView.
            AP_Ads_SplashActivity.adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {

                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {

                    AP_Ads_SplashActivity.adView.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
    }
        // A span count of 1 with vertical orientation makes the grid a single-column list.
        GridLayoutManager mLayoutManager = new GridLayoutManager (getApplicationContext(),1);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL );
        livecallrecyclerview.setLayoutManager (mLayoutManager);
        // The adapter receives the lists themselves, and insertAdsInMenuItems later changes these
        // same lists.
        AP_LivecallAdapter adapter = new AP_LivecallAdapter (this,roomTitles,roomNames,roomImages);
        livecallrecyclerview.setAdapter (adapter);

        loadNativeAds();





        // The receiver is registered only when the device is offline at creation time; otherwise
        // brd stays null, which the null checks in onBackPressed and onDestroy rely on.
        if (!Constant.isOnline (AP_LivecallActivity.this)){

            registerNetworkReceiver(AP_LivecallActivity.this);
        }
    }

    /**
     * Listens for Wi-Fi state and connectivity broadcasts; any exception from registration is
     * caught and ignored.
     */
    public void registerNetworkReceiver(Context activity) {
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
     * Spreads the ads evenly through the room rows. With 12 rooms and 5 ads, offset is 12/5+1 = 3,
     * so ads go in at indices 2, 5, 8, 11 and 14. Each insert grows the lists, so the later
     * indices already count the earlier ads. The result is 17 rows.
     */
    private void insertAdsInMenuItems() {
        // With no ads loaded, the lists and the adapter from onCreate stay as they were.
        if (mNativeAds.size() <= 0) {
            return;
        }

        int offset = (roomNames.size() / mNativeAds.size()) + 1 ;
        int index = 2;
        Log.d ("DNoffset",""+offset);
        for (UnifiedNativeAd ad : mNativeAds) {
            // After this, roomNames mixes String and UnifiedNativeAd entries, so the adapter has
            // to tell them apart.
            roomNames.add(index, ad);
            // Every ad row gets the same placeholder drawable and, on the next line, an empty
            // title, which keeps the three lists the same length.
            roomImages.add(index, getResources ().getDrawable (R.drawable.asian));
            roomTitles.add(index, "");
            index = index + offset;
        }

        Log.d ("DNPersonname",""+roomNames.size());

        // A new adapter is set rather than notifying the old one, so the list is rebuilt from the
        // updated lists.
        AP_LivecallAdapter adapter = new AP_LivecallAdapter (this,roomTitles,roomNames,roomImages);
        livecallrecyclerview.setAdapter (adapter);


    }

    private void loadNativeAds() {

        // The builder uses the ADMOB_NATIVE_PUB_ID1 unit from AppHost_Const.
        AdLoader.Builder builder = new AdLoader.Builder(this, AppHost_Const.ADMOB_NATIVE_PUB_ID1);
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // A native ad loaded successfully, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        mNativeAds.add(unifiedNativeAd);
                        // Both the success and failure callbacks run this check, so whichever
                        // callback arrives last performs the insert.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).withAdListener(
                new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A native ad failed to load, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).build();

        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }



    @Override
    public void onBackPressed() {
        // brd is cleared after unregistering so that onDestroy does not unregister it a second
        // time, which would throw IllegalArgumentException.
        if (brd != null) {
            unregisterReceiver(brd);
            brd = null;
        }
        super.onBackPressed ();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This branch is reached when the screen closes by some path other than back, or when back
        // ran while brd was still null.
        if (brd != null) {
            unregisterReceiver(brd);
        }
    }

    /**
     * Watches Wi-Fi and connectivity changes. offline is set on the first broadcast and cleared
     * once a network reports online.
     */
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
                // A network being available does not mean it is connected, so Constant.isOnline
                // decides before offline is cleared.
                if (Constant.isOnline(context)) {
                    offline=false;


                }
            }
        }
    }
}
