/*
 * Robolectric tests for the launch screen: each control starts the intent its listener builds, the
 * screen survives a missing store app, the interstitial follows its close-count and timer rule,
 * the ad page client shows or hides the page, and Back hands over to the exit screen. The statics
 * are reset before each build because they outlive a single test.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchSettingsTest {
    private Photo_aquarium_LaunchSettings activity;
    private ShadowActivity shadow;

    @Before
    public void launch() {
        Photo_aquarium_LaunchSettings.launchFlag = false;
        Photo_aquarium_LaunchSettings.timerFinished = false;
        Photo_aquarium_LaunchSettings.closeCount = 0;
        activity = Robolectric.buildActivity(Photo_aquarium_LaunchSettings.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * Clicks a view and returns the intent it started, or null when nothing was started.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadow.getNextStartedActivity();
    }

    @Test
    public void eachControlStartsWhatItsListenerSays() {
        // The wallpaper button opens the system live wallpaper picker and names this app's service
        // as the component to preview.
        Intent wallpaper = click(R.id.launchSetWallpaper);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        assertEquals(new ComponentName(activity, Photo_aquarium_Service.class),
                wallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(Photo_aquarium_Settings_Activity.class.getName(), click(R.id.launchSettings).getComponent().getClassName());
        // Share goes through a chooser, so the send intent is nested in EXTRA_INTENT.
        Intent share = click(R.id.launchShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_text_prefix) + activity.getString(R.string.share_text_content),
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Each store button starts a VIEW intent whose data is exactly its market URI.
        assertEquals("market://details?id=s.cymelor.photo_aquarium_3d_live_wallpaper_2015", click(R.id.launchRate).getDataString());
        assertEquals("market://search?q=pub:ExamplePublisher&hl=en", click(R.id.launchMoreApps).getDataString());
        assertEquals("market://details?id=s.cymelor.flower_photo_frames_live_wallpaper", click(R.id.launchFlowerFrames).getDataString());
        assertEquals("market://details?id=s.cymelor.create_photo_collage", click(R.id.launchCollage).getDataString());
        assertEquals("market://details?id=apptrends.smart_caller_name_announcer", click(R.id.launchCallerName).getDataString());
        assertEquals("market://details?id=s.cymelor.cell_phone_location_tracker", click(R.id.launchLocationTracker).getDataString());
    }

    @Test
    public void storeLinkWithNoStoreAppLeavesTheScreenRunning() {
        // With activity checks on, starting an intent that no app resolves throws
        // ActivityNotFoundException; the listener catches it, so no intent is recorded and the
        // screen stays up.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.launchFlowerFrames).performClick();
        assertNull(shadow.getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsShowsTheInterstitialByItsRuleAndAClosedAdRestartsTheTimer() {
        // By the end of setup, the interstitial requested in onCreate has loaded.
        assertTrue(Photo_aquarium_LaunchSettings.interstitialAd.isLoaded());
        click(R.id.launchSettings);
        // The first click shows the ad, and by this count it has already been closed once.
        assertEquals(1, Photo_aquarium_LaunchSettings.closeCount);
        // Closed once while the timer runs: no ad until the timer has finished.
        click(R.id.launchSettings);
        assertEquals(1, Photo_aquarium_LaunchSettings.closeCount);

        // 31 seconds runs past the 30-second countdown, so its finish sets timerFinished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(Photo_aquarium_LaunchSettings.timerFinished);
        click(R.id.launchSettings);
        // With the timer done, the next click shows the ad again, which makes two closes.
        assertEquals(2, Photo_aquarium_LaunchSettings.closeCount);
        // Closing the ad restarts the countdown, and a tick within 2 seconds clears timerFinished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(Photo_aquarium_LaunchSettings.timerFinished);
    }

    @Test
    public void adPageShowsWhenLoadedHidesOnEarlyErrorAndHandsOnOtherLinks() {
        WebView page = (WebView) activity.findViewById(R.id.launchWebView);
        assertEquals(activity.getString(R.string.ad_page_url), shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();
        // An error before any page has finished hides the view.
        client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "no network", "http://localhost/ads.html");
        assertEquals(View.INVISIBLE, page.getVisibility());
        client.onPageFinished(page, "http://localhost/ads.html");
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(Photo_aquarium_LaunchSettings.launchFlag);
        // Once launchFlag is set, later errors leave the view visible.
        client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "no network", "http://localhost/ads.html");
        assertEquals(View.VISIBLE, page.getVisibility());

        // https also starts with http, so the link stays in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://localhost/next.html"));
        assertTrue(client.shouldOverrideUrlLoading(page, "market://details?id=an.app"));
        // The handed-off intent carries the link as its data string.
        assertEquals("market://details?id=an.app", shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void backOpensTheExitScreen() {
        // Back starts the exit screen and finishes this one.
        activity.onBackPressed();
        assertEquals(CloseActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
