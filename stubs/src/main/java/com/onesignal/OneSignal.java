// Stand-in for the OneSignal 3.x push SDK. init() keeps the handlers; receivePush/openPush stand for
// the push service delivering a notification, and call the kept handler later on the main looper.
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONObject;

public class OneSignal {
    private static NotificationReceivedHandler receivedHandler;
    private static NotificationOpenedHandler openedHandler;

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** The push service delivers a notification carrying additionalData. */
    public static void receivePush(JSONObject additionalData) {
        final NotificationReceivedHandler h = receivedHandler;
        if (h == null) return;
        final OSNotification n = notification(additionalData);
        post(() -> h.notificationReceived(n));
    }

    /** The user opens a notification carrying additionalData, or taps its button actionID. */
    public static void openPush(JSONObject additionalData, OSNotificationAction.ActionType type, String actionID) {
        final NotificationOpenedHandler h = openedHandler;
        if (h == null) return;
        final OSNotificationOpenResult r = new OSNotificationOpenResult();
        r.notification = notification(additionalData);
        r.action = new OSNotificationAction();
        r.action.type = type;
        r.action.actionID = actionID;
        post(() -> h.notificationOpened(r));
    }

    private static OSNotification notification(JSONObject additionalData) {
        OSNotification n = new OSNotification();
        n.payload = new OSNotificationPayload();
        n.payload.additionalData = additionalData;
        return n;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class Builder {
        private NotificationReceivedHandler received;
        private NotificationOpenedHandler opened;

        Builder() {}

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        /**
         * Ignored; in the SDK this picks how a notification arriving while the app is in focus is
         * shown, but this stub displays nothing.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        /**
         * Only stores the handlers; the SDK's init also registers the device with OneSignal for
         * push.
         */
        public void init() {
            receivedHandler = received;
            openedHandler = opened;
        }
    }
}
