/*
 * Opens a store page for another app when a view is clicked, using the settings activity to launch
 * it.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CollageClickListener implements View.OnClickListener {

	final Photo_aquarium_LaunchSettings	settings;

	CollageClickListener(Photo_aquarium_LaunchSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("market://details?id=s.cymelor.create_photo_collage");  
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);
		// Without an app that handles the market: URI, startActivity throws
		// ActivityNotFoundException; it is caught and logged, so the click does nothing.
		try {
			settings.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
