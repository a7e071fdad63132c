/*
 * Shows a connecting screen for a chosen call room: it shows the room name, the room image and a
 * random four-digit number, then opens AP_CallingActivity with the same room after a delay. The
 * image name always comes from the shared preferences file. The room name comes from the launching
 * intent on first creation and from the preferences after a restore. onResume schedules the
 * hand-off on a main-thread handler, and onPause, onStop and back remove it, so it fires only if
 * the screen stays resumed for the full delay.
 */
package quavonex.girlvideochat.host.newindiangirlchat.RandomVideocall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.Random;

import quavonex.girlvideochat.host.newindiangirlchat.AP_CallingActivity;
import quavonex.girlvideochat.host.newindiangirlchat.R;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AppHost_Const;
import quavonex.girlvideochat.host.newindiangirlchat.ads.Constant;

public class AP_ConnectingRandomcall extends AppCompatActivity {

    private ImageView img;
    private TextView callroomshow;
    private NativeAd nativeAd;
    private LinearLayout adChoicesContainer;
    NativeAdLayout nativeAdLayout;
    Handler handler;
    Runnable myRunnable;
    private TextView randomnumber;
    private RelativeLayout nativelay;


    String callroom,callroomimg;

    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connecting_randomcall);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);


        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The image name has no intent fallback and is read from preferences on every create, with
        // an empty default when the key is missing.
        callroomimg=sharedpreferences.getString("callroomimg","");


        // On a fresh launch the intent must carry extras holding "callroom", because getExtras()
        // is dereferenced directly. After a restore the value comes from the "callroom" preference
        // instead.
        if (savedInstanceState == null) {
            callroom= getIntent().getExtras().getString("callroom");
        } else {
            callroom=sharedpreferences.getString("callroom","");
        }

        nativelay  =findViewById(R.id.nativelay);

        img=findViewById(R.id.img);
        callroomshow=findViewById(R.id.callroomshow);
        randomnumber=findViewById(R.id.randomnumber);

        Random rand = new Random();
        // nextInt(4000) yields 0 to 3999, and %04d left-pads with zeros to four digits, so 42
        // becomes 0042.
        randomnumber.setText(String.format("%04d", rand.nextInt(4000))); // 0123, 0001, 3894

        callroomshow.setText(callroom);



        adChoicesContainer= findViewById(R.id.ad_choices_container);
        nativeAdLayout = findViewById(R.id.native_ad_container);




        // Resolves a drawable id from its resource name at run time; getIdentifier returns 0 when
        // no drawable has that name.
        int imgid = getResources().getIdentifier(callroomimg,
                "drawable", getPackageName());
        img.setImageResource(imgid);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AppHost_Const.is_Ads_Active) {
            Constant.loadNativeAds(AP_ConnectingRandomcall.this,nativelay);
        }
        handler=new Handler(Looper.getMainLooper());
        myRunnable = new Runnable() {
            public void run() {
                Intent i=new Intent(AP_ConnectingRandomcall.this, AP_CallingActivity.class);
                i.putExtra("callroom", callroom);
                startActivity(i);
            }
        };

       // The 6000 ms wait is counted from each resume. A pause cancels it, and the next resume
       // posts the full delay again.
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
        super.onBackPressed();
        finish();
        handler.removeCallbacks(myRunnable);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(myRunnable);
        // removeCallbacksAndMessages(null) clears everything pending on this handler, not only
        // myRunnable.
        handler.removeCallbacksAndMessages(null);
    }
}
