package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Click handler for the edit page's share button. It reads and overwrites static bitmaps held on
 * Photo_aquarium_Edit_Page, so the save handler sees the same fields.
 */
class ShareClickListener implements View.OnClickListener {
	final Photo_aquarium_Edit_Page	editPage;

	ShareClickListener(Photo_aquarium_Edit_Page editPage) {
		this.editPage = editPage;
	}

	/**
	 * Merges the two image layers, writes the result to
	 * external storage and shares it.
	 */
	public void onClick(View v) {
		// The display size in pixels is the final output size, whatever size the two views have.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		editPage.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;

		/**
		 * Enable the drawing cache, which stores
		 * the bitmap of the view.
		 */
		Photo_aquarium_Edit_Page.copyImage.setDrawingCacheEnabled(true);
		Photo_aquarium_Edit_Page.copyImage.buildDrawingCache();

		Photo_aquarium_Edit_Page.cachedBitmap = Photo_aquarium_Edit_Page.copyImage.getDrawingCache();

		this.editPage.resultView.setDrawingCacheEnabled(true);
		this.editPage.resultView.buildDrawingCache();

		Photo_aquarium_Edit_Page.cachedBitmap2 = this.editPage.resultView.getDrawingCache();

		// The canvas takes the size of resultView's cache. copyImage's layer is drawn unscaled at
		// the origin, so if it is larger it is clipped.
		Bitmap dummyBitmap = Bitmap.createBitmap(Photo_aquarium_Edit_Page.cachedBitmap2.getWidth(), 
				Photo_aquarium_Edit_Page.cachedBitmap2.getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(dummyBitmap);

		/**
		 * Draw the first layer, then the second layer on top of it.
		 */
		canvas.drawBitmap(Photo_aquarium_Edit_Page.cachedBitmap, 0f, 0f, null);
		// Order matters: this layer covers the first one wherever its pixels are opaque.
		canvas.drawBitmap(Photo_aquarium_Edit_Page.cachedBitmap2, 0f, 0f, null);

		Photo_aquarium_Edit_Page.sourceBitmap = new BitmapDrawable(dummyBitmap).getBitmap();

		/**
		 * Scale the result to the size of the
		 * device's display.
		 */
		Photo_aquarium_Edit_Page.sourceBitmap = Bitmap.createScaledBitmap(Photo_aquarium_Edit_Page.sourceBitmap,
				width, height, true);

		/**
		 * Create the directory on external storage
		 * and the file the image is written to.
		 */
		File sdcard = Environment.getExternalStorageDirectory();
		File dir = new File(sdcard.getAbsolutePath() + "/Photo aquarium live wallpaper/");
		dir.mkdirs();
		// The file name is fixed, so each share overwrites the previous image.
		File file = new File(dir, "sample_wallpaper.png");
		OutputStream fOutputSteam = null;
		try {
			//Store an Intent For Sharing The Object
			Intent intent=new Intent(Intent.ACTION_SEND); 
			intent.setType("image/png"); 
			fOutputSteam = new FileOutputStream(file);
			/**
			 * Write the merged image as PNG.
			 */
			Photo_aquarium_Edit_Page.sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputSteam);
			fOutputSteam.flush();
			// The stream is closed before the URI is handed out, so the receiving app reads a
			// complete file.
			fOutputSteam.close();
			Uri uri = Uri.fromFile(file);  
			intent.putExtra(Intent.EXTRA_STREAM,uri);
			editPage.startActivity(Intent.createChooser(intent, "Share Image"));
		} catch (Exception e) {
			// A failed write or launch is only logged and the user sees nothing.
			e.printStackTrace();
		} finally {
			try {
				fOutputSteam.close();
			} catch (Throwable ignored) {
			}
		}
	}

}
