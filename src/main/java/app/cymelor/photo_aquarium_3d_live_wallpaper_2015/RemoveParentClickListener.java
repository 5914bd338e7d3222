/*
 * Click handler that removes one given RelativeLayout from the edit page's parent1 layout,
 * whichever view was clicked.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.view.View;
import android.widget.RelativeLayout;

class RemoveParentClickListener implements View.OnClickListener {
	final Photo_aquarium_Edit_Page page;
	private final RelativeLayout rl;

	RemoveParentClickListener(Photo_aquarium_Edit_Page photo_aquarium_Edit_Page,RelativeLayout rl1) {
		page=photo_aquarium_Edit_Page;
		rl=rl1;
		
	}

	@Override
	public void onClick(View view) {

		// The container is found at click time.
		RelativeLayout layout = (RelativeLayout)page.findViewById(R.id.parent1);
		layout.removeView(rl);
	}
}
