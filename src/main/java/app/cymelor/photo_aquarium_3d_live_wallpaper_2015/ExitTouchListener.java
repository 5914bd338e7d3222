/*
 * Tints the exit dialog's close button while it is held: dim on ACTION_DOWN, clear on ACTION_UP.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.view.MotionEvent;
import android.view.View;

class ExitTouchListener implements View.OnTouchListener {
	final ExitDialog dialog;

	 ExitTouchListener(ExitDialog exitDialog) {
		dialog=exitDialog;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
		if(event.getAction()==MotionEvent.ACTION_DOWN)
        {
        	dialog.closeButton.setColorFilter(ExitDialog.dimTint);
        }  
        else if (event.getAction()==MotionEvent.ACTION_UP)
        {
        	dialog.closeButton.setColorFilter(ExitDialog.clearTint);
        }
		// Returning false leaves the event unconsumed, so the button's click listener still fires.
		return false;
	}

}
