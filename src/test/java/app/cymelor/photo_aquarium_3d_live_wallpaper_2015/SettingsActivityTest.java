/*
 * Robolectric tests for the settings screen. They check that every preference key exists, that
 * seek bars reach the saved preferences, the screen's statics and a running wallpaper engine, and
 * that the touch-bubble box hides and restores the bubble options, with the choice saved. They
 * also check that links start share, wallpaper and store intents, and that gallery and camera
 * results end in an upright pickedBitmap followed by frame selection. The photo writer and the
 * one-row cursor here are shared with FramedPhotoTest.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {
    /**
     * Every key the preference screen must define, spelled exactly as findPreference looks them
     * up, odd spellings included.
     */
    private static final String[] KEYS = {"set", "sharing", "firstapp", "secondapp", "bgImagePref", "fishnumber",
            "fishspeed", "fishsize", "fish1", "fish2", "fish3", "fish4", "fish5", "fish6", "fish7", "touchfish",
            "double_tap", "touchbubble", "buublekey", "bubblenumber", "bubble_direction", "bubble", "bubblesize"};
    private Photo_aquarium_Settings_Activity activity;

    @Before
    public void open() {
        // The fish statics outlive a test, so they get fixed values before the screen is built.
        Photo_aquarium_Settings_Activity.fishNumber = 10;
        Photo_aquarium_Settings_Activity.fishSpeed = 20;
        Photo_aquarium_Settings_Activity.fishSize = 10;
        activity = Robolectric.buildActivity(Photo_aquarium_Settings_Activity.class).setup().get();
    }

    /**
     * Moves a SeekBarPreference's bar as a user would: builds the row, takes the bar as the first
     * child of its container, sets the progress, then reports the end of the drag so the
     * preference acts on the final value.
     */
    private void slide(String key, int progress) {
        SeekBarPreference preference = (SeekBarPreference) activity.findPreference(key);
        // getView with no convert view inflates a fresh row bound to this preference.
        View row = preference.getView(null, activity.getListView());
        SeekBar bar = (SeekBar) ((ViewGroup) row.findViewById(R.id.seekBarPrefBarContainer)).getChildAt(0);
        bar.setProgress(progress);
        preference.onStopTrackingTouch(bar);
    }

    @Test
    public void showsEveryPreferenceAndSeekBarsReachStaticsAndWallpaper() {
        for (String key : KEYS) {
            assertNotNull(key, activity.findPreference(key));
        }
        // The list has rows, so the screen really was built and shown.
        assertTrue(activity.getListView().getChildCount() > 0);
        View row = activity.findPreference("set").getView(null, activity.getListView());
        // The set row is a MyImagePreference, so its text is bound into prefText.
        assertEquals("Set as live wallpaper", ((TextView) row.findViewById(R.id.prefText)).getText().toString());

        // An engine is made and created first, so the wallpaper side is running when the bars move
        // and the size can reach the service's static.
        WallpaperEngine engine = (WallpaperEngine) Robolectric.setupService(Photo_aquarium_Service.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        slide("fishspeed", 35);
        slide("fishnumber", 12);
        slide("fishsize", 25);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Each value is saved in the default shared preferences under the preference's own key.
        assertEquals(35, prefs.getInt("fishspeed", 0));
        assertEquals(35, Photo_aquarium_Settings_Activity.fishSpeed);
        assertEquals(12, Photo_aquarium_Settings_Activity.fishNumber);
        assertEquals(25, Photo_aquarium_Settings_Activity.fishSize);
        // The fish size slide updates both the settings static and the service static that engines
        // read.
        assertEquals(25, Photo_aquarium_Service.fishSize);
    }

    @Test
    public void touchBubbleHidesAndRestoresBubbleOptions() {
        PreferenceCategory bubbles = (PreferenceCategory) activity.findPreference("buublekey");
        CheckBoxPreference touchBubble = (CheckBoxPreference) activity.findPreference("touchbubble");
        // With touchbubble checked, the bubble category holds its four options.
        assertEquals(4, bubbles.getPreferenceCount());
        touchBubble.setChecked(false);
        // Unchecking removes every option from the category; checking again puts all four back.
        assertEquals(0, bubbles.getPreferenceCount());
        touchBubble.setChecked(true);
        assertEquals(4, bubbles.getPreferenceCount());

        touchBubble.setChecked(false);
        // The unchecked state is saved, so a new screen builds the category already empty.
        activity = Robolectric.buildActivity(Photo_aquarium_Settings_Activity.class).setup().get();
        assertEquals(0, ((PreferenceCategory) activity.findPreference("buublekey")).getPreferenceCount());
    }

    @Test
    public void linksShareSetWallpaperAndOpenStorePages() {
        ShadowActivity shadow = shadowOf(activity);
        // onPreferenceClick is called directly, as the list would call it on a tap.
        activity.onPreferenceClick(activity.findPreference("sharing"));
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.share_text_prefix) + activity.getString(R.string.share_text_content),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Set asks the system picker for this app's wallpaper service, the same intent the launch
        // screen's button starts.
        activity.onPreferenceClick(activity.findPreference("set"));
        Intent set = shadow.getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
        assertEquals(new ComponentName(activity, Photo_aquarium_Service.class),
                set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        activity.onPreferenceClick(activity.findPreference("firstapp"));
        // Only the end of each store URI, the package id, is checked.
        assertTrue(shadow.getNextStartedActivity().getData().toString().endsWith("id=s.cymelor.erase_photo_background_and_change"));
        activity.onPreferenceClick(activity.findPreference("secondapp"));
        assertTrue(shadow.getNextStartedActivity().getData().toString().endsWith("id=s.cymelor.love_aquarium_live_wallpaper"));
    }

    /** Writes a 40 x 20 JPEG, red on the left and blue on the right, with the given EXIF orientation. */
    static void photo(File file, int orientation) throws IOException {
        // Red fills x 0 to 20 and blue fills x 20 to 40, across all 20 rows.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(bitmap).drawRect(0, 0, 20, 20, red);
        // Parent folders are made so a camera output path in a new folder can be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps colors close to what was drawn, but JPEG is still lossy, hence the
            // loose color bounds in the checks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The orientation tag is added afterwards with ExifInterface, which rewrites the file in
        // place.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(orientation));
        exif.saveAttributes();
    }

    /**
     * A turned 40 x 20 photo must come out 20 x 40. ROTATE_90 means a quarter turn clockwise, so
     * the red left half becomes the top: red near y 5 and blue near y 35. ROTATE_270 turns it the
     * other way and swaps them.
     */
    private static void assertUpright(int redY, int blueY) {
        Bitmap picked = Photo_aquarium_Settings_Activity.pickedBitmap;
        assertEquals(20, picked.getWidth());
        assertEquals(40, picked.getHeight());
        assertTrue(Color.red(picked.getPixel(10, redY)) > 200 && Color.blue(picked.getPixel(10, redY)) < 60);
        assertTrue(Color.blue(picked.getPixel(10, blueY)) > 200 && Color.red(picked.getPixel(10, blueY)) < 60);
    }

    /**
     * Taps bgImagePref, checks that its dialog offers two sources, picks one row and returns the
     * intent started for a result.
     */
    private Intent chooseImageSource(int row) {
        activity.onPreferenceClick(activity.findPreference("bgImagePref"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, shadowOf(dialog).getAdapter().getCount());
        shadowOf(dialog).clickOnItem(row);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void galleryAndCameraResultsLeaveAnUprightPhotoAndOpenFrames() throws IOException {
        ShadowActivity shadow = shadowOf(activity);
        // pickedBitmap is static, so it is cleared to show that nothing below sets it.
        Photo_aquarium_Settings_Activity.pickedBitmap = null;
        // A cancelled result with no data changes nothing and opens nothing.
        activity.onActivityResult(3, Activity.RESULT_CANCELED, null);
        assertNull(Photo_aquarium_Settings_Activity.pickedBitmap);
        assertNull(shadow.getNextStartedActivity());

        Intent pick = chooseImageSource(0);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Row 0 is the gallery: ACTION_PICK on external images.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File galleryPhoto = new File(activity.getCacheDir(), "gallery.jpg");
        photo(galleryPhoto, ExifInterface.ORIENTATION_ROTATE_90);
        Uri picked = Uri.parse("content://gallery.test/images/7");
        shadowOf(activity.getContentResolver()).setCursor(picked, new DataCursor(galleryPhoto.getPath()));
        // receiveResult returns the result to the activity with the request code it used when
        // starting the pick.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertUpright(5, 35);
        // An upright photo in hand, the screen goes on to frame selection.
        assertEquals(BackGroundSelection.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Android hands a file output to the media scanner first, for an app that targets an old SDK.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // Row 1 is the camera, which is told to write into the file given by EXTRA_OUTPUT.
        Intent capture = chooseImageSource(1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test acts as the camera and writes the photo at the output path itself.
        photo(new File(output.getPath()), ExifInterface.ORIENTATION_ROTATE_270);
        // No data comes back, so the screen has to find the photo through its own output path.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        assertUpright(35, 5);
        assertEquals(BackGroundSelection.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backGoesToTheLaunchScreen() {
        activity.onBackPressed();
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(Photo_aquarium_LaunchSettings.class.getName(), launch.getComponent().getClassName());
        // Masking with CLEAR_TOP checks that one flag, whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** The media scanner: it answers the address of the file whose path it is given. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Every method name gets the same answer: a bundle whose EXTRA_STREAM is the file URI
            // of the given path.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as started.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only call has behaviour; the other operations answer null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The media store's answer: one row whose _data column is the photo's path. */
    static class DataCursor extends BaseCursor {
        private final String path;

        DataCursor(String path) {
            this.path = path;
        }

        @Override
        public boolean moveToFirst() {
            // Always reports a row, so the reader goes straight to it.
            return true;
        }

        @Override
        public int getColumnIndex(String column) {
            // _data is column 0; any other name gives -1, which means not found.
            return "_data".equals(column) ? 0 : -1;
        }

        @Override
        public String getString(int column) {
            // Ignores the column index and always returns the path.
            return path;
        }

        /**
         * There is nothing to release.
         */
        @Override
        public void close() {
        }
    }
}
