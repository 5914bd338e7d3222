/*
 * Click handler that takes one given RelativeLayout out of the activity's linear1 LinearLayout,
 * whichever view was clicked.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class BackgroundRemoveListener implements View.OnClickListener {
	final BackGroundSelection selection;
	private final RelativeLayout layout1;

	BackgroundRemoveListener(BackGroundSelection backGroundSelection,RelativeLayout layout) {
		selection=backGroundSelection;
		layout1=layout;
		
	}

	@Override
	public void onClick(View view) {

		// The container is looked up on each click rather than at construction.
		LinearLayout layout = (LinearLayout)selection.findViewById(R.id.linear1);
		layout.removeView(layout1);
	}
}
