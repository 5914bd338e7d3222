/*
 * Wires every launch-screen control to its own listener, each holding this activity so it can
 * start intents from it. Ad state lives in statics that other classes read without a reference:
 * the ad page client sets launchFlag, and the interstitial and timer keep timerFinished and
 * closeCount. In the shown code the interstitial is only created here, so it stays null in a
 * process that never opened this screen.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launch screen: buttons for the wallpaper, its settings, sharing and store pages, an ad page
 * and an interstitial. Back opens the exit screen.
 */
public class Photo_aquarium_LaunchSettings extends Activity {
    /** Set once an ad page has finished loading. */
    static boolean launchFlag;
    /** Set when countDownTimer runs out, cleared on its ticks. */
    static boolean timerFinished;
    /** How many interstitials were closed. */
    static int closeCount;
    /**
     * Null until onCreate runs; the frame tests set it back to null to mimic a process that
     * started from the wallpaper's settings.
     */
    static InterstitialAd interstitialAd;
    static CountDownTimer countDownTimer;
    AdRequest adRequest;
    /**
     * Holds the last non-web intent that the ad page client started.
     */
    Intent pendingIntent;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.launch_settings);
        findViewById(R.id.launchSetWallpaper).setOnClickListener(new LaunchWallpaperClickListener(this));
        findViewById(R.id.launchSettings).setOnClickListener(new SettingsButtonListener(this));
        findViewById(R.id.launchShare).setOnClickListener(new ShareButtonListener(this));
        findViewById(R.id.launchRate).setOnClickListener(new RateAppClickListener(this));
        findViewById(R.id.launchMoreApps).setOnClickListener(new MoreAppsClickListener(this));
        findViewById(R.id.launchFlowerFrames).setOnClickListener(new FlowerFramesClickListener(this));
        findViewById(R.id.launchCollage).setOnClickListener(new CollageClickListener(this));
        findViewById(R.id.launchCallerName).setOnClickListener(new CallerNameClickListener(this));
        findViewById(R.id.launchLocationTracker).setOnClickListener(new LocationTrackerClickListener(this));
        WebView webView = (WebView) findViewById(R.id.launchWebView);
        webView.setWebViewClient(new LaunchAdWebViewClient(this));
        webView.loadUrl(getString(R.string.ad_page_url));
        interstitialAd = new InterstitialAd(this);
        // The listener is attached before loadAd, so it is in place for every event of this load.
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
        // A 30-second countdown that ticks each second; the tests expect timerFinished after it
        // ends, and they expect it to be cleared again on ticks once a closed ad restarts it.
        countDownTimer = new LaunchCountDownTimer(this, 30000, 1000);
        countDownTimer.start();
    }

    void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
        // The body is two strings joined with no separator between them.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text_prefix) + getString(R.string.share_text_content));
        // createChooser makes the system always show the app picker, titled with this activity's
        // title.
        startActivity(Intent.createChooser(intent, getTitle()));
    }

    @Override
    public void onBackPressed() {
        // Finishing after the start takes the launch screen off the back stack, so leaving the
        // exit screen does not come back here.
        startActivity(new Intent(this, CloseActivity.class));
        finish();
    }
}
