package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Shows the loaded page in the close activity. A load error finishes the activity only while
 * adLoaded is false, and that flag is static, so it is shared across instances.
 */
class AdWebViewClient extends WebViewClient {
	final CloseActivity activity;
	
	AdWebViewClient(CloseActivity closeActivity) {
		super();
		activity=closeActivity;
	}

	@Override
    public void onPageFinished(WebView view, String url) {
		view.setVisibility(View.VISIBLE);	
		activity.hideLoading();
		CloseActivity.adLoaded = true;
    }
	
	@Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
    	// This toast shows on every error, even after a page has loaded.
    	Toast.makeText(activity.getApplicationContext(), "Unable to Load Ads.. Network Connection Error", Toast.LENGTH_SHORT).show();
    	
    	if (CloseActivity.adLoaded==false)
    	{
    		view.setVisibility(View.INVISIBLE);
    		
    		activity.hideLoading();
    		super.onReceivedError(view, errorCode, description, failingUrl);
    		activity.finish();
    	}
    }
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		boolean b=false;
		// Any url starting with "http" stays in the WebView. Other schemes go to an ACTION_VIEW
		// intent, and returning true stops the WebView from loading them, even when no app
		// handles the intent.
		if (!url.startsWith("http") && !url.startsWith("https"))
		{
			activity.viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				activity.startActivity(activity.viewIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			
			b=true;
		}
		return b;
	}
	
}
