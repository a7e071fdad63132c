/*
 * Checks start-up timing by moving the main looper clock to one step before and then exactly onto
 * each expected moment, asserting that no screen starts early. The install report and the
 * promoted-apps answer cross the network to the local ad server, so those are waited for with real
 * polling. Every delay inside the app runs on the paused looper clock.
 */
package quavonex.girlvideochat.host.newindiangirlchat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import quavonex.girlvideochat.host.newindiangirlchat.LiveVideocall.AP_LivecallActivity;
import quavonex.girlvideochat.host.newindiangirlchat.RandomVideocall.AP_RandomcallActivity;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AP_Ads_SplashActivity;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AP_MoreAppActivity;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AppHost_Const;

/** Start of the app: application, splash with consent dialog and ad gate, main screen, counter service. */
public class LaunchTest extends AppTest {

    /** First run: splash as created on a fresh install, with its consent dialog. */
    private AP_Ads_SplashActivity firstRun() throws Exception {
        AP_Ads_SplashActivity splash = Robolectric.buildActivity(AP_Ads_SplashActivity.class).setup().get();
        // The install report goes over the network, so the test polls until the server counts one
        // install for this package.
        waitUntil(() -> server.installs(app.getPackageName()) == 1);
        assertEquals(1, server.installs(app.getPackageName()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return splash;
    }

    @Test
    public void firstLaunchStartsServiceReportsInstallAndOkOpensMainAfter5s() throws Exception {
        // The application started the service when the test runtime created it, before any screen.
        assertEquals(MyService.class.getName(),
                shadowOf((Application) app).getNextStartedService().getComponent().getClassName());

        AP_Ads_SplashActivity splash = firstRun();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK closes the dialog and writes FIRST_APP false at once. The main screen follows 5000 ms
        // later, not at 4999, and the splash finishes.
        dialog.findViewById(R.id.buttonOk).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs().getBoolean("FIRST_APP", true));
        advance(4999);
        assertNull(shadowOf(splash).getNextStartedActivity());
        advance(1);
        next(splash, AP_MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchBackKeepsConsentAndCancelClosesAppAndAsksAgainNextTime() throws Exception {
        AP_Ads_SplashActivity splash = firstRun();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back does not dismiss the consent dialog; only its buttons do.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Cancel finishes the splash without writing FIRST_APP, so the dialog comes back on the
        // next launch, and no screen starts even 10 s later.
        dialog.findViewById(R.id.buttonCancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(prefs().contains("FIRST_APP"));
        advance(10000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    // setup() moves the clock on by a frame or two after onCreate posts its delays, hence the margins.
    @Test
    public void laterLaunchOpensMainThroughAdGateAfter5s() {
        // No fill: the failure arrives at once, the gate's first 2 s poll opens the main screen.
        AP_Ads_SplashActivity splash = launchLaterRun();
        // 6900 then 100 pins the opening to the 7000 ms mark, the 5 s wait plus one 2 s poll.
        advance(6900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        advance(100);
        next(splash, AP_MainActivity.class);
        // Ads switched off: straight to the main screen after the 5 s.
        AppHost_Const.is_Ads_Active = false;
        splash = launchLaterRun();
        // Without ads the opening moves to 5000 ms: nothing at 4900, main after the next 100.
        advance(4900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        advance(100);
        next(splash, AP_MainActivity.class);
    }

    @Test
    public void filledInterstitialIsShownAndMainOpensOnlyWhenClosed() throws Exception {
        MobileAds.testFill = "Ad";
        AP_Ads_SplashActivity splash = launchLaterRun();
        // Let the promoted-apps answer in first, so no network answer lands among the steps below.
        waitUntil(() -> !AP_Ads_SplashActivity.arrAdData.isEmpty());
        // The clock stops just short of the 7 s poll, so the single task run next is that poll.
        advance(6900);
        shadowOf(Looper.getMainLooper()).runOneTask(); // the 7 s poll shows the loaded ad
        assertNull(shadowOf(splash).getNextStartedActivity());
        advance(0); // the user closes the ad
        next(splash, AP_MainActivity.class);
        // Closing the ad is the only way to main: no further screen starts even 10 s later, so
        // main is not opened twice.
        advance(10000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void mainScreenOpensLiveRandomAndMoreApps() {
        // Ads off, so the splash goes to main after 5 s with no ad in the way.
        AppHost_Const.is_Ads_Active = false;
        AP_Ads_SplashActivity splash = launchLaterRun();
        advance(5000);
        AP_MainActivity main = next(splash, AP_MainActivity.class);
        main.findViewById(R.id.livecall).performClick();
        next(main, AP_LivecallActivity.class);
        main.findViewById(R.id.randomcall).performClick();
        next(main, AP_RandomcallActivity.class);
        main.findViewById(R.id.moreapps).performClick();
        next(main, AP_MoreAppActivity.class);
    }

    @Test
    public void serviceAddsTwoToBothCountersEvery2sUntilDestroyed() {
        // create only, so the test also decides when destroy stops the counting.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        // Both counters rise by 2 every 2000 ms: 0 at 1999, 2 at 2000, 4 at 4000.
        advance(1999);
        assertEquals(0, AppHost_Const.start_admob);
        advance(1);
        assertEquals(2, AppHost_Const.start_admob);
        assertEquals(2, AppHost_Const.start_fb);
        advance(2000);
        assertEquals(4, AppHost_Const.start_admob);
        assertEquals(4, AppHost_Const.start_fb);
        // After destroy, 4 s more leaves both at 4, so the repeating work has stopped.
        service.destroy();
        advance(4000);
        assertEquals(4, AppHost_Const.start_admob);
        assertEquals(4, AppHost_Const.start_fb);
    }
}
