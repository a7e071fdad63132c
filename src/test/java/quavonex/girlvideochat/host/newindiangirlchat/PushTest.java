package quavonex.girlvideochat.host.newindiangirlchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.onesignal.OSNotificationAction;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import quavonex.girlvideochat.host.newindiangirlchat.LiveVideocall.AP_LivecallActivity;
import quavonex.girlvideochat.host.newindiangirlchat.RandomVideocall.AP_ConnectingRandomcall;
import quavonex.girlvideochat.host.newindiangirlchat.RandomVideocall.AP_RandomcallActivity;

public class PushTest extends AppTest {

    /** Opens a pushed notification carrying id and url; returns the screen the app started. */
    Intent open(String id, String url) throws Exception {
        JSONObject data = new JSONObject().put("id", id);
        if (url != null) data.put("url", url);
        OneSignal.openPush(data, OSNotificationAction.ActionType.Opened, null);
        advance(0);
        return shadowOf((Application) app).getNextStartedActivity();
    }

    static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void receivedPushLogsCustomKey() throws Exception {
        OneSignal.receivePush(new JSONObject().put("other", "x"));
        OneSignal.receivePush(new JSONObject().put("customkey", "v"));
        advance(0);
        assertEquals(1, ShadowLog.getLogsForTag("OneSignalExample").size());
        assertEquals("customkey set with value: v", ShadowLog.getLogsForTag("OneSignalExample").get(0).msg);
    }

    @Test
    public void openedPushOpensNewsPage() throws Exception {
        Intent i = open("1", "https://news.example/a");
        assertEquals(AP_NewsopenActivity.class.getName(), screen(i));
        AP_NewsopenActivity news = Robolectric.buildActivity(AP_NewsopenActivity.class, i).setup().get();
        assertEquals("https://news.example/a", shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void openedPushIdsPickTheirScreens() throws Exception {
        assertEquals(AP_LivecallActivity.class.getName(), screen(open("2", "live")));
        assertEquals(AP_RandomcallActivity.class.getName(), screen(open("2", "random")));
        assertEquals(AP_LivecallActivity.class.getName(), screen(open("2", "other")));
        Intent call = open("3", "https://videos.example/push.mp4");
        assertEquals(AP_OnesignalCallingActivity.class.getName(), screen(call));
        assertEquals("https://videos.example/push.mp4", call.getStringExtra("url"));
        Intent link = open("4", "https://link.example/x");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://link.example/x", link.getDataString());
        assertNull(open("1", null));
    }

    @Test
    public void pushedVideoCallShowsOnlineThenHangsUpToRandomConnecting() throws Exception {
        launchLaterRun();
        Intent i = open("3", "https://videos.example/push.mp4");
        AP_OnesignalCallingActivity call = Robolectric.buildActivity(AP_OnesignalCallingActivity.class, i).setup().get();
        assertEquals("https://videos.example/push.mp4", shadowOf(call.videoview).getVideoURIString());

        View online = call.findViewById(R.id.online);
        CallTest.playVideo(call.videoview);
        advance(2900);
        assertNotEquals(View.VISIBLE, online.getVisibility());
        advance(100);
        assertEquals(View.VISIBLE, online.getVisibility());
        String name = ((TextView) call.findViewById(R.id.name)).getText().toString();
        assertTrue(name, name.endsWith(" is Online"));
        assertTrue(name, call.girlname.contains(name.substring(0, name.length() - " is Online".length())));

        call.findViewById(R.id.hangup).performClick();
        AP_ConnectingRandomcall connecting = next(call, AP_ConnectingRandomcall.class);
        assertEquals("Europian", ((TextView) connecting.findViewById(R.id.callroomshow)).getText().toString());
    }

    @Test
    public void pushedCallKeepsItsVideoAndFreesCameraMicAndTimerWhenLeft() throws Exception {
        launchLaterRun();
        ActivityController<AP_OnesignalCallingActivity> screen =
                Robolectric.buildActivity(AP_OnesignalCallingActivity.class, open("3", "https://videos.example/push.mp4")).setup();
        screen.recreate();
        AP_OnesignalCallingActivity call = screen.get();
        assertEquals("https://videos.example/push.mp4", shadowOf(call.videoview).getVideoURIString());

        call.findViewById(R.id.cameraback).performClick();
        assertEquals(1, CallTest.previews(call));
        CallTest.muteLeaveAndReturn(screen, () -> call.camera);

        // The "is Online" loop ends with the screen.
        CallTest.playVideo(call.videoview);
        advance(3000);
        TextView name = call.findViewById(R.id.name);
        name.setText("x");
        screen.pause().stop().destroy();
        advance(6000);
        assertEquals("x", name.getText().toString());
    }
}
