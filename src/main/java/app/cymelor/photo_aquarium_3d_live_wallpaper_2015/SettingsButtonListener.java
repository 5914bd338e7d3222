package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.Intent;
import android.view.View;

class SettingsButtonListener implements View.OnClickListener {
	final Photo_aquarium_LaunchSettings	settings;

	SettingsButtonListener(Photo_aquarium_LaunchSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		final Intent settingsIntent = new Intent(
				settings.getApplicationContext(),
				Photo_aquarium_Settings_Activity.class);
		// The settings activity starts whether or not the interstitial is shown.
		settings.startActivity(settingsIntent);
		
		// Show the loaded interstitial before any ad was closed while the timer runs,
		// or after an ad was closed once the timer has finished
		if (((!Photo_aquarium_LaunchSettings.timerFinished) && (Photo_aquarium_LaunchSettings.closeCount == 0))
				|| ((Photo_aquarium_LaunchSettings.timerFinished) && (Photo_aquarium_LaunchSettings.closeCount > 0))) {
			// The ad shows only when one is loaded, otherwise the click only opens settings.
			if (Photo_aquarium_LaunchSettings.interstitialAd
					.isLoaded()) {
				Photo_aquarium_LaunchSettings.interstitialAd.show();
			}
		}
	}

}
