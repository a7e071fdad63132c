/*
 * Plays a video from a URL as a full-screen call while the device camera shows a draggable
 * self-preview, with mute, camera-switch and hang-up controls. The URL arrives as the "url" extra
 * and is kept across recreation through onSaveInstanceState. Once the video reports its size, a
 * main-thread Handler loop shows a blinking status line with a random name every three seconds.
 * Hang-up, tapping that status line and the video ending all go through loadadmobads, which may
 * show an AdMob interstitial, may fall back to a Facebook one, and otherwise calls onBackPressed
 * to open the connecting screen. The camera is released in onStop and reopened in onRestart.
 */
package quavonex.girlvideochat.host.newindiangirlchat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import quavonex.girlvideochat.host.newindiangirlchat.RandomVideocall.AP_ConnectingRandomcall;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AP_Ads_SplashActivity;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AppHost_Const;
import quavonex.girlvideochat.host.newindiangirlchat.ads.Constant;

public class AP_OnesignalCallingActivity extends AppCompatActivity {
    private ImageView cameraback;
    static int muteFlag = 0;
    private LinearLayout bannerad;
    private RelativeLayout online;
    private TextView name;
    private ImageView mute;
    private ImageView hangup;
    private Camera mCamera;
    Camera camera;
    private CameraPreview mPreview;
    private FrameLayout preview;
    private AVLoadingIndicatorView mProgressBar;
    Drawable img;
    private RelativeLayout mainlayout;
    ArrayList<Videoclass> videos,allvideos;
    /**
     * Offset between the touch point and the preview's margins, captured on ACTION_DOWN so the
     * preview keeps the same spot under the finger while dragged.
     */
    private int xDelta;
    private int yDelta;

    private Dialog dialog;
    private DatabaseReference mFirebaseDatabase;

    private NetworkChangeReceiver brd;
    /**
     * Set true on the receiver's first broadcast and back to false once a network is reachable and
     * Constant.isOnline agrees.
     */
    private boolean offline = false;
    String url;

    /**
     * Camera id opened at start; the camera button toggles it between 1 and 0, and onRestart
     * reopens whichever is current.
     */
    int currentCameraId = 1;
    /**
     * Microphone mute state captured in onStop, because onStop unmutes; onRestart reapplies it.
     */
    private boolean micMuted;
    /**
     * Bound to the main looper so the status loop can touch views directly.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    FullVideoScreen videoview;
    /**
     * Pool the status loop draws a random name from.
     */
    ArrayList girlname = new ArrayList<String>(Arrays.asList("Isla", "Dhara", "Maya", "Adriana", "Emma", "Anamika", "Sophia",
            "Olivia", "Emily", "Anna", "Eliana", "Alice", "Sekhia", "Chiara", "Elixa", "Kiara", "Alia",
            "Zuber", "Zuveria"));
    /**
     * The current status loop, kept in a field so it can be removed before a new one is posted and
     * again in onDestroy.
     */
    Runnable runnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onesignal_calling);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mFirebaseDatabase = FirebaseDatabase.getInstance().getReference("Fakevideo");
        videos = new ArrayList<>();
        allvideos = new ArrayList<>();

        checkCameraHardware(this);

        name = findViewById(R.id.name);
        bannerad = findViewById(R.id.bannerad);
        mainlayout = findViewById(R.id.mainlayout);
        cameraback = findViewById(R.id.cameraback);

        mute = findViewById(R.id.mute);
        hangup = findViewById(R.id.hangup);
        preview = findViewById(R.id.camera_preview);
        videoview = findViewById(R.id.videoview);
        online = findViewById(R.id.online);
        mProgressBar = findViewById(R.id.Progressbar1);

        // The banner is a single view shared statically from AP_Ads_SplashActivity; a view can
        // have only one parent, so it is detached from wherever it was before being added here, or
        // addView would throw IllegalStateException.
        if (AppHost_Const.is_Ads_Active) {
            bannerad.removeAllViews();
            if (AP_Ads_SplashActivity.adView.getParent() != null) {
                ((ViewGroup) AP_Ads_SplashActivity.adView.getParent()).removeView(AP_Ads_SplashActivity.adView);
            }
            bannerad.addView(AP_Ads_SplashActivity.adView);
            AP_Ads_SplashActivity.adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // If the primary banner fails, the second shared banner adView1 takes its
                    // place, detached from its old parent in the same way.
                    bannerad.removeAllViews();
                    if (AP_Ads_SplashActivity.adView1.getParent() != null) {
                        ((ViewGroup) AP_Ads_SplashActivity.adView1.getParent()).removeView(AP_Ads_SplashActivity.adView1);
                    }
                    bannerad.addView(AP_Ads_SplashActivity.adView1);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                    // A click on the banner requests a fresh ad for it.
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
        // A fresh launch reads the URL from the intent, as MainApplication sends it for
        // notification id "3"; a recreated activity takes it from the state stored in
        // onSaveInstanceState.
        if (savedInstanceState == null) {

            url = getIntent().getExtras().getString("url");

        } else {
            url = savedInstanceState.getString("url");
        }
        videoview.setVideoURI(Uri.parse(url));
        // The spinner stays up until the first size report shows that frames are available.
        mProgressBar.setVisibility(View.VISIBLE);
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                        // A size report means frames can be drawn, so the spinner is hidden and
                        // playback resumed.
                        mProgressBar.setVisibility(View.GONE);
                        mediaPlayer.start();
                        Random rand = new Random();
                        // One loop at a time: a repeated size report restarts it.
                        handler.removeCallbacks(runnable);
                        // Each tick shows and blinks the status line, picks a name index in [0,
                        // size), so 0 to 18 for 19 names, and posts itself again 3000 ms later,
                        // forming an endless loop until removed.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                online.setVisibility(View.VISIBLE);
                                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                                online.startAnimation(startAnimation);
                                int rand_int1 = rand.nextInt(girlname.size());
                                for (int i = 0; i < girlname.size(); i++) {

                                    name.setText(girlname.get(rand_int1) + " is Online");

                                }
                                handler.postDelayed(runnable, 3000);

                            }
                        };
                        // The first tick comes three seconds after the size report.
                        handler.postDelayed(runnable, 3000);
                    }
                });

            }

        });
        // When the video ends, playback stops and the ad-or-leave flow runs as if the user hung
        // up.
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.stop();
                loadadmobads();
            }
        });
        // Tapping the status line also ends the call through the ad flow.
        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobads();
            }

        });
        // getCameraInstance returns null when the camera can't be opened, so the rotation is only
        // set on a real camera; 90 rotates the preview a quarter turn clockwise.
        mCamera = getCameraInstance(1);
        if (mCamera != null) {
            mCamera.setDisplayOrientation(90);
        }
        mPreview = new CameraPreview(AP_OnesignalCallingActivity.this, mCamera);
        preview.addView(mPreview);
        // Lets the user drag the preview frame around the screen.
        preview.setOnTouchListener(onTouchListener());

        // Switches audio into in-call mode and toggles the system microphone mute; the icon shows
        // the action now on offer, so a muted mic shows the unmute icon.
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muteFlag = 1;
                AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
                audioManager.setMode(AudioManager.MODE_IN_CALL);

                if (!audioManager.isMicrophoneMute()) {
                    audioManager.setMicrophoneMute(true);
                    mute.setImageResource(R.drawable.unmute);
                } else {
                    mute.setImageResource(R.drawable.mute);
                    audioManager.setMicrophoneMute(false);
                }

            }
        });
        // The held camera must be stopped and released before another id is opened, since
        // Camera.open fails while the camera is still held; the id then toggles between 1 and 0.
        cameraback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View  v) {
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.release();
                }
                if (currentCameraId == 1) {
                    currentCameraId = 0;
                    cameraback.setImageResource(R.drawable.camerafront);
                } else {
                    currentCameraId = 1;
                    cameraback.setImageResource(R.drawable.cameraback);
                }
                mCamera = getCameraInstance(currentCameraId);
                if (mCamera != null) {
                    mCamera.setDisplayOrientation(90);
                }
                // The old preview is bound to the released camera, so it is taken out and replaced
                // by one built on the new camera.
                if (mPreview.getParent() != null) {
                    ((ViewGroup) mPreview.getParent()).removeView(mPreview);
                }
                if (mPreview != null) {
                    mPreview = null;
                    mPreview = new CameraPreview(AP_OnesignalCallingActivity.this,
                            mCamera);
                }
                preview.addView(mPreview);

            }
        });

        hangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadadmobads();
            }
        });
        // The network receiver is only registered when the screen opens without a connection.
        if (!Constant.isOnline(this)) {
            registerNetworkReceiver(this);
        }
    }

    /**
     * Check if this device has a camera
     */
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * A safe way to get an instance of the Camera object.
     */
    public Camera getCameraInstance(int id) {

        // Any exception from Camera.open, such as the camera being busy or the id not existing, is
        // caught and null returned, so every caller checks for null before using the result.
        camera = null;
        try {
            camera = Camera.open(id);
        } catch (Exception e) {

        }
        return camera;
    }

    private View.OnTouchListener onTouchListener() {
        return new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Raw screen coordinates are used so the values don't shift as the view itself
                // moves under the finger.
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // Example: a touch at X=300 on a view with leftMargin 100 gives xDelta 200; a
                    // move to X=350 then sets leftMargin to 150, keeping the 200 offset.
                    case MotionEvent.ACTION_DOWN:
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        xDelta = X - lParams.leftMargin;
                        yDelta = Y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.leftMargin = X - xDelta;
                        layoutParams.topMargin = Y - yDelta;
                        // Right and bottom margins are zeroed so only the left and top margins
                        // place the view.
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;
                        view.setLayoutParams(layoutParams);
                        break;
                }

                mainlayout.invalidate();
                // Returning true claims the gesture, which is what keeps the ACTION_MOVE events
                // coming after ACTION_DOWN.
                return true;
            }
        };

    }

    /**
     * Listens for Wi-Fi state and connectivity broadcasts; any exception during registration is
     * ignored and leaves brd set or unset accordingly, which onBackPressed and onDestroy check
     * before unregistering.
     */
    public void registerNetworkReceiver(Context context) {
        try {
            brd = new NetworkChangeReceiver();

            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(brd, intentFilter);
        } catch (Exception e) {
        }

    }

    public class NetworkChangeReceiver extends BroadcastReceiver {
        boolean firstChange = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The first broadcast always marks the screen offline; later ones clear the mark only
            // when Wi-Fi or mobile is available and Constant.isOnline also succeeds.
            if (firstChange) {
                firstChange = false;
                offline = true;
            }

            ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Either network type may be absent on the device
            if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {
                if (Constant.isOnline(context)) {

                    offline = false;

                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The field is nulled after unregistering so onDestroy doesn't unregister a second time,
        // which would throw IllegalArgumentException.
        if (brd != null) {
            unregisterReceiver(brd);
            brd = null;
        }
        // Leaving the call always opens AP_ConnectingRandomcall with the "Europian" room;
        // CLEAR_TOP finishes the activities above it when it is already in the task.
        Intent i=new Intent(this, AP_ConnectingRandomcall.class);
        i.putExtra("callroom","Europian");
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the URL so onCreate can restart the same video after recreation.
        outState.putString("url", url);
    }

    /**
     * While the call is out of sight, the camera, the call audio mode and the microphone mute are
     * handed back to the system. onRestart takes them again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        // The mute state is saved before the mic is unmuted and the audio mode reset to normal.
        micMuted = audioManager.isMicrophoneMute();
        audioManager.setMicrophoneMute(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Replaying the mute click re-enters in-call mode and, because onStop left the mic
        // unmuted, turns mute back on.
        if (micMuted) {
            mute.performClick();
        }
        // Reopens the camera id in use before onStop and swaps in a preview bound to it.
        mCamera = getCameraInstance(currentCameraId);
        if (mCamera != null) {
            mCamera.setDisplayOrientation(90);
        }
        preview.removeView(mPreview);
        mPreview = new CameraPreview(this, mCamera);
        preview.addView(mPreview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the status loop so it doesn't keep touching views after destroy.
        handler.removeCallbacks(runnable);
        if (brd != null) {
            unregisterReceiver(brd);
        }
    }
    /**
     * Offline only shows a toast and keeps the call on screen. With ads off, or before start_admob
     * reaches Adshowsec, it leaves straight away. start_admob grows by 2 every 2 seconds in
     * MyService, so a threshold of 30 is reached after 15 ticks.
     */
    public void loadadmobads() {
        if (Constant.isOnline(this)) {
            if (AppHost_Const.is_Ads_Active) {
                if (AppHost_Const.start_admob >= AppHost_Const.Adshowsec) {
                    // A non-cancelable dialog covers the screen while the interstitial loads, so
                    // the user can't act during the wait.
                    dialog = new Dialog(this);
                    View layout = LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(layout);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final InterstitialAd mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId(AppHost_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("aaaa", "onAdLoaded: ");
                            dialog.dismiss();
                            // The ad is shown only if the activity is at least started; otherwise
                            // the call just ends.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                mInterstitialAd.show();
                            } else {
                                onBackPressed();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On AdMob failure the Facebook interstitial is tried only if
                                    // its own counter has reached FBAdshowsec; otherwise the call
                                    // ends.
                                    if (AppHost_Const.start_fb >= AppHost_Const.FBAdshowsec) {
                                        fbinterestial();
                                    } else {
                                        onBackPressed();
                                    }
                                }
                            });

                        }

                        @Override
                        public void onAdClosed() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Resetting the counter makes the next interstitial wait a
                                    // full interval again.
                                    AppHost_Const.start_admob = 0;
                                    onBackPressed();
                                }
                            });

                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }
                    });
                } else {
                    onBackPressed();
                }
            } else {
                onBackPressed();
            }
        } else {
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Loads a Facebook interstitial and shows it only while the activity is at least started;
     * dismissal resets start_fb, and dismissal, an error or a stopped activity all end the call.
     * It dismisses the dialog field that loadadmobads opens before reaching this path.
     */
    public void fbinterestial() {
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, AppHost_Const.FB_INTRESTITIAL_AD_PUB_ID2);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                dialog.dismiss();
                AppHost_Const.start_fb = 0;
                onBackPressed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                dialog.dismiss();
                onBackPressed();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    interstitialAd.show();
                } else {
                    onBackPressed();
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
