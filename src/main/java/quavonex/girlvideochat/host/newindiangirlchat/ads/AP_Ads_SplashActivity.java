package quavonex.girlvideochat.host.newindiangirlchat.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quavonex.girlvideochat.host.newindiangirlchat.AP_MainActivity;
import quavonex.girlvideochat.host.newindiangirlchat.R;

/**
 * Launch screen. It starts the ad SDKs and fetches the promoted-app list. On first run it shows
 * the consent dialog; on later runs it waits 5 s and then goes through the interstitial gate.
 */
public class AP_Ads_SplashActivity extends AppCompatActivity {

   //To Check First Ad Time
   SharedPreferences sharedPreferences;
   SharedPreferences.Editor editor;
   public static final String MyPREFERENCES = "MyPrefs";
   boolean isFirstTime=true;

   private Dialog dialog;
   private boolean adloaded=false;
   public Runnable myRunnable;
   int adcounter=0;
   private Handler mHandler;

   public static ArrayList<AP_Ads_MoreApps> arrAdData = new ArrayList<>();
   public static AdLoader.Builder builder;
   public static AdView adView;
   public static com.facebook.ads.AdView adView1;
   private InterstitialAd mInterstitialAd1;

   private Button buttonOk, buttonCancel;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.ads_activity_splash);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

      MobileAds.initialize(AP_Ads_SplashActivity.this, new OnInitializationCompleteListener() {
         @Override
         public void onInitializationComplete(InitializationStatus initializationStatus) {
         }
      });

      // Asynchronous. The list fills in whenever the response arrives, which may be after this
      // screen has moved on.
      AdDataExitFetch();
      mHandler = new Handler(Looper.getMainLooper());

      // Both banners are loaded here and kept in public static fields; this class never adds them
      // to a layout.
      adView1 = new com.facebook.ads.AdView(this, AppHost_Const.FB_BANNER_PUB_ID, AdSize.BANNER_HEIGHT_50);
      adView1.loadAd();

      adView = new AdView(this);
      adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
      adView.setAdUnitId(AppHost_Const.ADMOB_BANNER_PUB_ID);
      AdRequest adRequest = new AdRequest.Builder().build();
      adView.loadAd(adRequest);

      //initializing shared preferences
      sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
      editor = sharedPreferences.edit();

      //checking app is opend first time or not
      isFirstTime = sharedPreferences.getBoolean("FIRST_APP",true);
      // FIRST_APP defaults to true, so a fresh install reports a download and shows the dialog.
      // The flag turns false only when the user taps OK; INSTALL_REPORTED keeps the download from
      // being reported again when the dialog returns on a later launch.
      if (isFirstTime){
         if (!sharedPreferences.getBoolean("INSTALL_REPORTED", false)) {
            downloadcounter();
         }
         firstcall();
      }
      else {
         Runnable onCompleteRunnable = new Runnable() {
            @Override
            public void run() {
               nextActivity();
            }
         };
         // Fixed 5000 ms delay before the ad gate on every run after the first.
         mHandler.postDelayed(onCompleteRunnable, 5000);
      }
   }

   /**
    * Posts this package name and reads data[] entries with app_name, package_name and app_icon. A
    * missing key throws JSONException, which ends the loop but keeps the entries already added. A
    * network error leaves the list unchanged. arrAdData is static; a second fetch in the same
    * process replaces its entries.
    */
   public void AdDataExitFetch() {
      StringRequest stringRequest = new StringRequest(Request.Method.POST, AppHost_Const.HOST_URL + "getalladswithadid.php",
              new Response.Listener<String>() {
                 @Override
                 public void onResponse(String response) {
                    //Here we will handle the response
                    try {
                       JSONObject jsonObject = new JSONObject(response);
                       JSONArray jsonarray = jsonObject.getJSONArray("data");
                       // The list is static, so a second fetch in the same process replaces it.
                       arrAdData.clear();

                       for (int i = 0; i < jsonarray.length(); i++) {
                          String app_name = jsonarray.getJSONObject(i).getString("app_name");
                          // Removes only the exact tab-then-space pair, e.g. "\t Foo" becomes
                          // "Foo"; a lone tab stays.
                          app_name = app_name.replace("\t ", "");

                          String package_name = jsonarray.getJSONObject(i).getString("package_name");
                          String app_icon = jsonarray.getJSONObject(i).getString("app_icon");

                          AP_Ads_MoreApps ad_array = new AP_Ads_MoreApps();
                          ad_array.setApp_name(app_name);
                          ad_array.setPackage_name(package_name);
                          ad_array.setApp_icon(app_icon);
                          arrAdData.add(ad_array);

                             // The exit list now is the same ArrayList object as arrAdData, so
                             // later additions show through both.
                             AP_Ads_MoreApps.setArrAdDataExit(arrAdData);

                       }


                    } catch (JSONException e) {
                       e.printStackTrace();
                    }
                 }
              },
              new Response.ErrorListener() {
                 @Override
                 public void onErrorResponse(VolleyError error) {
                    //You can handle error here if you want
                 }
              }) {
         @Override
         protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("packagename", getPackageName());
            return params;
         }
      };

      RequestQueue requestQueue = Volley.newRequestQueue(this);
      requestQueue.add(stringRequest);
   }



   /**
    * Reports one install on first run; the response is logged and marks the install reported.
    */
   public void downloadcounter() {
      StringRequest stringRequest = new StringRequest(Request.Method.POST, AppHost_Const.HOST_URL + "updatedownloadcount.php",
              new Response.Listener<String>() {
                 @Override
                 public void onResponse(String response) {
                    //Here we will handle the response
                    Log.d("DEV_LOG",response);
                    editor.putBoolean("INSTALL_REPORTED", true).commit();
                 }
              },
              new Response.ErrorListener() {
                 @Override
                 public void onErrorResponse(VolleyError error) {
                    //You can handle error here if you want
                 }
              }) {
         @Override
         protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("packagename", getPackageName());
            return params;
         }
      };

      RequestQueue requestQueue = Volley.newRequestQueue(this);
      requestQueue.add(stringRequest);

   }



    /**
     * Consent dialog. OK stores FIRST_APP=false, then opens the main activity after 5 s with no
     * interstitial. Cancel closes every activity in the task and leaves the flag true, so the
     * dialog returns on the next launch.
     */
    public void firstcall() {
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         ViewGroup viewGroup = findViewById(android.R.id.content);
         View dialogView =  LayoutInflater.from(getApplicationContext())
                 .inflate(R.layout.ugcdialog, viewGroup, false);
         builder.setView(dialogView);
         AlertDialog alertDialog = builder.create();

         buttonOk = dialogView.findViewById(R.id.buttonOk);
         buttonCancel = dialogView.findViewById(R.id.buttonCancel);

         buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               editor.putBoolean("FIRST_APP",false);
               // commit writes synchronously, so the flag is on disk before the delayed start.
               editor.commit();
               alertDialog.cancel();


                  Runnable onCompleteRunnable = new Runnable() {
                     @Override
                     public void run() {
                        Constant.CallIntent(AP_Ads_SplashActivity.this, AP_MainActivity.class);
                     }
                  };
                  mHandler.postDelayed(onCompleteRunnable, 5000);


            }
         });
         buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finishAffinity();
            }
         });
         // Neither a touch outside nor the back key dismisses the dialog: only OK or Cancel
         // moves on.
         alertDialog.setCanceledOnTouchOutside(false);
         alertDialog.setCancelable(false);
         alertDialog.show();
      }


   /**
    * With ads active, this shows a blocking dialog, starts the interstitial load and polls every 2
    * s. Without a load or fail callback, the ticks at 2, 4, 6 and 8 s run before it gives up on
    * the fourth. Once a callback has fired, it shows the ad if it loaded; otherwise it opens the
    * main activity directly.
    */
   public void nextActivity() {
      if (AppHost_Const.is_Ads_Active) {
         dialog = new Dialog(AP_Ads_SplashActivity.this);
         View view = LayoutInflater.from(AP_Ads_SplashActivity.this).inflate(R.layout.ad_load_dialog, null);
         dialog.setContentView(view);
         dialog.setCancelable(false);
         dialog.show();
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         loadads();
         myRunnable = new Runnable() {
            @Override
            public void run() {
               // Seconds since polling began, in steps of 2.
               adcounter += 2;
               // Here We can add Every 2 second Job To Handle on ui thread
               Log.d("mysearviceTime user", "" + adcounter);
               Log.d("mysearviceTime - ", "" + adloaded);
               if (adloaded) {
                  if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
                     // The main activity then opens from onAdClosed, not here.
                     mInterstitialAd1.show();
                     dialog.dismiss();
                     Log.d("mysearviceTime", "Next Activity");
                     mHandler.removeCallbacks(myRunnable);
                  } else {
                     // when if interstial is null or not loaded
                     dialog.dismiss();
                     Constant.CallIntent(AP_Ads_SplashActivity.this, AP_MainActivity.class);
                     mHandler.removeCallbacks(myRunnable);
                  }
               } else {
                  // When Time Finish of at 8 sec
                  if (adcounter >= 8) {
                     Log.d("mysearviceTime", "Finish Next Activity");
                     dialog.dismiss();
                     Constant.CallIntent(AP_Ads_SplashActivity.this, AP_MainActivity.class);
                     mHandler.removeCallbacks(myRunnable);
                  } else {
                     Log.d("mysearviceTime", "2 Sec Continue");
                     mHandler.postDelayed(myRunnable, 2000);
                  }

               }
            }
         };
         mHandler.postDelayed(myRunnable, 2000);
      } else {
         Constant.CallIntent(AP_Ads_SplashActivity.this, AP_MainActivity.class);
      }
   }

   /**
    * adloaded turns true on both success and failure. It means the request has finished; the
    * poller checks isLoaded to choose between showing the ad and moving on.
    */
   private void loadads() {

      mInterstitialAd1 = new InterstitialAd(AP_Ads_SplashActivity.this);
      mInterstitialAd1.setAdUnitId(AppHost_Const.ADMOB_INTRESTITIAL_AD_PUB_ID1);
      AdRequest adRequest = new AdRequest.Builder().build();
      mInterstitialAd1.loadAd(adRequest);
      mInterstitialAd1.setAdListener(new AdListener() {
         @Override
         public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
            adloaded = true;
            dialog.dismiss();
            Log.e("uvs_ads_load", "onAdLoad: ");
            Log.d("mysearviceTime", "onAdLoaded: ");
         }



         @Override
         public void onAdFailedToLoad(LoadAdError adError) {
            // Code to be executed when an ad request fails.
            super.onAdFailedToLoad(adError);
            adloaded = true;
            dialog.dismiss();
            Log.e("uvs_ads_load_fail", "onAdFailedToLoad: ");
            Log.d("mysearviceTime", "failed to load: ");

         }

         @Override
         public void onAdOpened() {
            // Code to be executed when the ad is displayed.
         }

         @Override
         public void onAdLeftApplication() {
            // Code to be executed when the user has left the app.
         }

         // The only path to the main activity after an interstitial has been shown.
         @Override
         public void onAdClosed() {
            // if Ad is closed
            dialog.dismiss();
            Constant.CallIntent(AP_Ads_SplashActivity.this, AP_MainActivity.class);

         }

         @Override
         public void onAdClicked() {
         }

      });
   }


   @Override
   protected void onPause() {
      super.onPause();

   }

   // A splash screen that is closed before its delay ends opens nothing afterwards.
   @Override
   protected void onDestroy() {
      super.onDestroy();
      mHandler.removeCallbacksAndMessages(null);
   }
}
