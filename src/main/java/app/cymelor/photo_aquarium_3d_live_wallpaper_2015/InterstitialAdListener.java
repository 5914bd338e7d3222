/*
 * Keeps the shared interstitial ad reloaded and records closes in static state on the settings
 * activity, which the settings button and the countdown timer also use.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class InterstitialAdListener extends AdListener {
	final Photo_aquarium_LaunchSettings	settings;

	InterstitialAdListener(Photo_aquarium_LaunchSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onAdLoaded() {

	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// Every call builds a new request and loads it into interstitialAd.
		settings.adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		Photo_aquarium_LaunchSettings.interstitialAd
				.loadAd(settings.adRequest);
	}

	@Override
	public void onAdClosed() {
		// After the first close, the settings button shows an ad again only once this restarted
		// timer has finished.
		Photo_aquarium_LaunchSettings.closeCount += 1;
		Photo_aquarium_LaunchSettings.countDownTimer.start();
		// A new request is loaded at once so an ad may be ready for the next show.
		settings.adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		Photo_aquarium_LaunchSettings.interstitialAd
				.loadAd(settings.adRequest);
	}

}
