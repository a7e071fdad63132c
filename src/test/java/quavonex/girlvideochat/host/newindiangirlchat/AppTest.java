/*
 * Shared JUnit base run under Robolectric. Before each test it starts a local ad server from a
 * JSON file, points the app's host URL at it, selects the sample database file and resets every
 * static the app reads, so counters, fills and lists do not leak between tests. Subclasses drive
 * the main looper by hand with advance and waitUntil, and follow screen starts with next.
 */
package quavonex.girlvideochat.host.newindiangirlchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adserver.AdServer;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AP_Ads_MoreApps;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AP_Ads_SplashActivity;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AppHost_Const;
import quavonex.girlvideochat.host.newindiangirlchat.ads.Constant;

/**
 * Base of the tests: the ad server stand-in on loopback, the sample database, fresh ad settings
 * and the app's shared statics as a new process has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AdServer server;
    protected Context app;

    @Before
    public void startHost() throws Exception {
        // A new server per test, stopped in stopHost; tests may stop it and start another from
        // their own file.
        server = AdServer.start(new File("stubs/data/ads.json"));
        AppHost_Const.HOST_URL = server.url();
        // The property names the database file that screens load; tests may point it at another
        // file before building a screen.
        System.setProperty("firebase.database.file", "stubs/data/database.json");
        app = RuntimeEnvironment.getApplication();
        // Ads are on and both counters are at zero, so no interstitial is due until a test raises
        // them.
        AppHost_Const.is_Ads_Active = true;
        AppHost_Const.start_admob = 0;
        AppHost_Const.start_fb = 0;
        // Neither ad network has a fill unless a test sets one.
        MobileAds.testFill = null;
        com.facebook.ads.InterstitialAd.testFill = false;
        // Empty promoted-app lists, since statics outlive each test in the same process.
        AP_Ads_SplashActivity.arrAdData = new java.util.ArrayList<>();
        AP_Ads_MoreApps.setArrAdDataExit(new java.util.ArrayList<>());
        Constant.GoogleNativeBig = null;
        AP_CallingActivity.counter = 0;
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Runs the main looper's clock forward by the given time. */
    protected static void advance(long millis) {
        // idleFor moves the paused clock and runs every task that falls due, including tasks those
        // tasks post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, waiting for real network answers. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times with 50 ms sleeps, about 5 s, and returns quietly if the condition
        // never holds, so callers assert afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The app's own settings file. */
    protected SharedPreferences prefs() {
        // Private-mode file read by name; tests write FIRST_APP and callroom here.
        return app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** The drawable resource an image view shows. */
    protected static int imageRes(View image) {
        // Works only when the drawable was set from a resource id, which the shadow records.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** Launches the splash screen as on a later run (consent already given). */
    protected AP_Ads_SplashActivity launchLaterRun() {
        // commit rather than apply, so the flag is written before the splash reads it in onCreate.
        prefs().edit().putBoolean("FIRST_APP", false).commit();
        return Robolectric.buildActivity(AP_Ads_SplashActivity.class).setup().get();
    }

    /** Creates the screen that the activity started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes and removes the next recorded start, so calls in a row walk the starts in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no screen started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the recorded intent, so the new screen sees the
        // same extras.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
