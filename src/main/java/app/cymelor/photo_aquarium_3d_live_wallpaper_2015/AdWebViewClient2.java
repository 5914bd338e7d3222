package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient2 extends WebViewClient {
	final Photo_aquarium_LaunchSettings	settings;

	AdWebViewClient2(Photo_aquarium_LaunchSettings iab) {
		this.settings = iab;
	}

	/**
	 * After any page finishes, launchFlag stays true and later load errors no longer hide the
	 * view.
	 */
	public void onPageFinished(WebView view, String url) {
		view.setVisibility(View.VISIBLE);
		Photo_aquarium_LaunchSettings.launchFlag = true;
	}

	public void onReceivedError(WebView webview, int ErrorCode,
			String Description, String fUrl) {
		// Errors are acted on only until some page has finished loading.
		if (!Photo_aquarium_LaunchSettings.launchFlag) {
			webview.setVisibility(View.INVISIBLE);
			super.onReceivedError(webview, ErrorCode, Description, fUrl);
		}
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean override = false;
		// Every URL starting with "http", including https, stays in the WebView.
		if (url.startsWith("http") || url.startsWith("https")) {
			override = false;
		} else {
			// Non-web links are handed to another app
			override = true;
			settings.pendingIntent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			try {
				settings.startActivity(settings.pendingIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		return override;
	}
}
