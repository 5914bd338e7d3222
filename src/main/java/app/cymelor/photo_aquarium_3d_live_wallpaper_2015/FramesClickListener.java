/*
 * Swaps the edit page for the background selection screen on click.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.Intent;
import android.view.View;

class FramesClickListener implements View.OnClickListener {
	final Photo_aquarium_Edit_Page	editPage;

	FramesClickListener(Photo_aquarium_Edit_Page editPage) {
		this.editPage = editPage;
	}

	public void onClick(View v) {
		Intent intent = new Intent(editPage.getApplicationContext(), BackGroundSelection.class);
		// The edit page finishes before the new screen starts, so back does not return to it.
		editPage.finish();
		editPage.startActivity(intent);
	}

}
