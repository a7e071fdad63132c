/*
 * Web page screen for a notification: onCreate reads the "url" extra from the starting intent and
 * loads it into the layout's WebView.
 */
package quavonex.girlvideochat.host.newindiangirlchat;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page whose address a pushed notification carries in the "url" extra.
 */
public class AP_NewsopenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsopen);
        WebView webview = findViewById(R.id.webview);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
