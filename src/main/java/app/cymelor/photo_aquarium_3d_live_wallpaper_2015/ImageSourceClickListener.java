/*
 * Handles the choice made in an image-source dialog. Item 0 opens the gallery picker; any other
 * item opens the camera, which is told to write its photo to a URI supplied by the settings
 * activity.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class ImageSourceClickListener implements DialogInterface.OnClickListener {
    final Photo_aquarium_Settings_Activity activity;

    ImageSourceClickListener(Photo_aquarium_Settings_Activity activity) {
        this.activity = activity;
    }

    @SuppressLint({"SimpleDateFormat"})
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent;
        // Each branch starts its activity with its own request code, 3 for picking and 1 for
        // capture, and that code comes back with the result.
        if (which == 0) {
            intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            this.activity.startActivityForResult(intent, 3);
            return;
        }
        intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", this.activity.newImageOutputUri());
        this.activity.startActivityForResult(intent, 1);
    }
}
