package quavonex.girlvideochat.host.newindiangirlchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import quavonex.girlvideochat.host.newindiangirlchat.LiveVideocall.AP_ConnectingLivecall;
import quavonex.girlvideochat.host.newindiangirlchat.LiveVideocall.AP_LivecallActivity;
import quavonex.girlvideochat.host.newindiangirlchat.LiveVideocall.AP_Livecall_StartActivity;
import quavonex.girlvideochat.host.newindiangirlchat.RandomVideocall.AP_RandomCall_StartActivity;
import quavonex.girlvideochat.host.newindiangirlchat.RandomVideocall.AP_RandomcallActivity;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AP_Ads_SplashActivity;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AppHost_Const;

/** Live rooms and random regions lists, the name screen with its ad gate, the connecting screen. */
public class RoomsTest extends AppTest {
    private static final String CONNECTING = AP_ConnectingLivecall.class.getName();

    /** The main screen as the later-run splash opens it (no interstitial fill). */
    private AP_MainActivity main() {
        AP_Ads_SplashActivity splash = launchLaterRun();
        advance(8000);
        return next(splash, AP_MainActivity.class);
    }

    /** The live rooms list from the main screen (write settings are granted here, no system page). */
    private AP_LivecallActivity liveList(AP_MainActivity main) {
        main.findViewById(R.id.livecall).performClick();
        return next(main, AP_LivecallActivity.class);
    }

    /** Every row of the list, laid out tall enough to hold them all. */
    private static View[] rows(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
        View[] rows = new View[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = list.getChildAt(i);
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void start(Activity nameScreen, String name) {
        ((EditText) nameScreen.findViewById(R.id.name)).setText(name);
        nameScreen.findViewById(R.id.start).performClick();
    }

    private static AP_Livecall_StartActivity nameScreen(String name) {
        AP_Livecall_StartActivity s = Robolectric.buildActivity(AP_Livecall_StartActivity.class).setup().get();
        start(s, name);
        return s;
    }

    @Test
    public void roomAndRegionRowsOpenTheirNameScreens() {
        AP_MainActivity main = main();
        AP_LivecallActivity live = liveList(main);
        View[] rows = rows(live, R.id.livecallrecyclerview);
        assertEquals(12, rows.length);
        assertEquals("ChatRoom 1", text(rows[0], R.id.roomname));
        assertEquals("USA - Desi chat", text(rows[0], R.id.roomtitle));
        assertEquals(R.drawable.room1, imageRes(rows[0].findViewById(R.id.roomimg)));
        rows[0].performClick();
        assertEquals("ChatRoom 1", prefs().getString("callroom", null));
        assertEquals("room1", prefs().getString("callroomimg", null));
        next(live, AP_Livecall_StartActivity.class);

        main.findViewById(R.id.randomcall).performClick();
        AP_RandomcallActivity random = next(main, AP_RandomcallActivity.class);
        rows = rows(random, R.id.randomcallrecyclerview);
        assertEquals(16, rows.length);
        assertEquals("Asian", text(rows[0], R.id.roomname));
        assertEquals(View.GONE, rows[0].findViewById(R.id.roomtitle).getVisibility());
        rows[0].performClick();
        assertEquals("Asian", prefs().getString("callroom", null));
        assertEquals("asian", prefs().getString("callroomimg", null));
        // The random name screen leads to the same connecting screen as the live one.
        AP_RandomCall_StartActivity name = next(random, AP_RandomCall_StartActivity.class);
        start(name, "Ravi");
        assertEquals(CONNECTING, opened(name));
    }

    @Test
    public void liveListBannerFallsBackToAdMobWhenFacebookHasNoFill() {
        AP_LivecallActivity live = liveList(main());
        android.view.ViewGroup slot = live.findViewById(R.id.bannerad);
        advance(1000);
        assertEquals(1, slot.getChildCount());
        assertEquals(AP_Ads_SplashActivity.adView, slot.getChildAt(0));
    }

    @Test
    public void nativeAdsAreSplicedBetweenRows() {
        AP_MainActivity main = main();
        MobileAds.testFill = "some headline";
        AP_LivecallActivity live = liveList(main);
        advance(100);
        View[] rows = rows(live, R.id.livecallrecyclerview);
        assertEquals(17, rows.length);
        for (int i = 0, room = 1; i < rows.length; i++) {
            if (i == 2 || i == 5 || i == 8 || i == 11 || i == 14) {
                assertEquals("some headline", text(rows[i], R.id.adheadline));
            } else {
                assertEquals("ChatRoom " + room++, text(rows[i], R.id.roomname));
            }
        }
        assertEquals("India - Desi Chat", text(rows[3], R.id.roomtitle));
        assertEquals("Rasia - Dating", text(rows[16], R.id.roomtitle));
        rows[3].performClick();
        assertEquals("ChatRoom 3", prefs().getString("callroom", null));
        assertEquals("room3", prefs().getString("callroomimg", null));

        main.findViewById(R.id.randomcall).performClick();
        AP_RandomcallActivity random = next(main, AP_RandomcallActivity.class);
        advance(100);
        rows = rows(random, R.id.randomcallrecyclerview);
        assertEquals(21, rows.length);
        for (int i : new int[] {2, 6, 10, 14, 18}) {
            assertEquals("some headline", text(rows[i], R.id.adheadline));
        }
        assertEquals("American", text(rows[3], R.id.roomname));
        assertEquals(R.drawable.american, imageRes(rows[3].findViewById(R.id.roomimg)));
        assertEquals("Shrilankan", text(rows[20], R.id.roomname));
    }

    /** The live name screen as a room tap opens it (room "ChatRoom 1", image room1). */
    private AP_Livecall_StartActivity liveNameScreen() {
        AP_LivecallActivity live = liveList(main());
        rows(live, R.id.livecallrecyclerview)[0].performClick();
        return next(live, AP_Livecall_StartActivity.class);
    }

    @Test
    public void nameScreenNeedsNameSwapsGenderAndOpensConnecting() {
        AP_Livecall_StartActivity s = liveNameScreen();
        start(s, "");
        assertEquals("You did not enter a username", ShadowToast.getTextOfLatestToast());
        assertNull(opened(s));
        assertFalse(s.isFinishing());

        s.findViewById(R.id.female).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.femalecheck).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.malecheck).getVisibility());
        s.findViewById(R.id.male).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.malecheck).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.femalecheck).getVisibility());

        AppHost_Const.start_admob = AppHost_Const.Adshowsec - 1;
        start(s, "Ravi");
        next(s, AP_ConnectingLivecall.class);
        assertTrue(s.isFinishing());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AP_Livecall_StartActivity offline = nameScreen("Ravi");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(opened(offline));
        dialog.findViewById(R.id.buttonOk).performClick();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void adGateBeforeConnecting() {
        AppHost_Const.start_admob = AppHost_Const.Adshowsec;
        AppHost_Const.is_Ads_Active = false;
        assertEquals(CONNECTING, opened(nameScreen("Ravi")));

        AppHost_Const.is_Ads_Active = true;
        MobileAds.testFill = "some headline";
        AP_Livecall_StartActivity s = nameScreen("Ravi");
        assertNull(opened(s));
        advance(100);
        assertEquals(0, AppHost_Const.start_admob);
        assertEquals(CONNECTING, opened(s));

        // AdMob fails: the Facebook counter decides; shown-and-dismissed resets it, no fill keeps it.
        MobileAds.testFill = null;
        int fb = AppHost_Const.FBAdshowsec;
        int[][] cases = {{fb - 1, 1, fb - 1}, {fb, 1, 0}, {fb, 0, fb}};
        for (int[] c : cases) {
            AppHost_Const.start_admob = AppHost_Const.Adshowsec;
            AppHost_Const.start_fb = c[0];
            com.facebook.ads.InterstitialAd.testFill = c[1] == 1;
            s = nameScreen("Ravi");
            advance(100);
            assertEquals(c[2], AppHost_Const.start_fb);
            assertEquals(CONNECTING, opened(s));
        }
    }

    @Test
    public void connectingShowsRoomAndCallsAfterSixSeconds() {
        AP_Livecall_StartActivity s = liveNameScreen();
        start(s, "Ravi");
        AP_ConnectingLivecall c = next(s, AP_ConnectingLivecall.class);
        assertEquals("ChatRoom 1", text(c.getWindow().getDecorView(), R.id.callroomshow));
        assertEquals(R.drawable.room1, imageRes(c.findViewById(R.id.img)));
        assertTrue(text(c.getWindow().getDecorView(), R.id.randomnumber).matches("\\d{4}"));
        advance(5900);
        assertNull(opened(c));
        advance(100);
        Intent call = shadowOf(c).getNextStartedActivity();
        assertEquals(AP_CallingActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("ChatRoom 1", call.getStringExtra("callroom"));

        ActivityController<AP_ConnectingLivecall> back = Robolectric.buildActivity(AP_ConnectingLivecall.class).setup();
        advance(3000);
        back.get().onBackPressed();
        advance(6000);
        assertNull(opened(back.get()));

        ActivityController<AP_ConnectingLivecall> left = Robolectric.buildActivity(AP_ConnectingLivecall.class).setup();
        advance(3000);
        left.pause().stop();
        advance(6000);
        assertNull(opened(left.get()));
    }
}
