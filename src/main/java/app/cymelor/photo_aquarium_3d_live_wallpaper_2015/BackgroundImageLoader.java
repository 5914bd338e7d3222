/*
 * Prepares a picked photo as a Runnable: it decodes a downsampled bitmap through the settings
 * activity, turns it upright using the file's EXIF orientation, saves it as a JPEG and then
 * reloads the saved file. Each stage reads and replaces the static
 * Photo_aquarium_Settings_Activity.pickedBitmap. That field holds the result when run returns, and
 * any other reader can see an intermediate bitmap while run is still working.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

class BackgroundImageLoader implements Runnable {
    final Photo_aquarium_Settings_Activity activity;
    private final String imagePath;

    BackgroundImageLoader(Photo_aquarium_Settings_Activity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    public void run() {
        // Decoding is handed to the activity, and every later step works from the bitmap stored
        // here. A null result makes the rotation and save steps throw into their catch blocks.
        Photo_aquarium_Settings_Activity.pickedBitmap = this.activity.decodeSampledBitmap(this.imagePath);

        // Rotate the picture according to its EXIF orientation
        try {

            // A missing orientation tag reads as normal. Any value but the three rotations copies
            // the bitmap with an identity matrix.
            int orientation = new ExifInterface(this.imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            // Each rotation builds a new filtered bitmap from the full source rectangle. For 90
            // and 270 the width and height swap, so a 3000x4000 source becomes 4000x3000.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180.0f);

                    Photo_aquarium_Settings_Activity.pickedBitmap = Bitmap.createBitmap(Photo_aquarium_Settings_Activity.pickedBitmap, 0, 0, Photo_aquarium_Settings_Activity.pickedBitmap.getWidth(), Photo_aquarium_Settings_Activity.pickedBitmap.getHeight(), matrix, true);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90.0f);
                    Photo_aquarium_Settings_Activity.pickedBitmap = Bitmap.createBitmap(Photo_aquarium_Settings_Activity.pickedBitmap, 0, 0, Photo_aquarium_Settings_Activity.pickedBitmap.getWidth(), Photo_aquarium_Settings_Activity.pickedBitmap.getHeight(), matrix, true);

                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270.0f);

                    Photo_aquarium_Settings_Activity.pickedBitmap = Bitmap.createBitmap(Photo_aquarium_Settings_Activity.pickedBitmap, 0, 0, Photo_aquarium_Settings_Activity.pickedBitmap.getWidth(), Photo_aquarium_Settings_Activity.pickedBitmap.getHeight(), matrix, true);
                    break;
                default:

                    Photo_aquarium_Settings_Activity.pickedBitmap = Bitmap.createBitmap(Photo_aquarium_Settings_Activity.pickedBitmap, 0, 0, Photo_aquarium_Settings_Activity.pickedBitmap.getWidth(), Photo_aquarium_Settings_Activity.pickedBitmap.getHeight(), matrix, true);
                    break;
            }
        } catch (Throwable e1) {
            // Any failure while reading EXIF or rotating is only logged. pickedBitmap stays as
            // decoded, and run still goes on to the save step.
            e1.printStackTrace();
        }
        FileOutputStream fileOutputStream = null;


        try {
            File file;
            // The file goes under DCIM on external storage when its state is mounted, otherwise
            // into the app's private files directory. Its name is "image" followed by the current
            // time in milliseconds and ".jpg".
            if ("mounted".equals(Environment.getExternalStorageState())) {
                file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".jpg");
            } else {
                file = new File(this.activity.getFilesDir(), "image" + new Date().getTime() + ".jpg");
            }

            fileOutputStream = new FileOutputStream(file);
            Photo_aquarium_Settings_Activity.pickedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            // Reloading the written file makes pickedBitmap the JPEG copy compressed at quality
            // 90, not the rotated bitmap. If opening or writing fails, the rotated bitmap stays.
            Photo_aquarium_Settings_Activity.pickedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // If the stream was never opened, close fails on the null reference, and that
                // error is swallowed along with any close error.
                fileOutputStream.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
