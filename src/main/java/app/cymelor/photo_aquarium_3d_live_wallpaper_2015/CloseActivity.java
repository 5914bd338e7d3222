/*
 * Loads the ad page into a WebView whose client calls back into this screen, then shows the exit
 * dialog at once, so the dialog sits over the page while it loads.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * The exit screen: the ad page under a loading indicator, and the exit dialog over both.
 */
public class CloseActivity extends Activity {
    /**
     * Static, so it outlives this activity; the tests expect it to be set once a page finishes and
     * clear it before each run.
     */
    static boolean adLoaded;
    Intent viewIntent;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.close_activity);
        WebView webView = (WebView) findViewById(R.id.closeWebView);
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.loadUrl(getString(R.string.ad_page_url));
        new ExitDialog(this).show();
    }

    /**
     * GONE also drops the indicator from layout, so the page below can take its space.
     */
    void hideLoading() {
        findViewById(R.id.closeLoading).setVisibility(View.GONE);
    }
}
