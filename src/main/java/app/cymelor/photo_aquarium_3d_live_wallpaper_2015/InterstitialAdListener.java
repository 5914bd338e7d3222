package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.d_2;

class InterstitialAdListener extends a_2 {
	final Photo_aquarium_LaunchSettings	settings;

	InterstitialAdListener(Photo_aquarium_LaunchSettings iab) {
		this.settings = iab;
	}

	@Override
	public void a() {

	}

	@Override
	public void a(int errorCode) {
		// Every call builds a new request and passes it to interstitialAd.a.
		settings.adRequest = new d_2()
				.b("YOUR_TEST_DEVICE_ID").a();
		Photo_aquarium_LaunchSettings.interstitialAd
				.a(settings.adRequest);
	}

	@Override
	public void c() {
		// This increments closeCount and restarts countDownTimer. SettingsButtonListener reads
		// both of them.
		Photo_aquarium_LaunchSettings.closeCount += 1;
		Photo_aquarium_LaunchSettings.countDownTimer.start();
		settings.adRequest = new d_2()
				.b("YOUR_TEST_DEVICE_ID").a();
		Photo_aquarium_LaunchSettings.interstitialAd
				.a(settings.adRequest);
	}

}
