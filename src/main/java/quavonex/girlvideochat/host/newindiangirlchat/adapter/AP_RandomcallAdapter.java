/*
 * Room list adapter reused for the random regions. It passes null titles, which hide the second
 * line, and a tap opens AP_RandomCall_StartActivity, with the same stored room keys.
 */
package quavonex.girlvideochat.host.newindiangirlchat.adapter;

import android.content.Context;

import java.util.ArrayList;

import quavonex.girlvideochat.host.newindiangirlchat.RandomVideocall.AP_RandomCall_StartActivity;

/**
 * Rows of the random regions list: as the live rooms list without the second line, and a tap
 * opens the random name screen.
 */
public class AP_RandomcallAdapter extends AP_LivecallAdapter {

    public AP_RandomcallAdapter(Context context, ArrayList roomNames, ArrayList roomImages) {
        super(context, null, roomNames, roomImages, AP_RandomCall_StartActivity.class);
    }
}
