/*
 * Click handler that starts a VIEW intent for a fixed market: details URI through the
 * launch-settings activity.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateAppClickListener implements View.OnClickListener {

    /**
     * Activity that starts the intent; it is fixed at construction.
     */
    final Photo_aquarium_LaunchSettings activity;

    RateAppClickListener(Photo_aquarium_LaunchSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Opens the store page whose id follows details?id=. Without a market handler nothing
        // opens.
        Uri uri = Uri.parse("market://details?id=s.cymelor.photo_aquarium_3d_live_wallpaper_2015");
        Intent i = new Intent("android.intent.action.VIEW");
        i.setData(uri);
        try {
            this.activity.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // The stack trace goes to standard error, and no message is shown to the user.
            e.printStackTrace();
        }
    }
}
