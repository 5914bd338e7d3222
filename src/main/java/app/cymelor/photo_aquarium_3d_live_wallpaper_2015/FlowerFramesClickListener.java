/*
 * Click handler for a view on the launch-settings activity: each tap builds a VIEW intent for a
 * fixed market: details URI and starts it through the stored activity.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FlowerFramesClickListener implements View.OnClickListener {

    /**
     * Supplies the Context that starts the intent; it is set once, in the constructor.
     */
    final Photo_aquarium_LaunchSettings activity;

    FlowerFramesClickListener(Photo_aquarium_LaunchSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Opens another app's store page. Without a market handler nothing opens.
        Uri uri = Uri.parse("market://details?id=s.cymelor.flower_photo_frames_live_wallpaper");
        Intent i = new Intent("android.intent.action.VIEW");
        i.setData(uri);
        try {
            this.activity.startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
