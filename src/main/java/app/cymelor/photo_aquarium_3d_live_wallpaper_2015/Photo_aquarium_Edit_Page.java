/*
 * Stacks two image layers and hooks each editor button to a listener that holds this activity; the
 * statics let the settings screen, the share path and the wallpaper read the bitmaps without a
 * reference to this screen.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Places the picked photo under the chosen frame. Save keeps the merged picture in sourceBitmap,
 * which the wallpaper draws as its background.
 */
public class Photo_aquarium_Edit_Page extends Activity {
    /**
     * Static, so the merged picture outlives this screen; the tests expect it to be exactly screen
     * size after save.
     */
    static Bitmap sourceBitmap;
    static Bitmap cachedBitmap;
    static Bitmap cachedBitmap2;
    /** The photo layer, moved, zoomed and turned by MatrixTouchListener. */
    static ImageView copyImage;
    /** The frame layer, drawn over the photo. */
    ImageView resultView;
    Handler handler;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.edit_page);
        handler = new EditPageHandler(this);
        copyImage = (ImageView) findViewById(R.id.copyImage);
        // The settings screen stores pickedBitmap before it opens frame selection, which in turn
        // opens this editor.
        copyImage.setImageBitmap(Photo_aquarium_Settings_Activity.pickedBitmap);
        copyImage.setOnTouchListener(new MatrixTouchListener());
        this.resultView = (ImageView) findViewById(R.id.resultView);
        // With no id extra, the frame layer falls back to ImageResources.iconResId, which a tap on
        // a selection page also sets.
        this.resultView.setImageResource(getIntent().getIntExtra("id", ImageResources.iconResId));
        findViewById(R.id.editSave).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.editShare).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.editFrames).setOnClickListener(new FramesClickListener(this));
        RelativeLayout tip = (RelativeLayout) findViewById(R.id.editTip);
        // The close control detaches the tip layout from its parent.
        findViewById(R.id.closeEditTip).setOnClickListener(new RemoveParentClickListener(this, tip));
    }
}
