/*
 * Robolectric tests for the exit screen, reached the way the app reaches it: Back on the launch
 * screen. They drive the ad page client by hand (loading indicator, early errors, link hand-off),
 * check that the exit dialog opens at once and ignores Back, and check that its close button tints
 * while held and then ends the screen.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloseActivityTest {
    private CloseActivity activity;
    private WebView page;

    /** The exit screen opens from the launch screen's Back. */
    @Before
    public void openFromLaunchScreenBack() {
        // adLoaded is static and survives from one test to the next, so it is cleared before each.
        CloseActivity.adLoaded = false;
        Photo_aquarium_LaunchSettings launch = Robolectric.buildActivity(Photo_aquarium_LaunchSettings.class).setup().get();
        launch.onBackPressed();
        // The exit screen is built from the intent that the launch screen started, so it opens
        // exactly as it does in the app.
        activity = Robolectric.buildActivity(CloseActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        page = (WebView) activity.findViewById(R.id.closeWebView);
    }

    @Test
    public void pageFinishingHidesLoadingAndOtherLinksGoToAnotherApp() {
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The page URL comes from the same string resource the launch screen loads.
        assertEquals(activity.getString(R.string.ad_page_url), shadowOf(page).getLastLoadedUrl());
        View loading = activity.findViewById(R.id.closeLoading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The client is read back from the shadow so its callbacks can be called directly, with no
        // network.
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageFinished(page, "http://localhost/ads.html");
        assertEquals(View.GONE, loading.getVisibility());
        assertTrue(CloseActivity.adLoaded);

        // Once a page has finished, a load error no longer ends the screen.
        client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "no network", "http://localhost/ads.html");
        assertFalse(activity.isFinishing());
        // A market link is kept out of the page and started as an intent whose data string is the
        // link itself.
        assertTrue(client.shouldOverrideUrlLoading(page, "market://details?id=an.app"));
        assertEquals("market://details?id=an.app", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(client.shouldOverrideUrlLoading(page, "http://localhost/next.html"));
        // A link that no installed app handles stays out of the page and leaves the screen open.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(page, "market://details?id=an.app"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void errorBeforeAnyPageShowsToastAndFinishes() {
        // Before any page finishes, an error shows the toast, hides the page and finishes the
        // screen.
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_CONNECT, "no network", "http://localhost/ads.html");
        assertEquals("Unable to Load Ads.. Network Connection Error", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, page.getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonTintsWhilePressedAndClosesTheApp() {
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        // Back on the dialog is ignored, so the dialog stays showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        long now = SystemClock.uptimeMillis();
        // Pressing down tints the button with dimTint through a SRC_ATOP color filter; lifting
        // restores clearTint.
        dialog.closeButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(new PorterDuffColorFilter(ExitDialog.dimTint, PorterDuff.Mode.SRC_ATOP), dialog.closeButton.getColorFilter());
        dialog.closeButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(new PorterDuffColorFilter(ExitDialog.clearTint, PorterDuff.Mode.SRC_ATOP), dialog.closeButton.getColorFilter());
        // View posts the click on ACTION_UP, so the main looper has to run before the dialog
        // closes and the screen finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
