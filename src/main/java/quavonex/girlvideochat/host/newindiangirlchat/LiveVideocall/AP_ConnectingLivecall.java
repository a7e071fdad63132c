/*
 * Shows a waiting screen for a chat room, then opens AP_CallingActivity after six seconds.
 * onCreate reads the room name and a drawable name from the "MyPrefs" preferences and shows them
 * next to a random four-digit number. onResume loads a native ad into nativelay when ads are on,
 * and it schedules the hand-off on the main looper. onPause, onStop and onBackPressed each remove
 * the pending hand-off, so it fires only if the screen stays resumed for the full delay.
 */
package quavonex.girlvideochat.host.newindiangirlchat.LiveVideocall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Random;

import quavonex.girlvideochat.host.newindiangirlchat.AP_CallingActivity;
import quavonex.girlvideochat.host.newindiangirlchat.R;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AppHost_Const;
import quavonex.girlvideochat.host.newindiangirlchat.ads.Constant;

public class AP_ConnectingLivecall extends AppCompatActivity {

    private AVLoadingIndicatorView avi;
    private LottieAnimationView loadingAnimation;
    private TextView callroomshow;
    private ImageView img;
    /**
     * Both values fall back to the empty string when the key has never been saved.
     */
    String callroom,callroomimg;
    private TextView randomnumber;
    public static final String MyPREFERENCES = "MyPrefs" ;
    SharedPreferences sharedpreferences;
    private Thread thread;
    RelativeLayout nativelay;
    NativeAdLayout nativeAdLayout;


    Handler handler;
    Runnable myRunnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super .onCreate (savedInstanceState);
        setContentView (R.layout.activity_connecting_livecall);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        callroom  = sharedpreferences.getString("callroom","");
        callroomimg  = sharedpreferences.getString("callroomimg","");


        avi = findViewById (R.id.avi);
        loadingAnimation = findViewById (R.id.progressBar);
        callroomshow = findViewById (R.id.callroomshow);
        img = findViewById (R.id.img);
        randomnumber = findViewById (R.id.randomnumber);
        nativelay=findViewById(R.id.nativelay);
        nativeAdLayout=findViewById(R.id.native_ad_container);
        Random rn = new Random();
        // nextInt(4000) yields 0 to 3999, and %04d pads to four digits, so 42 shows as "0042" and
        // the text never reaches "4000".
        randomnumber.setText(String.format("%04d", rn.nextInt(4000)));


        callroomshow.setText (callroom);
        // getIdentifier returns 0 when no drawable matches the stored name, for example when the
        // empty default was read.
        int imgID = getResources().getIdentifier(callroomimg, "drawable", getPackageName());
        img.setImageResource(imgID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppHost_Const.is_Ads_Active) {


            Constant.loadNativeAds(AP_ConnectingLivecall.this, nativelay);


        }
        // A fresh Handler and Runnable replace the fields on every resume, so the remove calls in
        // later callbacks target only the most recent posting.
        handler = new Handler(Looper.getMainLooper());
        myRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AP_ConnectingLivecall.this, AP_CallingActivity.class);
                // The room name read in onCreate travels on to the calling screen under the
                // "callroom" extra.
                intent.putExtra("callroom", callroom);
                startActivity(intent);
            }
        };


        // The delay is in milliseconds, so 6000 is six seconds.
        handler.postDelayed(myRunnable,6000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume makes a new handler, so the pending hand-off is dropped here, while this
        // handler is still reachable; the next resume posts it again.
        handler.removeCallbacks(myRunnable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed ();
        finish ();
        // Drops the pending hand-off so that leaving with back does not open the calling screen
        // afterwards.
        handler.removeCallbacks(myRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(myRunnable);
        // Passing null clears every callback and message still queued on this handler, not only
        // myRunnable.
        handler.removeCallbacksAndMessages(null);
    }
}
