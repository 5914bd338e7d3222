/*
 * Passes a click on to the settings activity's sharing of the app.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.view.View;

class ShareButtonListener implements View.OnClickListener {
	final Photo_aquarium_LaunchSettings	settings;

	ShareButtonListener(Photo_aquarium_LaunchSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		// All share logic lives in shareApp; this listener holds no state.
		settings.shareApp();	
	}
}
