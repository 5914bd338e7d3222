/*
 * Keeps a static flag saying whether the ad delay has run out: each tick clears it, the finish
 * sets it.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.os.CountDownTimer;

class LaunchCountDownTimer extends CountDownTimer {
	final Photo_aquarium_LaunchSettings	settings;

	LaunchCountDownTimer(Photo_aquarium_LaunchSettings settings,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.settings = settings;
	}

	@Override
	public void onFinish() {
		// Once set, the settings button may show an ad again if one was closed before.
		Photo_aquarium_LaunchSettings.timerFinished = true;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		Photo_aquarium_LaunchSettings.timerFinished = false;
	}

}
