package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

/**
 * The same layer merge as the share handler, but the result is kept only in the static
 * sourceBitmap field.
 */
class SaveClickListener implements View.OnClickListener {
	final Photo_aquarium_Edit_Page	editPage;

	SaveClickListener(Photo_aquarium_Edit_Page editPage) {
		this.editPage = editPage;
	}
	
	/**
	 * Merges the two image layers into the shared result
	 * bitmap and closes the page.
	 */
	public void onClick(View v) {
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
		
		// The output takes resultView's cache size, and copyImage's layer is drawn unscaled at the
		// origin.
		Bitmap dummyBitmap = Bitmap.createBitmap(Photo_aquarium_Edit_Page.cachedBitmap2.getWidth(), 
				Photo_aquarium_Edit_Page.cachedBitmap2.getHeight(),
				Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(dummyBitmap);

		/**
		 * Draw the first layer, then the second layer on top of it.
		 */
		canvas.drawBitmap(Photo_aquarium_Edit_Page.cachedBitmap, 0f, 0f, null);
		// Drawn second, so resultView's pixels cover the first layer.
		canvas.drawBitmap(Photo_aquarium_Edit_Page.cachedBitmap2, 0f, 0f, null);

		Photo_aquarium_Edit_Page.sourceBitmap = new BitmapDrawable(dummyBitmap).getBitmap();

		/**
		 * Scale the result to the size of the
		 * device's display.
		 */
		Photo_aquarium_Edit_Page.sourceBitmap = Bitmap.createScaledBitmap(Photo_aquarium_Edit_Page.sourceBitmap, width, height, true);

		Toast.makeText(editPage.getApplicationContext(), "image saved", Toast.LENGTH_SHORT).show();
		
		// The page finishes only after sourceBitmap is set, so the static result outlives the
		// page.
		editPage.finish();	
	}
}
