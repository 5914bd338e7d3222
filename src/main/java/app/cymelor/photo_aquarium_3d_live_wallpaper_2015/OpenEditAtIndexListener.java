/*
 * Opens the edit page for one fixed pager position. It records that drawable in ImageResources and
 * passes it as the id extra. It may show a loaded interstitial ad, then finishes the selection
 * activity.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.Intent;
import android.view.View;

class OpenEditAtIndexListener implements View.OnClickListener {
	final BackgroundPagerAdapter adapter;
	private final int position;

	OpenEditAtIndexListener(BackgroundPagerAdapter backgroundPagerAdapter, int i) {
		adapter=backgroundPagerAdapter;
		position=i;	
	}

	@Override
	public void onClick(View view) {
		
		ImageResources.iconResId = adapter.imageIds[position];
		Intent loIntent = new Intent();
		adapter.selection.currentIndex = view.getId();
		Intent intent = new Intent(adapter.selection.getApplicationContext(),	Photo_aquarium_Edit_Page.class);
		
		intent.putExtra("id",adapter.imageIds[position]);
		adapter.selection.startActivity(intent);
		
		// The ad shows only before the timer finishes with closeCount 0, or after it finishes with
		// closeCount above 0.
		if ((Photo_aquarium_LaunchSettings.timerFinished==false && Photo_aquarium_LaunchSettings.closeCount==0) ||(Photo_aquarium_LaunchSettings.timerFinished==true && Photo_aquarium_LaunchSettings.closeCount>0)) 
        {
        	if (Photo_aquarium_LaunchSettings.interstitialAd != null && Photo_aquarium_LaunchSettings.interstitialAd.isLoaded())
        		Photo_aquarium_LaunchSettings.interstitialAd.show();
        }
		
		adapter.selection.finish();
	}

}
