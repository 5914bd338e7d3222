/*
 * The button listener is bound to one ExitDialog and reaches the screen to end through that
 * dialog's activity field.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.view.View;

/**
 * The exit dialog's close button: closes the dialog and finishes the exit screen.
 */
class ExitClickListener implements View.OnClickListener {
	final ExitDialog dialog;

	ExitClickListener(ExitDialog exitDialog) {
		dialog=exitDialog;
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed before finish so its window does not outlive the activity.
		dialog.dismiss();
		dialog.activity.finish();
	}
}
