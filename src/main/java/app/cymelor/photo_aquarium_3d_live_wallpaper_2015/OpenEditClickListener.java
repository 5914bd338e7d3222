/*
 * On a save click, opens the edit page for whichever pager item is current. It stores that
 * drawable id in ImageResources and the id extra, then finishes the selection activity.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.Intent;
import android.view.View;

class OpenEditClickListener implements View.OnClickListener {
	final BackgroundPagerAdapter adapter;

	 OpenEditClickListener(BackgroundPagerAdapter backgroundPagerAdapter) {
		adapter=backgroundPagerAdapter;
	}

	@Override
	public void onClick(View view) {
		
		ImageResources.iconResId= adapter.imageIds[adapter.selection.pager.getCurrentItem()];
		adapter.selection.currentIndex = view.getId();
		
		Intent intent = new Intent(adapter.selection,Photo_aquarium_Edit_Page.class);
		 
		intent.putExtra("id",adapter.imageIds[adapter.selection.pager.getCurrentItem()]);
		adapter.selection.startActivity(intent);
		
		adapter.selection.finish();
	}

}
