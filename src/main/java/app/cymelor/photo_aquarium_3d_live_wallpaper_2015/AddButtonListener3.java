package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AddButtonListener3 implements View.OnClickListener {

	final Photo_aquarium_LaunchSettings	settings;

	AddButtonListener3(Photo_aquarium_LaunchSettings iab) {
		this.settings = iab;
	}

	@Override
	public void onClick(View v) {
		// A market URI opens the store listing for this package id in an app that handles the
		// scheme.
		Uri uri = Uri.parse("market://details?id=apptrends.smart_caller_name_announcer");  
		Intent myA = new Intent(Intent.ACTION_VIEW);
		myA.setData(uri);
		try {
			settings.startActivity(myA);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		
	}
}
