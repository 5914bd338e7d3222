/*
 * Robolectric tests for the path from a picked photo to a framed wallpaper picture: the settings
 * screen hands the photo on, the selection screen picks a frame, and the editor moves, zooms,
 * turns, saves and shares the photo. Native graphics mode gives bitmaps real pixels, so the save
 * test can read colors back. Every test starts from the selection intent that pickPhoto captures,
 * and the editor tests first pass through chooseSecondFrame.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramedPhotoTest {
    private Intent selectionIntent;

    /**
     * The wallpaper opens its settings without the launch screen, so no interstitial is made
     * (statics outlive a test here: set them as a new process has them). The settings screen then
     * delivers a gallery photo.
     */
    @Before
    public void pickPhoto() throws IOException {
        Photo_aquarium_LaunchSettings.interstitialAd = null;
        Photo_aquarium_LaunchSettings.timerFinished = false;
        Photo_aquarium_LaunchSettings.closeCount = 0;
        Photo_aquarium_Settings_Activity settings = Robolectric.buildActivity(Photo_aquarium_Settings_Activity.class).setup().get();
        File photo = new File(settings.getCacheDir(), "photo.jpg");
        // A 40 x 20 photo, red on the left half and blue on the right, with normal orientation, so
        // no turn is applied to it.
        SettingsActivityTest.photo(photo, ExifInterface.ORIENTATION_NORMAL);
        Uri picked = Uri.parse("content://gallery.test/images/1");
        // The resolver answers the picked URI with a single _data row that points at the photo
        // file.
        shadowOf(settings.getContentResolver()).setCursor(picked, new SettingsActivityTest.DataCursor(photo.getPath()));
        settings.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(picked));
        // The settings screen opens frame selection with this intent, which every test reuses.
        selectionIntent = shadowOf(settings).getNextStartedActivity();
    }

    private Intent chooseSecondFrame() {
        BackGroundSelection selection = Robolectric.buildActivity(BackGroundSelection.class, selectionIntent).setup().get();
        // Two pages, one for each entry in frameIds.
        assertEquals(2, selection.pager.getAdapter().getCount());
        selection.pager.setCurrentItem(1);
        // Save takes the page now shown, so page 1 gives frame_2 and the selection screen ends.
        selection.findViewById(R.id.save).performClick();
        assertTrue(selection.isFinishing());
        return shadowOf(selection).getNextStartedActivity();
    }

    @Test
    public void selectionOpensTheEditorWithTheChosenFrame() {
        Intent editor = chooseSecondFrame();
        assertEquals(Photo_aquarium_Edit_Page.class.getName(), editor.getComponent().getClassName());
        assertEquals(R.drawable.frame_2, editor.getIntExtra("id", 0));

        BackGroundSelection selection = Robolectric.buildActivity(BackGroundSelection.class, selectionIntent).setup().get();
        // The pager's first child is page 0, which holds frame_1.
        View firstPage = selection.pager.getChildAt(0);
        firstPage.findViewById(R.id.flag).performClick();
        assertEquals(R.drawable.frame_1, shadowOf(selection).getNextStartedActivity().getIntExtra("id", 0));
        // A tap also records the frame in ImageResources.iconResId, the editor's fallback when no
        // id arrives.
        assertEquals(R.drawable.frame_1, ImageResources.iconResId);
        assertTrue(selection.isFinishing());

        selection = Robolectric.buildActivity(BackGroundSelection.class, selectionIntent).setup().get();
        View tip = selection.findViewById(R.id.selectionTip);
        selection.findViewById(R.id.closeSelectionTip).performClick();
        // Closing the tip detaches it from the layout altogether.
        assertNull(tip.getParent());
    }

    /**
     * Builds a multi-touch event from x,y pairs: pointer i gets id i and the pair at 2i and 2i+1,
     * and an odd value left over is dropped by the halving. Times, meta state and source are zero,
     * and precision is 1.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void editorMovesZoomsAndTurnsThePhotoUnderTheFrame() {
        Robolectric.buildActivity(Photo_aquarium_Edit_Page.class, chooseSecondFrame()).setup();
        ImageView photo = Photo_aquarium_Edit_Page.copyImage;
        // A one-finger drag from (100,100) to (130,150) moves the photo's matrix by the same
        // (30,50).
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 150));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 150));
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        assertEquals(30, values[Matrix.MTRANS_X], 0.01);
        assertEquals(50, values[Matrix.MTRANS_Y], 0.01);

        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The shifted bits in the action mark pointer index 1 as the finger that just went down.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        // The fingers go from (100,100) and (200,100), 100 apart along x, to (150,50) and
        // (150,250), 200 apart along y: twice as far apart and turned a quarter turn. Scale 2 with
        // a 90-degree turn gives the 2 x 2 part [0, -2; 2, 0], so MSCALE_X is 0 and the skews are
        // -2 and 2.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 50, 150, 250));
        photo.getImageMatrix().getValues(values);
        assertEquals(0, values[Matrix.MSCALE_X], 0.01);
        assertEquals(-2, values[Matrix.MSKEW_X], 0.01);
        assertEquals(2, values[Matrix.MSKEW_Y], 0.01);
    }

    @Test
    public void saveMergesPhotoAndFrameAtScreenSize() {
        Photo_aquarium_Edit_Page page = Robolectric.buildActivity(Photo_aquarium_Edit_Page.class, chooseSecondFrame()).setup().get();
        // Drag the photo from under the frame's border into its open middle.
        Photo_aquarium_Edit_Page.copyImage.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        // The drag moves the photo by (100,200), so its red half, x 0 to 20 and y 0 to 20 in photo
        // terms, now covers view x 100 to 120 and y 200 to 220.
        Photo_aquarium_Edit_Page.copyImage.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 200));
        // Ratios from the frame view to the screen, read before save, so points in view space can
        // be mapped onto the merged bitmap.
        float scaleX = (float) page.getResources().getDisplayMetrics().widthPixels / page.resultView.getWidth();
        float scaleY = (float) page.getResources().getDisplayMetrics().heightPixels / page.resultView.getHeight();
        page.findViewById(R.id.editSave).performClick();
        DisplayMetrics screen = page.getResources().getDisplayMetrics();
        Bitmap merged = Photo_aquarium_Edit_Page.sourceBitmap;
        // The merged picture takes the screen's size, not the frame view's size.
        assertEquals(screen.widthPixels, merged.getWidth());
        assertEquals(screen.heightPixels, merged.getHeight());
        // The frame's border covers the edge; the photo's red corner shows through its middle.
        assertEquals(Color.rgb(210, 170, 40), merged.getPixel(1, merged.getHeight() / 2) | 0xFF000000);
        // (110,210) is the middle of the red square in view space; scaled by the two ratios it
        // falls inside the red in the merged bitmap. The loose bounds allow for JPEG loss and for
        // blur from scaling.
        int photo = merged.getPixel((int) (110 * scaleX), (int) (210 * scaleY));
        assertTrue(Color.red(photo) > 200 && Color.blue(photo) < 60);
        // Save also ends the editor.
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareWritesTheMergedPictureAndOpensAChooser() {
        Photo_aquarium_Edit_Page page = Robolectric.buildActivity(Photo_aquarium_Edit_Page.class, chooseSecondFrame()).setup().get();
        page.findViewById(R.id.editShare).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Share writes a PNG into a folder under external storage and streams that file's URI.
        File file = new File(Environment.getExternalStorageDirectory(), "Photo aquarium live wallpaper/sample_wallpaper.png");
        assertEquals(Uri.fromFile(file), stream);
        Bitmap written = BitmapFactory.decodeFile(file.getPath());
        // The same width as sourceBitmap shows that share writes the same merged picture that save
        // makes.
        assertEquals(Photo_aquarium_Edit_Page.sourceBitmap.getWidth(), written.getWidth());

        // Frames goes back to selection and ends this editor.
        page.findViewById(R.id.editFrames).performClick();
        assertEquals(BackGroundSelection.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        // A fresh editor is built, since the previous one is finishing.
        page = Robolectric.buildActivity(Photo_aquarium_Edit_Page.class, chooseSecondFrame()).setup().get();
        View tip = page.findViewById(R.id.editTip);
        page.findViewById(R.id.closeEditTip).performClick();
        assertNull(tip.getParent());
    }
}
