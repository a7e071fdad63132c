package quavonex.girlvideochat.host.newindiangirlchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import quavonex.girlvideochat.host.newindiangirlchat.LiveVideocall.AP_ConnectingLivecall;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AppHost_Const;

public class CallTest extends AppTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** A MediaPlayer that keeps the size listener the app sets on it and ignores start(). */
    static class Player extends MediaPlayer {
        OnVideoSizeChangedListener size;
        @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { size = l; }
        @Override public void start() {}
    }

    /** The video becomes prepared and reports its size, as the player would. */
    static void playVideo(View videoview) {
        Player p = new Player();
        shadowOf((android.widget.VideoView) videoview).getOnPreparedListener().onPrepared(p);
        p.size.onVideoSizeChanged(p, 640, 480);
    }

    AP_CallingActivity call(String room) {
        AP_CallingActivity a = Robolectric.buildActivity(AP_CallingActivity.class,
                new Intent(app, AP_CallingActivity.class).putExtra("callroom", room)).setup().get();
        advance(0);
        return a;
    }

    @Test
    public void connectingOpensRoomCallWithMuteAndCameraSwitch() {
        launchLaterRun();
        prefs().edit().putString("callroom", "ChatRoom 1").commit();
        AP_ConnectingLivecall connecting = Robolectric.buildActivity(AP_ConnectingLivecall.class).setup().get();
        advance(6000);
        AP_CallingActivity call = next(connecting, AP_CallingActivity.class);
        advance(0);
        assertTrue(Arrays.asList("https://videos.example/fake/priya.mp4", "https://videos.example/fake/mei.mp4")
                .contains(shadowOf(call.videoview).getVideoURIString()));

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        call.findViewById(R.id.mute).performClick();
        assertTrue(audio.isMicrophoneMute());
        assertEquals(R.drawable.unmute, imageRes(call.findViewById(R.id.mute)));
        call.findViewById(R.id.mute).performClick();
        assertFalse(audio.isMicrophoneMute());
        assertEquals(R.drawable.mute, imageRes(call.findViewById(R.id.mute)));

        // The switch releases the held camera and opens the other, with the icon to match.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Camera front = call.currentCamera;
        call.findViewById(R.id.cameraback).performClick();
        assertTrue(shadowOf(front).isReleased());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(R.drawable.camerafront, imageRes(call.findViewById(R.id.cameraback)));
        call.findViewById(R.id.cameraback).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(R.drawable.cameraback, imageRes(call.findViewById(R.id.cameraback)));
    }

    @Test
    public void roomSubstringMatchElseAllVideosAndMutedPopup() throws Exception {
        launchLaterRun();
        File db = tmp.newFile("db.json");
        String aya = "\"a\":{\"category\":\"Asian ChatRoom 1x\",\"vidname\":\"Aya\",\"vidpath\":\"https://v.example/aya.mp4\",\"mute\":\"yes\"}";
        String zoe = "\"c\":{\"category\":\"Other\",\"vidname\":\"Zoe\",\"vidpath\":\"https://v.example/zoe.mp4\",\"mute\":\"no\"}";
        String nocat = "\"b\":{\"vidname\":\"Nocat\",\"vidpath\":\"https://v.example/nocat.mp4\",\"mute\":\"no\"}";
        Files.write(db.toPath(), ("{\"Fakevideo\":{" + aya + "," + nocat + "," + zoe + "}}").getBytes());
        System.setProperty("firebase.database.file", db.getPath());

        AP_CallingActivity muted = call("ChatRoom 1");
        assertEquals("https://v.example/aya.mp4", shadowOf(muted.videoview).getVideoURIString());
        View popup = muted.findViewById(R.id.mutepopup);
        playVideo(muted.videoview);
        advance(2900);
        assertEquals(View.GONE, popup.getVisibility());
        advance(100);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("Aya muted this call", ((TextView) muted.findViewById(R.id.mutetext)).getText().toString());
        advance(4000);
        assertEquals(View.GONE, popup.getVisibility());

        // No category matches: a video from all entries, here the one without a category; not muted.
        Files.write(db.toPath(), ("{\"Fakevideo\":{" + nocat + "}}").getBytes());
        AP_CallingActivity plain = call("ChatRoom 1");
        assertEquals("https://v.example/nocat.mp4", shadowOf(plain.videoview).getVideoURIString());
        playVideo(plain.videoview);
        advance(3000);
        assertEquals(View.GONE, plain.findViewById(R.id.mutepopup).getVisibility());
    }

    @Test
    public void hangUpLeavesAfterAdsOrOfflineDialog() {
        launchLaterRun();
        AP_CallingActivity c = call("ChatRoom 1");
        Camera cam = c.currentCamera;
        c.findViewById(R.id.hangup).performClick();
        assertTrue(c.isFinishing());
        assertTrue(shadowOf(cam).isReleased());

        // AdMob fails, Facebook fills: shown, dismissed, its counter reset, then leaves.
        AppHost_Const.start_admob = AppHost_Const.Adshowsec;
        AppHost_Const.start_fb = AppHost_Const.FBAdshowsec;
        com.facebook.ads.InterstitialAd.testFill = true;
        c = call("ChatRoom 1");
        c.findViewById(R.id.hangup).performClick();
        assertFalse(c.isFinishing());
        advance(0);
        assertTrue(c.isFinishing());
        assertEquals(0, AppHost_Const.start_fb);

        // AdMob fills: shown, closed, its counter reset, then leaves.
        AppHost_Const.start_fb = 0;
        MobileAds.testFill = "Ad";
        c = call("ChatRoom 1");
        c.findViewById(R.id.hangup).performClick();
        advance(0);
        assertTrue(c.isFinishing());
        assertEquals(0, AppHost_Const.start_admob);

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        c = call("ChatRoom 1");
        c.findViewById(R.id.hangup).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(c.isFinishing());
        d.findViewById(R.id.buttonOk).performClick();
        assertTrue(c.isFinishing());
    }
}
