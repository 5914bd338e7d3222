/*
 * The WebView client for the launch screen's ad page: it shows the view when a page loads, hides
 * it on errors that come before any load, and sends links that are not web links out as VIEW
 * intents through the launch activity.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LaunchAdWebViewClient extends WebViewClient {
	final Photo_aquarium_LaunchSettings	settings;

	LaunchAdWebViewClient(Photo_aquarium_LaunchSettings settings) {
		this.settings = settings;
	}

	/**
	 * After any page finishes, launchFlag stays true and later load errors no longer hide the
	 * view.
	 */
	public void onPageFinished(WebView view, String url) {
		view.setVisibility(View.VISIBLE);
		// The flag is static and shared with the launch screen, and nothing here clears it, so it
		// stays set for the rest of the process.
		Photo_aquarium_LaunchSettings.launchFlag = true;
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Errors are acted on only until some page has finished loading.
		if (!Photo_aquarium_LaunchSettings.launchFlag) {
			view.setVisibility(View.INVISIBLE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// False lets the WebView load the URL itself; true tells it the app has handled the URL.
		boolean override = false;
		// Every URL starting with "http", including https, stays in the WebView.
		if (url.startsWith("http") || url.startsWith("https")) {
			override = false;
		} else {
			// Non-web links are handed to another app
			override = true;
			settings.pendingIntent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			// If no app handles the scheme the error is only logged, but true is still returned,
			// so the WebView never tries to load the URL itself.
			try {
				settings.startActivity(settings.pendingIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		return override;
	}
}
