/*
 * Handler that finishes the edit page when a message with what 0 arrives; other codes are ignored.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.os.Handler;
import android.os.Message;

class EditPageHandler extends Handler {
	final Photo_aquarium_Edit_Page page;

	EditPageHandler(Photo_aquarium_Edit_Page photo_aquarium_Edit_Page) {
		super();
		page=photo_aquarium_Edit_Page;
		
	}

	@Override
	public void handleMessage(Message message) 
	{
		super.handleMessage(message);
		switch (message.what) 
		{
		case 0: page.finish();break;
		}
	}
}
