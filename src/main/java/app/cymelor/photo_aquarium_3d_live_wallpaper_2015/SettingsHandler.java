/*
 * Lets other code close the settings activity through the message queue. A message whose what is 0
 * finishes the activity, and every other message gets only the base handler's processing.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.os.Handler;
import android.os.Message;

class SettingsHandler extends Handler {
    final Photo_aquarium_Settings_Activity activity;

    SettingsHandler(Photo_aquarium_Settings_Activity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
            case 0:
                this.activity.finish();

            default:
        }
    }
}
