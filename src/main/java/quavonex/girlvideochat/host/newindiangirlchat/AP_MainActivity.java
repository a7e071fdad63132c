/*
 * Main menu screen: onCreate inflates the layout and wires three buttons through open, each
 * starting one destination screen. The menu never calls finish, so it stays on the back stack and
 * leaving a destination returns to it.
 */
package quavonex.girlvideochat.host.newindiangirlchat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import quavonex.girlvideochat.host.newindiangirlchat.LiveVideocall.AP_LivecallActivity;
import quavonex.girlvideochat.host.newindiangirlchat.RandomVideocall.AP_RandomcallActivity;
import quavonex.girlvideochat.host.newindiangirlchat.ads.AP_MoreAppActivity;

/**
 * Main screen: opens the live rooms, the random regions and the promoted apps.
 */
public class AP_MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        open(R.id.livecall, AP_LivecallActivity.class);
        open(R.id.randomcall, AP_RandomcallActivity.class);
        open(R.id.moreapps, AP_MoreAppActivity.class);
    }

    /**
     * Binds a click on the view with this id to starting the given screen. The id must exist in
     * activity_main, or setOnClickListener is called on null and throws.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AP_MainActivity.this, screen));
            }
        });
    }
}
