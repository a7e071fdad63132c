/*
 * Drives the ad pacing counters: from creation, a main-thread handler adds 2 to
 * AppHost_Const.start_admob and start_fb every 2000 ms, so each counts elapsed seconds. The
 * calling screen compares them to their thresholds and resets each after its interstitial is
 * closed.
 */
package quavonex.girlvideochat.host.newindiangirlchat;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import quavonex.girlvideochat.host.newindiangirlchat.ads.AppHost_Const;

public class MyService extends Service {
    Handler mHandler;
    private Runnable myRunnable;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // START_STICKY asks the system to recreate the service if its process is killed, which
        // restarts the ticking from onCreate.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(Looper.getMainLooper());
        myRunnable = new Runnable() {
            public void run() {
                AppHost_Const.start_admob=AppHost_Const.start_admob+2;
                AppHost_Const.start_fb=AppHost_Const.start_fb+2;
                Log.d("mysearviceTime", AppHost_Const.start_admob + "");
                mHandler.postDelayed(myRunnable, 2000);
            }
        };
        mHandler.postDelayed(myRunnable, 2000);
    }

    @Override
    public void onDestroy() {
        // Removing the pending tick stops the counters from growing once the service is destroyed.
        mHandler.removeCallbacks(myRunnable);
    }
}
