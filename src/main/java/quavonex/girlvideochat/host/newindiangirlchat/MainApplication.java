/*
 * Sets up the process at launch: stores the application context statically, starts Firebase
 * Analytics, starts MyService for the ad interval counters, and configures OneSignal push
 * handling. The opened-notification handler routes on the "id" and "url" keys of the payload's
 * additional data: "1" opens AP_NewsopenActivity with the URL, "2" picks the live or random call
 * screen by the URL text, "3" opens AP_OnesignalCallingActivity to play the URL as a video, and
 * "4" hands the URL to whatever app handles ACTION_VIEW.
 */
package quavonex.girlvideochat.host.newindiangirlchat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import quavonex.girlvideochat.host.newindiangirlchat.LiveVideocall.AP_LivecallActivity;
import quavonex.girlvideochat.host.newindiangirlchat.RandomVideocall.AP_RandomcallActivity;

public class MainApplication extends Application {
    private FirebaseAnalytics mFirebaseAnalytics;
  private static Context mContext;
    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Intent service = new Intent(this, MyService.class);
        try {
            startService(service);
        } catch (IllegalStateException e) {
            // Android 8 and later refuse a background service to a process that a push started in
            // the background. The app then runs without the ad timer rather than crashing.
        }

        // Notifications arriving while the app is in front still show as system notifications, and
        // the device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new ExampleNotificationReceivedHandler())
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

    }


    /**
     * Only logs the optional "customkey" value of a received notification; it opens nothing.
     */
    class ExampleNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

        @Override
        public void notificationReceived(OSNotification notification) {
            JSONObject data = notification.payload.additionalData;

            if (data != null) {
                // optString with a null fallback returns null when the key is absent, which is
                // what the null check relies on.
                String customKey = data.optString("customkey", null);
                if (customKey != null) {
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
                }
            }
        }
    }

    class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;
            Log.d("NotifyLog", "result.notification.payload.toJSONObject().toString(): " + result.notification.payload.toJSONObject().toString());

            if (data != null) {
                String id = data.optString("id", null);
                String url = data.optString("url", null);
                // Both keys are required; a notification missing either one opens nothing.
                if (id != null && url != null) {
                    if (id.equals("1")) {
                        {


                            Intent intent = new Intent(getApplicationContext(), AP_NewsopenActivity.class);
                            intent.putExtra("url",url);
                            // NEW_TASK is needed because the activity is started from the
                            // application context rather than an activity; REORDER_TO_FRONT brings
                            // an existing instance forward instead of stacking a new one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);

                        }

                    } else if (id.equals("2")) {



                        // Here the URL field acts as a selector: "live" and "random" pick their
                        // screens and any other value falls back to the live screen.
                        if (url.equals("live")){
                            Intent intent = new Intent(getApplicationContext(), AP_LivecallActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                        else if (url.equals("random")){
                            Intent intent = new Intent(getApplicationContext(), AP_RandomcallActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                        else {
                            Intent intent = new Intent(getApplicationContext(), AP_LivecallActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                    }
                    else if (id.equals("3")) {

                        // The URL becomes the video that AP_OnesignalCallingActivity plays.
                        Intent intent = new Intent(getApplicationContext(), AP_OnesignalCallingActivity.class);
                        intent.putExtra("url",url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);

                    }
                    else if (id.equals("4")) {

                        Log.d("NotifyLog", url + "");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);


                    }
                }
            }
            // Action-button presses are only logged, in addition to any routing above.
            if (actionType == OSNotificationAction.ActionType.ActionTaken) {
                Log.d("NotifyLog", "Button pressed with id: " + result.action.actionID);
            }

        }
    }
}
