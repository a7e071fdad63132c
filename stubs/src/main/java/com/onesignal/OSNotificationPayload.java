// Stand-in for OneSignal 3.x's OSNotificationPayload: only the custom additional data.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;

    public JSONObject toJSONObject() {
        // Only additionalData; the SDK's version writes every payload field.
        JSONObject json = new JSONObject();
        try {
            json.put("additionalData", additionalData);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
