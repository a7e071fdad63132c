/*
 * Plays a randomly chosen video from the Firebase "Fakevideo" list full screen, while the device
 * camera shows the user in a small preview that can be dragged, with mute, camera-switch and
 * hang-up buttons. onCreate wires the views, reuses the two banner ad views held statically by
 * AP_Ads_SplashActivity, reads the call room from the intent and listens on the database; each
 * snapshot that has any entries picks one video, preferring entries whose category contains the
 * call room. Both the end of the video and the hang-up button go through loadadmobads, which may
 * show an AdMob interstitial, then a Facebook one, and then calls onBackPressed to release the
 * receiver and camera and finish. onStop hands the camera and audio state back to the system, and
 * onRestart takes them again.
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
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import quavonex.girlvideochat.host.newindiangirlchat.ads.AP_Ads_SplashActivity;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AppHost_Const;
import quavonex.girlvideochat.host.newindiangirlchat.ads.Constant;

public class AP_CallingActivity extends AppCompatActivity {
    /**
     * Entries whose category is null or does not contain callroom; a video is picked from here
     * only when videos is empty.
     */
    ArrayList<Videoclass> allvideos;
    /**
     * Substring matched against each entry's category. After a recreate it is the empty string,
     * and contains("") is true for every non-null category, so every entry that has a category
     * then matches.
     */
    String callroom;
    private ImageView cameraback;
    Camera currentCamera;
    /**
     * Id passed to Camera.open. It starts at 1, cameraback switches it between 1 and 0, and
     * onRestart reopens whichever id it holds.
     */
    private int currentCameraId;
    /**
     * Loading dialog created in loadadmobads. The Facebook listeners in fbinterestial also dismiss
     * it, so fbinterestial relies on loadadmobads having created it first.
     */
    private Dialog dialog;
    private ImageView hangup;
    private Camera mCamera;
    private DatabaseReference mFirebaseDatabase;
    private CameraPreview mPreview;
    private AVLoadingIndicatorView mProgressBar;
    private ImageView mute;
    /**
     * Name shown in the mute popup. The loop leaves it at the last non-matching entry's name, and
     * it is then overwritten with the chosen video's name.
     */
    String namepopup;
    private FrameLayout preview;
    /**
     * Popup step that reposts itself through its own Handler until the popup has been shown and
     * hidden once.
     */
    Runnable runnable;
    ArrayList<Videoclass> videos;
    FullVideoScreen videoview;
    /**
     * Offset between the touch point and the preview's left and top margins, stored on ACTION_DOWN
     * and subtracted on each ACTION_MOVE.
     */
    private int xDelta;
    private int yDelta;
    /**
     * Static, so its value is shared by every instance and survives a new activity. It is 0 before
     * the popup is shown and 1 while it is visible.
     */
    public static int counter;
    /**
     * Set to "yes" when the chosen video is marked muted. The popup runnable only checks for null,
     * so any non-null value turns the popup on.
     */
    String MUTE;
    private LinearLayout mutepopup;
    private TextView mutetext;
    private LinearLayout bannerad;

    /**
     * Camera id 1 matches the id that onCreate opens.
     */
    public AP_CallingActivity() {
        this.xDelta = 0;
        this.yDelta = 0;
        this.currentCameraId = 1;
        this.offline = false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // All video entries are read from the "Fakevideo" node of the database.
        this.mFirebaseDatabase = FirebaseDatabase.getInstance().getReference("Fakevideo");
        this.videos = new ArrayList<>();
        this.allvideos = new ArrayList<>();
        this.checkCameraHardware(this);
        this.mutetext = this.findViewById(R.id.mutetext);
        bannerad = this.findViewById(R.id.bannerad);
        mutepopup = this.findViewById(R.id.mutepopup);
        this.mainlayout = this.findViewById(R.id.mainlayout);
        this.cameraback = this.findViewById(R.id.cameraback);
        this.mute = this.findViewById(R.id.mute);
        this.hangup = this.findViewById(R.id.hangup);
        this.preview = this.findViewById(R.id.camera_preview);
        this.videoview = this.findViewById(R.id.videoview);
        this.mProgressBar = this.findViewById(R.id.Progressbar1);

        // The banner views are single static instances. A View can have only one parent and
        // addView throws if it already has one, so each banner is removed from its old parent
        // before being added here.
        if (AppHost_Const.is_Ads_Active) {
            if (AP_Ads_SplashActivity.adView.getParent() != null)
                ((ViewGroup) AP_Ads_SplashActivity.adView.getParent()).removeView(AP_Ads_SplashActivity.adView);
            bannerad.removeAllViews();
            bannerad.addView(AP_Ads_SplashActivity.adView);
            // A click on the AdMob banner loads a new ad into it. A failed load swaps the Facebook
            // banner adView1 into the same container.
            AP_Ads_SplashActivity.adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClicked() {
                    AP_Ads_SplashActivity.adView.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    if (AP_Ads_SplashActivity.adView1.getParent() != null)
                        ((ViewGroup) AP_Ads_SplashActivity.adView1.getParent()).removeView(AP_Ads_SplashActivity.adView1);
                    bannerad.removeAllViews();
                    bannerad.addView(AP_Ads_SplashActivity.adView1);
                }

            });
            // The Facebook banner is loaded up front so that it has content if the AdMob banner
            // fails and replaces it.
            AP_Ads_SplashActivity.adView1.loadAd(AP_Ads_SplashActivity.adView1.buildLoadAdConfig().withAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }
                @Override
                public void onAdLoaded(Ad ad) {

                }
                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    AP_Ads_SplashActivity.adView1.loadAd();
                }
                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            }).build());
        }

        if (savedInstanceState == null) {
            // Read from the "callroom" extra only on first creation. A recreated activity falls to
            // the empty string below.
            this.callroom = this.getIntent().getExtras().getString("callroom");

        } else {
            this.callroom = "";

        }
        Log.d("Orvel", "onDataChange: " + this.callroom);

        // A ValueEventListener fires once with the current data and again after every change to
        // the node, so a later change sets a new video URI on the player during the call.
        this.mFirebaseDatabase.orderByChild("vidname").addValueEventListener(new ValueEventListener() {
            public void onCancelled(@NonNull DatabaseError error) {
            }

            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Both lists are cleared so that each snapshot rebuilds them from scratch rather
                // than adding duplicates.
                AP_CallingActivity.this.videos.clear();
                AP_CallingActivity.this.allvideos.clear();
                Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();

                String url;
                String name;
                String MUTE;
                while (iterator.hasNext()) {
                    DataSnapshot dataSnapshot = iterator.next();
                    Log.d("Orvel", "onDataChange: " + dataSnapshot.child("category").getValue(String.class));
                    String category = dataSnapshot.child("category").getValue(String.class);
                    Log.d("Orvel", "onDataChange: " + category);
                    // Match rule: a non-null category that contains callroom as a substring. With
                    // callroom "hindi", the category "hindi,tamil" matches and "tamil" does not.
                    if (category != null && category.contains(AP_CallingActivity.this.callroom)) {
                        Log.d("DATA", "MAtch");
                        url = dataSnapshot.child("vidpath").getValue(String.class);
                        name = dataSnapshot.child("vidname").getValue(String.class);
                        MUTE = dataSnapshot.child("mute").getValue(String.class);
                        AP_CallingActivity.this.videos.add(new Videoclass(category, name, url, MUTE));
                    } else {
                        // Entries with no category or no match are kept as the fallback pool.
                        Log.d("Orvel", "onDataChange: else");
                        url = dataSnapshot.child("vidpath").getValue(String.class);
                        name = dataSnapshot.child("vidname").getValue(String.class);
                        AP_CallingActivity.this.namepopup=name;
                        MUTE = dataSnapshot.child("mute").getValue(String.class);
                        Log.d("DATA", "No MAtch");
                        AP_CallingActivity.this.allvideos.add(new Videoclass(category, name, url, MUTE));
                    }
                }

                Log.d("orvel", "onDataChange: " + AP_CallingActivity.this.videos.size());
                int random;
                String path;
                // Matching videos are preferred. If both lists are empty, no URI is set, nothing
                // plays and the progress bar stays visible.
                if (AP_CallingActivity.this.videos.size() > 0) {
                    // Each matching video is equally likely.
                    random = (new Random()).nextInt(AP_CallingActivity.this.videos.size());

                    path = AP_CallingActivity.this.videos.get(random).getVpath();
                    // getMedia decides whether the stored path is a full URL or the name of a raw
                    // resource.
                    Uri uri = AP_CallingActivity.this.getMedia(path);
                    AP_CallingActivity.this.videoview.setVideoURI(uri);
                    AP_CallingActivity.this.namepopup = AP_CallingActivity.this.videos.get(random).getVname();
                    MUTE = AP_CallingActivity.this.videos.get(random).getMute();
                    // Only the exact string "yes" sets the MUTE field. Calling equals on the
                    // literal handles a null value from the database.
                    if ("yes".equals(MUTE)) {
                        Log.d("MUTE", "YES");
                        AP_CallingActivity.this.MUTE = "yes";
                    } else {

                        Log.d("MUTE", "NO");
                    }
                } else if (AP_CallingActivity.this.allvideos.size() > 0) {

                    // The fallback pool is sampled the same way, with every entry equally likely.
                    random = (new Random()).nextInt(AP_CallingActivity.this.allvideos.size());
                    path = AP_CallingActivity.this.allvideos.get(random).getVpath();
                    Uri uri = AP_CallingActivity.this.getMedia(path);
                    AP_CallingActivity.this.videoview.setVideoURI(uri);
                    AP_CallingActivity.this.namepopup = AP_CallingActivity.this.allvideos.get(random).getVname();
                    MUTE = AP_CallingActivity.this.allvideos.get(random).getMute();
                    if ("yes".equals(MUTE)) {
                        Log.d("MUTE", "YES");
                        AP_CallingActivity.this.MUTE = "yes";
                    } else {

                        Log.d("MUTE", "NO");
                    }
                }


            }
        });
        // Firebase delivers onDataChange later on the main thread, so the list is still empty when
        // this runs.
        Log.d("DATA", "" + this.videos.size());

        // The progress bar stays up until the player reports a video size, which is when
        // onVideoSizeChanged hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        this.videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Playback starts as soon as the player is prepared. The size listener then hides the
            // progress bar and schedules the mute popup.
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        mProgressBar.setVisibility(View.GONE);
                        mp.start();
                        // Each size change creates a new Handler and a new runnable, replacing the
                        // one stored in the field.
                        final Handler handler = new Handler();
                        runnable = new Runnable() {
                            public void run() {
                                // Timing, traced: the first run comes 3000 ms after the size
                                // change with counter 0, so the popup is shown, counter becomes 1
                                // and the runnable is reposted for 4000 ms; that second run hides
                                // the popup and sets counter back to 0. The popup is visible for
                                // about four seconds.
                                if (MUTE != null) {
                                    if (counter== 1) {
                                        handler.removeCallbacks(runnable);
                                        mutepopup.setVisibility(View.GONE);
                                        counter= 0;
                                    } else {
                                        counter += 1;
                                        handler.postDelayed(runnable, 4000);
                                        mutepopup.setVisibility(View.VISIBLE);
                                        mutetext.setText(namepopup + " muted this call");
                                    }
                                }
                            }
                        };
                        handler.postDelayed(runnable, 3000);

                    }
                });
            }
        });

        // When the video ends, the call is treated like a hang-up and goes through the same
        // ad-then-close path.
        this.videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                AP_CallingActivity.this.loadadmobads();
            }
        });
        // getCameraInstance returns null if the camera cannot be opened.
        this.mCamera = this.getCameraInstance(1);
        // A display orientation of 90 degrees matches the camera preview to a portrait screen.
        // Without a camera that opens, the call goes on without the preview.
        if (this.mCamera != null) {
            this.mCamera.setDisplayOrientation(90);
        }
        // The preview is created and added even when mCamera is null.
        this.mPreview = new CameraPreview(this, this.mCamera);
        this.preview.addView(this.mPreview);
        this.preview.setOnTouchListener(this.onTouchListener());
        this.mute.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AP_CallingActivity.this.mute();
            }
        });
        // The held camera is stopped and released before cameraback opens the other id.
        this.cameraback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AP_CallingActivity.this.mCamera != null) {
                    AP_CallingActivity.this.mCamera.stopPreview();
                    AP_CallingActivity.this.mCamera.release();
                }
                AP_CallingActivity.this.cameraback();
            }
        });
        this.hangup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AP_CallingActivity.this.loadadmobads();
            }
        });
        // The network receiver is registered only when the device is offline at start, so brd
        // stays null otherwise.
        if (!Constant.isOnline(this)) {

            this.registerNetworkReceiver(this);
        }
    }

    /**
     * The receiver listens for Wi-Fi state and connectivity broadcasts. It is kept in brd so that
     * onBackPressed and onDestroy can unregister it. Any exception during registration is
     * swallowed.
     */
    public void registerNetworkReceiver(Context context) {

        try {


            brd = new AP_CallingActivity.NetworkChangeReceiver();
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(brd, intentfilter);
        } catch (Exception e) {


        }
    }

    /**
     * The toggle reads the system's current microphone mute state instead of a field. While the
     * microphone is muted the button shows the unmute icon, and the mute icon otherwise.
     */
    public void mute() {
        AudioManager audioManager = (AudioManager) this.getApplicationContext().getSystemService(AUDIO_SERVICE);
        // The call mode is set before the microphone mute is toggled.
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        if (!audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(true);
            this.mute.setImageResource(R.drawable.unmute);
        } else {
            this.mute.setImageResource(R.drawable.mute);
            audioManager.setMicrophoneMute(false);
        }

    }

    /**
     * Switches the camera id and its icon, opens that camera and builds a new CameraPreview around
     * it, since each preview is built for one Camera.
     */
    public void cameraback() {
        if (this.currentCameraId == 1) {
            currentCameraId = 0;
            this.cameraback.setImageResource(R.drawable.camerafront);
        } else {
            currentCameraId = 1;
            this.cameraback.setImageResource(R.drawable.cameraback);
        }

        this.mCamera = this.getCameraInstance(currentCameraId);
        if (this.mCamera != null) {
            this.mCamera.setDisplayOrientation(90);
        }
        // The old preview is detached from its parent before the new one is added to the same
        // container.
        if (this.mPreview.getParent() != null) {
            ((ViewGroup) this.mPreview.getParent()).removeView(this.mPreview);
        }

        if (this.mPreview != null) {
            this.mPreview = null;
            this.mPreview = new CameraPreview(this, this.mCamera);
        }

        this.preview.addView(this.mPreview);
    }

    /**
     * An interstitial is tried only when AppHost_Const.start_admob has reached Adshowsec. The
     * counter is set back to 0 after the ad closes, so the next call goes straight to
     * onBackPressed unless the counter has been raised again.
     */
    public void loadadmobads() {

        // Every online path ends in onBackPressed, which finishes the activity. An interstitial
        // that loads while the activity is below STARTED is skipped. When offline, the user gets
        // a dialog whose button closes the whole task.
        if (Constant.isOnline(AP_CallingActivity.this)) {
            {
                if (AppHost_Const.is_Ads_Active) {

                    if (AppHost_Const.start_admob >= AppHost_Const.Adshowsec) {
                        // A non-cancelable loading dialog covers the screen while the interstitial
                        // loads, so the call cannot be used in the meantime.
                        dialog = new Dialog(this);
                        View adloadui = LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null);
                        dialog.setContentView(adloadui);
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                        mInterstitialAd.setAdUnitId(AppHost_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest);
                        mInterstitialAd.setAdListener(new AdListener() {


                            @Override
                            public void onAdLoaded() {
                                Log.e("aaaa", "onAdLoaded: ");
                                dialog.dismiss();
                                // The ad is shown only while the activity is at least STARTED.
                                // Otherwise the activity just closes.
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {


                                    mInterstitialAd.show();


                                } else {
                                    onBackPressed();
                                }

                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                               // After an AdMob failure, the Facebook interstitial is tried only
                               // when start_fb has reached FBAdshowsec; otherwise the activity
                               // closes.
                               dialog.dismiss();
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (AppHost_Const.start_fb >= AppHost_Const.FBAdshowsec) {
                                           fbinterestial();
                                        } else {

                                            onBackPressed();
                                        }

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

                            @Override
                            public void onAdClosed() {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // The counter is set back to 0 before leaving, so the next
                                        // threshold check fails until the counter is raised again.
                                        AppHost_Const.start_admob = 0;

                                        onBackPressed();
                                    }
                                });

                            }
                        });
                    } else {

                        onBackPressed();
                    }
                } else {


                    onBackPressed();
                }
            }
        } else {
            // The offline dialog cannot be closed by touching outside it. Its OK button finishes
            // every activity in this task, not just this one.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AP_CallingActivity.this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.customview, viewGroup, false);
            alertDialogBuilder.setView(dialogView);
            Button buttonOk = dialogView.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAffinity();

                }
            });
            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }


    private Uri getMedia(String mediaName) {
        return URLUtil.isValidUrl(mediaName) ? Uri.parse(mediaName) : Uri.parse("android.resource://" + this.getPackageName() + "/raw/" + mediaName);
    }

    /**
     * Reports whether the device declares the camera feature. onCreate calls it but does not use
     * the result.
     */
    private boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Stores the opened camera in currentCamera and returns it. If Camera.open throws, for example
     * because the id does not exist or the camera is held elsewhere, the result is null.
     */
    public Camera getCameraInstance(int id) {
        this.currentCamera = null;

        try {
            this.currentCamera = Camera.open(id);
        } catch (Exception e) {
        }

        return this.currentCamera;
    }

    // Lets the camera preview be dragged around the screen.
    private View.OnTouchListener onTouchListener() {
        return new View.OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility"})
            public boolean onTouch(View view, MotionEvent event) {
                int X = (int) event.getRawX();
                int Y = (int) event.getRawY();
                // The mask drops the pointer-index bits. Up, cancel and outside are ignored.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // The preview's layout params must be RelativeLayout.LayoutParams, or this
                        // cast throws.
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // Worked example: with leftMargin 100 and a touch at raw X 150, xDelta is
                        // 50. A move to raw X 230 then sets leftMargin to 180, so the preview
                        // keeps the same spot under the finger.
                        AP_CallingActivity.this.xDelta = X - lParams.leftMargin;
                        AP_CallingActivity.this.yDelta = Y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                    default:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.leftMargin = X - AP_CallingActivity.this.xDelta;
                        layoutParams.topMargin = Y - AP_CallingActivity.this.yDelta;
                        // Right and bottom margins are zeroed so that only left and top set the
                        // position.
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;
                        view.setLayoutParams(layoutParams);
                }

                // Returning true consumes every event, so the rest of the gesture keeps coming to
                // this listener.
                AP_CallingActivity.this.mainlayout.invalidate();
                return true;
            }
        };
    }

    /**
     * Loads a Facebook interstitial as the second ad choice. Every outcome except a displayed ad
     * ends in onBackPressed, and dismissing the ad also sets start_fb back to 0.
     */
    public void fbinterestial() {
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, AppHost_Const.FB_INTRESTITIAL_AD_PUB_ID2);

        InterstitialAdListener adListener = new InterstitialAdListener() {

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
                // As with the AdMob ad, it is shown only while the activity is at least STARTED;
                // otherwise the activity closes.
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
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Non-null only while the receiver is registered.
     */
    private NetworkChangeReceiver brd;
    /**
     * Set by NetworkChangeReceiver: true on its first broadcast, and false once a network is
     * available and Constant.isOnline agrees.
     */
    private boolean offline;
    /**
     * Microphone mute state saved in onStop so that onRestart can apply it again.
     */
    private boolean micMuted;
    private RelativeLayout mainlayout;

    /**
     * The camera is stopped and released here, if one is held. The receiver is unregistered only
     * if registerNetworkReceiver registered it.
     */
    public void onBackPressed() {
        if (this.brd != null) {
            this.unregisterReceiver(this.brd);
            // Clearing the field stops onDestroy from unregistering the same receiver a second
            // time, which would throw IllegalArgumentException.
            this.brd = null;
        }
        if (this.mCamera != null) {
            this.mCamera.stopPreview();
            this.mCamera.release();
            this.mCamera = null;
        }
        this.finish();
        super.onBackPressed();
    }

    /**
     * While the call is out of sight, the camera, the call audio mode and the microphone mute are
     * handed back to the system. onRestart takes them again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (this.mCamera != null) {
            this.mCamera.stopPreview();
            this.mCamera.release();
            this.mCamera = null;
        }
        AudioManager audioManager = (AudioManager) this.getApplicationContext().getSystemService(AUDIO_SERVICE);
        // The mute state is saved before the microphone is unmuted and the mode is set back to
        // MODE_NORMAL, so other apps get normal audio while this one is stopped.
        this.micMuted = audioManager.isMicrophoneMute();
        audioManager.setMicrophoneMute(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop left the microphone unmuted, so calling the toggle mutes it again and also sets
        // MODE_IN_CALL back.
        if (this.micMuted) {
            this.mute();
        }
        // The camera released in onStop is reopened with the same id. It may be null if opening
        // fails.
        this.mCamera = this.getCameraInstance(this.currentCameraId);
        if (this.mCamera != null) {
            this.mCamera.setDisplayOrientation(90);
        }
        // The old preview is built around the released camera, so it is replaced rather than
        // reused.
        this.preview.removeView(this.mPreview);
        this.mPreview = new CameraPreview(this, this.mCamera);
        this.preview.addView(this.mPreview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered here if onBackPressed has not already done so.
        if (this.brd != null) {
            this.unregisterReceiver(this.brd);
        }
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * True until the first broadcast arrives.
         */
        boolean initial;

        public NetworkChangeReceiver() {
            this.initial = true;
        }

        public void onReceive(final Context context, final Intent intent) {
            // The first broadcast received sets offline to true. Any later broadcast clears it once
            // a Wi-Fi or mobile network is available and Constant.isOnline agrees.
            if (this.initial) {
                this.initial = false;
                AP_CallingActivity.this.offline = true;
            }

            // Both network types are looked up by type, and either lookup can return null.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Either network type may be absent on the device
            if ((wifiNetwork != null && wifiNetwork.isAvailable()) || (mobileNetwork != null && mobileNetwork.isAvailable())) {
                if (Constant.isOnline(context)) {
                    AP_CallingActivity.this.offline = false;

                }
            }
        }
    }

}
