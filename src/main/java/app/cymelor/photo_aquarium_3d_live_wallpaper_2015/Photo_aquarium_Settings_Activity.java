/*
 * Preference screen for the aquarium wallpaper. onCreate loads the preference XML, wires the
 * image-style rows to onPreferenceClick, and shows or hides the bubble rows according to the
 * touchbubble flag. onSharedPreferenceChanged keeps that visibility and the static fish fields in
 * step as values change. Picking a background goes through a dialog; onActivityResult then turns
 * the returned image into a bitmap and opens BackGroundSelection. The static bitmaps and fish
 * values belong to the class, so every instance in the process reads the same copies.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

@SuppressLint("InlinedApi")
public class Photo_aquarium_Settings_Activity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener, Html.ImageGetter {
    /**
     * Being class-wide, it outlives any single activity; onDestroy recycles it and sets it to
     * null.
     */
    static Bitmap backgroundBitmap;
    /**
     * Set by request 3 in onActivityResult, and replaced by a rotated copy when the EXIF step
     * succeeds.
     */
    static Bitmap pickedBitmap;
    /**
     * Static fish settings shared across the process. SeekBarPreference writes fishSpeed and
     * fishNumber when a drag ends; this class writes fishSpeed and fishSize when preferences
     * change.
     */
    public static int fishSize = 10;
    public static int fishNumber = 10;
    public static int fishSpeed = 20;
    public static int bubbleNumber = 75;
    public static int pickerMode = 0;
    public Handler handler;
    CheckBoxPreference bubblePref;
    CheckBoxPreference touchBubblePref;
    ListPreference bubbleDirectionPref;
    PreferenceCategory bubbleCategory;
    SeekBarPreference bubbleSizePref;
    SeekBarPreference bubbleNumberPref;
    SharedPreferences prefs;
    Photo_aquarium_Edit_Page editPage;

    private MyImagePreference firstAppPref;
    private MyImagePreference secondAppPref;
    private MyImagePreference sharingPref;
    private MyImagePreference setWallpaperPref;
    /**
     * Absolute path of the file last chosen by newImageOutputUri. Request 1 in onActivityResult
     * loads from it, so the path must be set before that result arrives.
     */
    private String imagePath;
    /**
     * Index 0 and index 1 of these two arrays each form one dialog row: a label with its icon.
     */
    final String[] imageSourceLabels = {"Select from gallery", "Take from Camera"};
    final Integer[] imageSourceIcons = {R.drawable.gallaryicon, R.drawable.cameraicon};

    public Photo_aquarium_Settings_Activity() {
        this.editPage = new Photo_aquarium_Edit_Page();
    }

    private void updateFishNumberText(String fishNumber) {
    }

    private void updateFishSpeedText(String fishSpeed) {
    }

    /**
     * Dialog rows come from ImageSourceAdapter, and the user's choice goes to
     * ImageSourceClickListener along with this activity.
     */
    private void showImageSourceDialog() {
        ArrayAdapter adapter = new ImageSourceAdapter(this.getApplication(), imageSourceLabels, imageSourceIcons);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Image");
        builder.setAdapter(adapter, new ImageSourceClickListener(this));
        builder.create().show();
    }

    private void loadBackgroundImage(String imagePath) {
        // runOnUiThread runs the loader at once when called on the UI thread; otherwise it posts
        // it.
        this.runOnUiThread(new BackgroundImageLoader(this, imagePath));
    }

    /**
     * Decodes in two passes over the same file URI: first bounds only, then pixels with a
     * power-of-two inSampleSize. The stream is reopened for the second pass because the first pass
     * has consumed it. Returns null when the file cannot be opened or an I/O error occurs.
     */
    final Bitmap decodeSampledBitmap(String path) {
        int sampleSize = 1;
        Uri uri = this.toFileUri(path);
        try {
            InputStream fileInputStream = this.getContentResolver().openInputStream(uri);
            Options options = new Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fileInputStream, null, options);
            fileInputStream.close();
            // Downsample by a power of two so the larger side stays near 1024 px
            if (options.outHeight > 1024 || options.outWidth > 1024) {
                // The exponent equals log2(largest side / 1024), rounded. For example, 4000x3000
                // gives about 1.97, which rounds to 2, so the sample size is 4 and the decode is
                // about 1000x750. A 1500 px side gives 0.55, which rounds to 1, so the sample size
                // is 2.
                sampleSize = (int) Math.pow(2.0d, (int) Math.round(Math.log(1024d / Math.max(options.outHeight, options.outWidth)) / Math.log(0.5d)));
            }
            Options options2 = new Options();
            options2.inSampleSize = sampleSize;
            fileInputStream = this.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream, null, options2);
            fileInputStream.close();
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow as LaunchWallpaperClickListener, but with the action strings written as literals
     * and the photo_toast layout. Its result comes back with request code 0, which the switch in
     * onActivityResult passes over.
     */
    private void setLiveWallpaper() {
        Intent intent_live = new Intent();
        if (Build.VERSION.SDK_INT > 15) {
            intent_live.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent_live.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(Photo_aquarium_Service.class.getPackage().getName(), Photo_aquarium_Service.class.getCanonicalName()));
        } else {
            intent_live.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
            View v = getLayoutInflater().inflate(R.layout.photo_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));
            Toast t_wpaper = new Toast(getApplicationContext());
            t_wpaper.setDuration(Toast.LENGTH_SHORT);
            t_wpaper.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            t_wpaper.setView(v);
            t_wpaper.show();
        }
        startActivityForResult(intent_live, 0);
    }

    private Uri toFileUri(String path) {
        return Uri.fromFile(new File(path));
    }

    private void shareApp() {
        String title = this.getString(R.string.share_title);
        String text = this.getString(R.string.share_text_prefix) + this.getString(R.string.share_text_content);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser is titled with this activity's title; the subject and text come from string
        // resources, with the text being prefix plus content.
        this.startActivity(Intent.createChooser(intent, this.getTitle()));
    }

    /**
     * Picks a new JPEG file named from the current time in milliseconds: under DCIM when external
     * storage is mounted, otherwise in app-private files. It records the file's absolute path for
     * getImagePath and returns its file URI; each call overwrites the recorded path.
     */
    public Uri newImageOutputUri() {
        Uri fromFile;
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File imageFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".jpg");
            fromFile = Uri.fromFile(imageFile);
            this.imagePath = imageFile.getAbsolutePath();
        } else {
            File imageFile = new File(this.getFilesDir(), "image" + new Date().getTime() + ".jpg");
            fromFile = Uri.fromFile(imageFile);
            this.imagePath = imageFile.getAbsolutePath();
        }
        return fromFile;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Supplies no images for Html rendering; every key yields null.
     */
    @Override
    public Drawable getDrawable(String key) {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only successful results are handled; cancelled picks and request codes other than 1 and
        // 3 do nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (requestCode == 1) {
                        // Request 1 loads the file recorded by newImageOutputUri.
                        this.loadBackgroundImage(this.getImagePath());
                    }
                    this.startActivity(new Intent(this.getApplicationContext(), BackGroundSelection.class));
                    break;
                case 3:
                    if (requestCode == 3) {
                        // Request 3 turns the returned content URI into a file path through the
                        // _data column, then decodes the whole file without sampling.
                        Uri data = intent.getData();
                        String[] projection = {"_data"};
                        Cursor cursor = this.getContentResolver().query(data, projection, null, null, null);
                        String path;
                        try {
                            cursor.moveToFirst();
                            path = cursor.getString(cursor.getColumnIndex(projection[0]));
                        } finally {
                            cursor.close();
                        }
                        this.pickedBitmap = BitmapFactory.decodeFile(path);
                        // A missing orientation tag reads as ORIENTATION_NORMAL, which takes the
                        // default branch.
                        try {
                            // Rotate the picked image according to its EXIF orientation
                            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            Matrix matrix = new Matrix();
                            // Any value but the three rotations uses the identity matrix but still
                            // produces a new bitmap.
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    matrix.postRotate(180.0f);
                                    // Rotates with filtering; for 90 and 270 the result has width
                                    // and height swapped.
                                    this.pickedBitmap = Bitmap.createBitmap(this.pickedBitmap, 0, 0, this.pickedBitmap.getWidth(), this.pickedBitmap.getHeight(), matrix, true);
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    matrix.postRotate(90.0f);
                                    this.pickedBitmap = Bitmap.createBitmap(this.pickedBitmap, 0, 0, this.pickedBitmap.getWidth(), this.pickedBitmap.getHeight(), matrix, true);
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    matrix.postRotate(270.0f);
                                    this.pickedBitmap = Bitmap.createBitmap(this.pickedBitmap, 0, 0, this.pickedBitmap.getWidth(), this.pickedBitmap.getHeight(), matrix, true);
                                    break;
                                default:
                                    this.pickedBitmap = Bitmap.createBitmap(this.pickedBitmap, 0, 0, this.pickedBitmap.getWidth(), this.pickedBitmap.getHeight(), matrix, true);
                                    break;
                            }
                        } catch (Throwable th) {
                            // Any Throwable, including out-of-memory, is logged, and pickedBitmap
                            // keeps its last assigned value.
                            th.printStackTrace();
                        }
                    }
                    // BackGroundSelection opens after either request, even if a decode step
                    // failed.
                    this.startActivity(new Intent(this.getApplicationContext(), BackGroundSelection.class));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; the launcher screen is then started with CLEAR_TOP, so an
        // existing instance in the task comes forward and the activities above it close.
        super.onBackPressed();
        Intent intent = new Intent(this, Photo_aquarium_LaunchSettings.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Preferences must be inflated before the findPreference lookups below, which cast each
        // key to its expected type.
        addPreferencesFromResource(R.xml.wallpaper_setting);
        setContentView(R.layout.preference_main);
        AdView adView = (AdView) this.findViewById(R.id.adView);
        // Marks the emulator and a fixed list of devices as test devices for this ad request.
        adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("ADCC6EAA3E129DF4484AF107C1982527").addTestDevice("0C732AFB770B8098DF816CF248E52266").addTestDevice("89C24318758E4F4EEF0B577AFB129D9D").build());
        handler = new SettingsHandler(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered here and removed in onDestroy; changes are routed to
        // onSharedPreferenceChanged.
        prefs.registerOnSharedPreferenceChangeListener(this);
        bubbleDirectionPref = (ListPreference) this.findPreference("bubble_direction");
        touchBubblePref = (CheckBoxPreference) this.findPreference("touchbubble");
        bubblePref = (CheckBoxPreference) this.findPreference("bubble");
        bubbleCategory = (PreferenceCategory) this.findPreference("buublekey");
        bubbleNumberPref = (SeekBarPreference) this.findPreference("bubblenumber");
        bubbleSizePref = (SeekBarPreference) this.findPreference("bubblesize");
        this.updateFishNumberText(Integer.toString(prefs.getInt("fishnumber", 30)));
        this.updateFishSpeedText(Integer.toString(prefs.getInt("fishspeed", 20)));
        this.sharingPref = (MyImagePreference) this.findPreference("sharing");
        this.firstAppPref = (MyImagePreference) this.findPreference("firstapp");
        this.secondAppPref = (MyImagePreference) this.findPreference("secondapp");
        this.setWallpaperPref = (MyImagePreference) this.findPreference("set");
        this.sharingPref.setOnPreferenceClickListener(this);
        this.firstAppPref.setOnPreferenceClickListener(this);
        this.secondAppPref.setOnPreferenceClickListener(this);
        this.setWallpaperPref.setOnPreferenceClickListener(this);
        // MyImagePreference rows get their label and icon through public fields set here.
        this.setWallpaperPref.text = this.getResources().getString(R.string.setwall);
        this.firstAppPref.text = this.getResources().getString(R.string.first);
        this.secondAppPref.text = this.getResources().getString(R.string.second);
        this.sharingPref.text = this.getResources().getString(R.string.paper_share_to);
        this.sharingPref.imageResource = R.drawable.photo_aquarium_icon;
        this.firstAppPref.imageResource = R.drawable.forest72;
        this.secondAppPref.imageResource = R.drawable.clock72;
        this.setWallpaperPref.imageResource = R.drawable.ic_setwallpaper;
        this.findPreference("bgImagePref").setOnPreferenceClickListener(this);
        // Bubble options are only shown while touch bubbles are enabled
        if (prefs.getBoolean("touchbubble", true)) {
            bubbleCategory.addPreference(bubbleNumberPref);
            bubbleCategory.addPreference(bubbleDirectionPref);
            bubbleCategory.addPreference(bubblePref);
            bubbleCategory.addPreference(bubbleSizePref);
            return;
        }
        // With touch bubbles off, the four bubble rows are taken out of the category;
        // onSharedPreferenceChanged adds them back when the flag turns on.
        bubbleCategory.removePreference(bubbleNumberPref);
        bubbleCategory.removePreference(bubbleDirectionPref);
        bubbleCategory.removePreference(bubblePref);
        bubbleCategory.removePreference(bubbleSizePref);
    }

    @Override
    protected void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        // The bitmap is static, so recycling here affects every holder of it in the process;
        // setting it to null stops a second recycle.
        if (this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyEvent.getRepeatCount();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The checks are independent ifs by identity, and the key check runs for every preference;
        // the method always returns true, marking the click as handled.
        if (preference == this.sharingPref) {
            this.shareApp();
        }
        if (preference == this.setWallpaperPref) {
            this.setLiveWallpaper();
        }
        if (preference == this.firstAppPref) {
            // Store links open in whatever app handles an https VIEW intent.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=s.cymelor.erase_photo_background_and_change");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            this.startActivity(intent);
        }
        if (preference == this.secondAppPref) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=s.cymelor.love_aquarium_live_wallpaper");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            this.startActivity(intent);
        }
        if (preference.getKey().equals("bgImagePref")) {
            showImageSourceDialog();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressWarnings("deprecation")
    @Override
    @SuppressLint("NewApi")
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Only these four keys are acted on; any other key leaves everything unchanged.
        if (key.equals("fishnumber")) {
            updateFishNumberText(Integer.toString(prefs.getInt("fishnumber", 30)));
        } else if (key.equals("fishspeed")) {
            // The default of 40 here differs from the 20 used in onCreate; it applies only when
            // the key is absent.
            Photo_aquarium_Settings_Activity.fishSpeed = sharedPreferences.getInt("fishspeed", 40);
        } else if (key.equals("fishsize")) {
            Photo_aquarium_Settings_Activity.fishSize = sharedPreferences.getInt("fishsize", 10);
        } else if (key.equals("touchbubble")) {
            // Swallows any exception from adding or removing rows, leaving the category as it
            // stood at the point of failure.
            try {
                if (sharedPreferences.getBoolean("touchbubble", true)) {
                    bubbleCategory.addPreference(bubbleNumberPref);
                    bubbleCategory.addPreference(bubbleDirectionPref);
                    bubbleCategory.addPreference(bubblePref);
                    bubbleCategory.addPreference(bubbleSizePref);
                } else {
                    bubbleCategory.removePreference(bubbleNumberPref);
                    bubbleCategory.removePreference(bubbleDirectionPref);
                    bubbleCategory.removePreference(bubblePref);
                    bubbleCategory.removePreference(bubbleSizePref);
                }
            } catch (final Exception exception) {
            }
        }
    }
}
