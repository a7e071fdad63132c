/*
 * Robolectric tests of the call screens: the room call reached from the connecting screen, the
 * call opened from a pushed video address, and the camera, microphone, video choice, mute popup,
 * network and hang-up behaviour around them. Each test first goes through a later-run splash, then
 * builds call screens with a "callroom" or "url" extra and moves the main looper clock to fire
 * their posted work. Database contents come from small JSON files in a temporary folder, selected
 * through the firebase.database.file property before the screen is built.
 */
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
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Supplier;

import quavonex.girlvideochat.host.newindiangirlchat.LiveVideocall.AP_ConnectingLivecall;
import quavonex.girlvideochat.host.newindiangirlchat.RandomVideocall.AP_RandomCall_StartActivity;
import quavonex.girlvideochat.host.newindiangirlchat.RandomVideocall.AP_RandomcallActivity;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AppHost_Const;

public class CallTest extends AppTest {
    /**
     * Fresh folder per test for the database files written below.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** A MediaPlayer that keeps the size listener the app sets on it and ignores start(). */
    static class Player extends MediaPlayer {
        /**
         * Holds the listener so playVideo can report a size by hand.
         */
        OnVideoSizeChangedListener size;
        @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { size = l; }
        /**
         * The test runtime has nothing to play, so start does nothing.
         */
        @Override public void start() {}
    }

    /** The video becomes prepared and reports its size, as the player would. */
    static void playVideo(View videoview) {
        Player p = new Player();
        // Fires the prepared listener the screen set on its VideoView. The screen registers its
        // size listener inside that callback, so p.size is set by the time the next line uses it.
        shadowOf((android.widget.VideoView) videoview).getOnPreparedListener().onPrepared(p);
        // The size itself does not matter to the tests; the popup checks below count their delays
        // from this call.
        p.size.onVideoSizeChanged(p, 640, 480);
    }

    /** Call screens on a device whose cameras cannot be opened (none there, or in use). */
    public static class NoCameraCall extends AP_CallingActivity {
        /**
         * Returning null makes every camera open fail, which drives the screen's path for a
         * missing camera.
         */
        @Override public Camera getCameraInstance(int id) { return null; }
    }

    public static class NoCameraPushCall extends AP_OnesignalCallingActivity {
        @Override public Camera getCameraInstance(int id) { return null; }
    }

    /**
     * advance(0) runs the work posted during setup, so the returned screen has already chosen its
     * video.
     */
    ActivityController<AP_CallingActivity> callScreen(String room) {
        ActivityController<AP_CallingActivity> c = Robolectric.buildActivity(AP_CallingActivity.class,
                new Intent(app, AP_CallingActivity.class).putExtra("callroom", room)).setup();
        advance(0);
        return c;
    }

    AP_CallingActivity call(String room) {
        return callScreen(room).get();
    }

    static int previews(android.app.Activity call) {
        // Number of children in the preview container; the tests expect exactly one after switches
        // and returns.
        return ((ViewGroup) call.findViewById(R.id.camera_preview)).getChildCount();
    }

    @Test
    public void connectingOpensRoomCallWithMuteAndCameraSwitch() {
        // Goes through the splash first so the app's start-up state is in place before the call
        // screens run.
        launchLaterRun();
        prefs().edit().putString("callroom", "ChatRoom 1").commit();
        AP_ConnectingLivecall connecting = Robolectric.buildActivity(AP_ConnectingLivecall.class).setup().get();
        // 6 s of clock is enough for the connecting screen to start the call, which next then
        // builds.
        advance(6000);
        AP_CallingActivity call = next(connecting, AP_CallingActivity.class);
        advance(0);
        // The room holds more than one sample video and either may be chosen, so both addresses
        // are accepted.
        assertTrue(Arrays.asList("https://videos.example/fake/priya.mp4", "https://videos.example/fake/mei.mp4")
                .contains(shadowOf(call.videoview).getVideoURIString()));

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The first tap sets the system microphone mute and shows the unmute icon; the second
        // undoes both.
        call.findViewById(R.id.mute).performClick();
        assertTrue(audio.isMicrophoneMute());
        assertEquals(R.drawable.unmute, imageRes(call.findViewById(R.id.mute)));
        call.findViewById(R.id.mute).performClick();
        assertFalse(audio.isMicrophoneMute());
        assertEquals(R.drawable.mute, imageRes(call.findViewById(R.id.mute)));

        // The switch releases the held camera and opens the other, with the icon to match.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The call starts on camera 1. Two switches go to 0 and back, and the single preview child
        // at the end shows each switch replaced the old preview rather than adding one.
        Camera front = call.currentCamera;
        call.findViewById(R.id.cameraback).performClick();
        assertTrue(shadowOf(front).isReleased());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(R.drawable.camerafront, imageRes(call.findViewById(R.id.cameraback)));
        call.findViewById(R.id.cameraback).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(R.drawable.cameraback, imageRes(call.findViewById(R.id.cameraback)));
        assertEquals(1, previews(call));
    }

    /**
     * Mutes a call screen, leaves it and comes back: while it is stopped the camera is released
     * and the mic and audio mode are back to normal; after the return both are taken again.
     */
    static void muteLeaveAndReturn(ActivityController<?> screen, Supplier<Camera> camera) {
        // Shared by the room call and the pushed call, so both lifecycles are checked the same
        // way.
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Taken before leaving, since the screen opens a new camera on return and the supplier
        // then gives that one.
        Camera cam = camera.get();
        screen.get().findViewById(R.id.mute).performClick();
        // pause then stop, the order Android uses when the screen goes to the background.
        screen.pause().stop();
        assertTrue(shadowOf(cam).isReleased());
        // The mute from the first tap is lifted while stopped, so the microphone and the normal
        // audio mode are given back.
        assertFalse(audio.isMicrophoneMute());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        // restart then resume brings the screen back, where it must open a new camera, keep one
        // preview and set mute and in-call mode again.
        screen.restart().resume();
        assertNotSame(cam, camera.get());
        assertFalse(shadowOf(camera.get()).isReleased());
        assertEquals(1, previews(screen.get()));
        assertTrue(audio.isMicrophoneMute());
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
    }

    @Test
    public void leavingCallFreesCameraAndMicUntilItReturns() {
        launchLaterRun();
        ActivityController<AP_CallingActivity> screen = callScreen("ChatRoom 1");
        // The supplier reads currentCamera anew each time, since the field changes on return.
        muteLeaveAndReturn(screen, () -> screen.get().currentCamera);
    }

    @Test
    public void callsGoOnWithoutACamera() {
        launchLaterRun();
        // Gets a room extra like a real call; switching and hanging up must still work with no
        // camera.
        AP_CallingActivity c = Robolectric.buildActivity(NoCameraCall.class,
                new Intent(app, NoCameraCall.class).putExtra("callroom", "ChatRoom 1")).setup().get();
        c.findViewById(R.id.cameraback).performClick();
        c.findViewById(R.id.hangup).performClick();
        assertTrue(c.isFinishing());
        AP_OnesignalCallingActivity push = Robolectric.buildActivity(NoCameraPushCall.class,
                new Intent(app, NoCameraPushCall.class).putExtra("url", "https://v.example/p.mp4")).setup().get();
        push.findViewById(R.id.cameraback).performClick();
        // Even without a camera, the pushed call has exactly one preview child after the switch.
        assertEquals(1, previews(push));
    }

    @Test
    public void emptyRoomListAndVideoWithoutMuteFieldDoNotCrash() throws Exception {
        launchLaterRun();
        File db = tmp.newFile("db.json");
        System.setProperty("firebase.database.file", db.getPath());
        // A video node with no entries: the screen sets no video instead of failing.
        Files.write(db.toPath(), "{\"Fakevideo\":{}}".getBytes());
        assertNull(shadowOf(call("ChatRoom 1").videoview).getVideoURIString());
        // A single entry without a mute field: its video is used and MUTE stays null.
        Files.write(db.toPath(), ("{\"Fakevideo\":{\"a\":{\"category\":\"ChatRoom 1\",\"vidname\":\"Aya\","
                + "\"vidpath\":\"https://v.example/aya.mp4\"}}}").getBytes());
        AP_CallingActivity c = call("ChatRoom 1");
        assertEquals("https://v.example/aya.mp4", shadowOf(c.videoview).getVideoURIString());
        assertNull(c.MUTE);
    }

    @Test
    public void offlineScreensSurviveNetworkChangeWithoutMobileData() {
        launchLaterRun();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // No active network, no mobile network info and Wi-Fi disconnected: the screens must build
        // and take a connectivity broadcast on a device without mobile data.
        cm.setActiveNetworkInfo(null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        call("ChatRoom 1");
        Robolectric.buildActivity(AP_OnesignalCallingActivity.class,
                new Intent(app, AP_OnesignalCallingActivity.class).putExtra("url", "https://v.example/p.mp4")).setup();
        Robolectric.buildActivity(AP_RandomcallActivity.class).setup();
        Robolectric.buildActivity(AP_RandomCall_StartActivity.class).setup();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The four screens built above leave four receivers for this broadcast; the send below
        // must reach them all without a crash.
        assertEquals(4, shadowOf((android.app.Application) app).getReceiversForIntent(change).size());
        app.sendBroadcast(change);
        advance(0);
    }

    @Test
    public void roomSubstringMatchElseAllVideosAndMutedPopup() throws Exception {
        launchLaterRun();
        File db = tmp.newFile("db.json");
        // The room name need only appear inside the category: "ChatRoom 1" matches "Asian ChatRoom
        // 1x".
        String aya = "\"a\":{\"category\":\"Asian ChatRoom 1x\",\"vidname\":\"Aya\",\"vidpath\":\"https://v.example/aya.mp4\",\"mute\":\"yes\"}";
        String zoe = "\"c\":{\"category\":\"Other\",\"vidname\":\"Zoe\",\"vidpath\":\"https://v.example/zoe.mp4\",\"mute\":\"no\"}";
        String nocat = "\"b\":{\"vidname\":\"Nocat\",\"vidpath\":\"https://v.example/nocat.mp4\",\"mute\":\"no\"}";
        Files.write(db.toPath(), ("{\"Fakevideo\":{" + aya + "," + nocat + "," + zoe + "}}").getBytes());
        System.setProperty("firebase.database.file", db.getPath());

        // Only the first entry's category contains the room, so its video is picked over the other
        // two.
        AP_CallingActivity muted = call("ChatRoom 1");
        assertEquals("https://v.example/aya.mp4", shadowOf(muted.videoview).getVideoURIString());
        View popup = muted.findViewById(R.id.mutepopup);
        playVideo(muted.videoview);
        // The popup appears 3000 ms after the video reports its size: hidden at 2900, shown at
        // 3000 with the entry's vidname in the text, and hidden again 4000 ms later.
        advance(2900);
        assertEquals(View.GONE, popup.getVisibility());
        advance(100);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("Aya muted this call", ((TextView) muted.findViewById(R.id.mutetext)).getText().toString());
        advance(4000);
        assertEquals(View.GONE, popup.getVisibility());

        // No category matches: a video from all entries, here the one without a category; not muted.
        Files.write(db.toPath(), ("{\"Fakevideo\":{" + nocat + "}}").getBytes());
        // A new screen reads the rewritten file, which now has the entry without a category.
        AP_CallingActivity plain = call("ChatRoom 1");
        assertEquals("https://v.example/nocat.mp4", shadowOf(plain.videoview).getVideoURIString());
        playVideo(plain.videoview);
        // This entry's mute is "no", so after the same 3000 ms the popup stays hidden.
        advance(3000);
        assertEquals(View.GONE, plain.findViewById(R.id.mutepopup).getVisibility());
    }

    @Test
    public void hangUpLeavesAfterAdsOrOfflineDialog() {
        launchLaterRun();
        // Default state: ads on but both counters at zero, so hang-up finishes at once and
        // releases the camera.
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

        // Offline, hang-up shows a dialog instead of leaving, and only its OK button finishes the
        // screen.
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
