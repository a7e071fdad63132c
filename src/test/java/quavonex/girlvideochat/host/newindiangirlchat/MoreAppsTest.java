/*
 * Robolectric tests of the promoted apps. The splash fetches this package's list from the local ad
 * server into two static lists, and the More apps screen shows it in a three-column grid where a
 * confirmed tap opens the app's store page, or the web page when nothing handles market: links. A
 * second test serves its own data to check how the fetch treats an entry with a missing key and a
 * server that is down.
 */
package quavonex.girlvideochat.host.newindiangirlchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import adserver.AdServer;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AP_Ads_MoreApps;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AP_Ads_SplashActivity;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AP_MoreAppActivity;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AppHost_Const;

/** The promoted apps: the splash's fetch from the ad server and the More apps screen. */
public class MoreAppsTest extends AppTest {
    /**
     * Per-test folder for custom ad server data.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static List<String> names(List<AP_Ads_MoreApps> apps) {
        // Names only, so the lists compare by content in the asserts.
        return apps.stream().map(AP_Ads_MoreApps::getApp_name).collect(Collectors.toList());
    }

    /** A finger down and up on the row at the position, then yes in the confirmation. */
    private static Intent download(AP_MoreAppActivity more, RecyclerView list, int position) {
        View row = list.getChildAt(position);
        // Centre of the row in the list's coordinates, since the touch is sent to the list, not to
        // the row.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point make a tap the list can recognise.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are You Want To Download This App?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // advance(0) runs the work posted by the positive button, which starts the store intent.
        AppTest.advance(0);
        return shadowOf(more).getNextStartedActivity();
    }

    @Test
    public void moreAppsShowsFetchedAppsThreeARowAndOpensTheirStorePage() throws Exception {
        // Ads off, so the splash opens main after 5 s with no interstitial.
        AppHost_Const.is_Ads_Active = false;
        AP_Ads_SplashActivity splash = launchLaterRun();
        // The fetch is real network, so the test polls until all four sample apps arrive. Both
        // static lists then hold the same entries in server order.
        waitUntil(() -> AP_Ads_MoreApps.getArrAdDataExit().size() == 4);
        List<String> expected = List.of("Photo Frame Studio", "Flashlight Pro", "Daily Quotes", "Music Player Lite");
        assertEquals(expected, names(AP_Ads_MoreApps.getArrAdDataExit()));
        assertEquals(expected, names(AP_Ads_SplashActivity.arrAdData));
        advance(5000);
        AP_MainActivity main = next(splash, AP_MainActivity.class);
        main.findViewById(R.id.moreapps).performClick();
        AP_MoreAppActivity more = next(main, AP_MoreAppActivity.class);

        RecyclerView list = more.findViewById(R.id.recycle_exit);
        // All four rows are laid out, so child index equals list position here.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(expected.get(i), ((TextView) list.getChildAt(i).findViewById(R.id.appname)).getText().toString());
        }
        // The first app's package becomes a market: details link.
        assertEquals("market://details?id=com.examplemaker.photoframestudio", download(more, list, 0).getDataString());

        // No store app: market: links throw, the web page opens instead.
        shadowOf((Application) app).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.examplemaker.musicplayerlite";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        assertEquals(web, download(more, list, 3).getDataString());

        // Back finishes More apps and starts the main screen again.
        more.onBackPressed();
        assertTrue(more.isFinishing());
        next(more, AP_MainActivity.class);
    }

    @Test
    public void fetchKeepsEntriesBeforeAMissingKeyAndTheListOnNetworkError() throws Exception {
        File ads = tmp.newFile("ads.json");
        // Three entries: a name with a tab, one without app_icon, and a complete one after it.
        Files.write(ads.toPath(), ("{\"" + app.getPackageName() + "\":["
                + "{\"app_name\":\"A\\tB\",\"package_name\":\"a\",\"app_icon\":\"a.png\"},"
                + "{\"app_name\":\"B\",\"package_name\":\"b\"},"
                + "{\"app_name\":\"C\",\"package_name\":\"c\",\"app_icon\":\"c.png\"}]}").getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = AdServer.start(ads);
        AppHost_Const.HOST_URL = server.url();
        launchLaterRun();
        waitUntil(() -> !AP_Ads_MoreApps.getArrAdDataExit().isEmpty());
        // Only the first entry is kept: parsing stops at the missing app_icon, so the third never
        // arrives, and the tab survives in the name.
        assertEquals(List.of("A\tB"), names(AP_Ads_MoreApps.getArrAdDataExit()));

        server.stop(); // the ad server is down on the next launch
        launchLaterRun();
        // Waits about 1 s of real time for the failure to land, since there is no success to poll
        // for.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        // The failed fetch leaves both lists as the earlier launch filled them.
        assertEquals(List.of("A\tB"), names(AP_Ads_MoreApps.getArrAdDataExit()));
        assertEquals(List.of("A\tB"), names(AP_Ads_SplashActivity.arrAdData));
    }
}
