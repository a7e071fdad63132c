// Stand-in for OneSignal 3.x's OSNotification: holds the payload.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
