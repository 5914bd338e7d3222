/*
 * Click handler that opens a store search for a publisher's apps through a market: URI, started by
 * the launch-settings activity.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreAppsClickListener implements View.OnClickListener {

    final Photo_aquarium_LaunchSettings activity;

    MoreAppsClickListener(Photo_aquarium_LaunchSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Uri uri = Uri.parse("market://search?q=pub:ExamplePublisher&hl=en");
        Intent i = new Intent("android.intent.action.VIEW");
        i.setData(uri);
        try {
            this.activity.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // If no app handles market: URIs, the exception is only logged and the tap does
            // nothing.
            e.printStackTrace();
        }
    }

}
