/*
 * Robolectric tests that drive the live wallpaper engine through whole frames without a device.
 * startEngine sets the static fish settings and clears the editor photo, gives the surface canvas
 * a 480 x 800 size, and only then calls onCreate and onSurfaceCreated. Each test advances the main
 * looper in 10 ms steps so that queued frames run, and reads the engine's private sprite lists by
 * reflection. It then sends touch events or commits preference changes and checks how the sprites,
 * the canvas log and the started activities react.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperEngineTest {
    private Photo_aquarium_Service service;
    private WallpaperEngine engine;
    private SurfaceHolder holder;
    private ShadowLegacyCanvas surfaceCanvas;
    private SharedPreferences prefs;

    @Before
    public void startEngine() {
        // These statics outlive any one engine, so every test sets them before the service is
        // built; a photo left here would replace the background on the first frame.
        Photo_aquarium_Edit_Page.sourceBitmap = null;
        Photo_aquarium_Settings_Activity.fishNumber = 10;
        Photo_aquarium_Settings_Activity.fishSpeed = 20;
        Photo_aquarium_Settings_Activity.fishSize = 10;
        service = Robolectric.setupService(Photo_aquarium_Service.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(service);
        engine = (WallpaperEngine) service.onCreateEngine();
        holder = engine.getSurfaceHolder();
        // The field is private, so reflection sets it before the engine starts.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        // The surface keeps one canvas: give it a 480 x 800 size before the engine measures it.
        Canvas canvas = holder.lockCanvas();
        surfaceCanvas = Shadow.extract(canvas);
        surfaceCanvas.setWidth(480);
        surfaceCanvas.setHeight(800);
        holder.unlockCanvasAndPost(canvas);
        // onCreate and then onSurfaceCreated must come after the canvas is sized, since the first
        // test expects 480 x 800 in Photo_aquarium_Service right after startEngine.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
    }

    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each step idles the main looper for 10 ms, which runs whatever frame callbacks have
            // come due; frames(3) therefore advances 30 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private List<?> list(String name) {
        // The lists are private engine fields, looked up by name, so a renamed field makes the
        // lookup fail at run time.
        return ReflectionHelpers.getField(engine, name);
    }

    private void tap(float x, float y, long time) {
        engine.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down at the same point; two calls 150 ms apart are read as a double
        // tap.
        engine.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private float speed(Object fish) {
        return ReflectionHelpers.getField(fish, "speed");
    }

    @Test
    public void framesKeepComingAndDrawPhotoFishAndBubbles() {
        assertEquals(800, Photo_aquarium_Service.surfaceHeight);
        assertEquals(480, Photo_aquarium_Service.surfaceWidth);
        frames(1);
        // One frame is run first so that the sprite lists are filled.
        RightScrollSprite fish = (RightScrollSprite) list("smallFishes").get(0);
        LeftScrollSprite leftFish = (LeftScrollSprite) list("largeFishes").get(0);
        FallingSprite bubble = (FallingSprite) list("bubbles").get(0);
        float fishX = fish.getX(), leftX = leftFish.getX(), bubbleY = bubble.getY();
        frames(3);
        // With fishSpeed 20 a right-moving fish advances 3 px each frame, so three frames move it
        // 3 * 3 = 9 px.
        assertEquals(fishX + 3 * 3, fish.getX(), 0.01);
        assertTrue(leftFish.getX() != leftX);
        assertTrue(bubble.getY() < bubbleY);
        // With fishNumber 10 the engine keeps 3 small and 4 large fish.
        assertEquals(3, list("smallFishes").size());
        assertEquals(4, list("largeFishes").size());
        // The shadow canvas logs every draw call as text, naming drawables by resource path; the
        // background bg_1 is scaled to 320 x 470 on the 480 x 800 surface.
        String drawn = surfaceCanvas.getDescription();
        for (String picture : new String[] {"bg_1 scaled to 320 x 470", "fish_left_11", "fish_left_22", "fish_left_33",
                "fish_left_4", "fish_left_5", "fish_left_6", "fish_left_7", "waterbubble_1"}) {
            assertTrue(picture, drawn.contains("drawable/" + picture));
        }

        // A photo saved by the editor becomes the background on the next frame.
        Photo_aquarium_Edit_Page.sourceBitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        // Clearing the log makes the description start with the next frame's calls.
        surfaceCanvas.resetCanvasHistory();
        frames(1);
        // -16777216 is 0xFF000000, opaque black, cleared first; the 90 x 160 photo is then scaled
        // into the same 320 x 470 area as the default background.
        assertTrue(surfaceCanvas.getDescription().startsWith("draw color -16777216\nBitmap (90 x 160) scaled to 320 x 470"));
    }

    @Test
    public void tappedFishDartsOnAndTappedBubbleMovesAway() {
        frames(1);
        RightScrollSprite fish = (RightScrollSprite) list("smallFishes").get(0);
        long now = SystemClock.uptimeMillis();
        float fishMidX = fish.getX() + fish.getBitmap().getWidth() / 2f;
        float fishMidY = fish.getY() + fish.getBitmap().getHeight() / 2f;
        // The tap lands 1 px past the sprite's centre, inside its bounds.
        tap(fishMidX + 1, fishMidY + 1, now);
        assertTrue(fish.isTouched());
        frames(1);
        // The touch sets the flag at once; the next frame clears it, swaps the fish once and sets
        // its speed to 20.
        assertFalse(fish.isTouched());
        assertEquals(1, fish.swapCount);
        assertEquals(20, speed(fish), 0);
        float x = fish.getX();
        frames(1);
        // Speed is in pixels per frame: one frame at speed 20 moves the fish 20 px.
        assertEquals(x + 20, fish.getX(), 0.01);

        FallingSprite bubble = (FallingSprite) list("bubbles").get(0);
        float bubbleMidX = bubble.getX() + bubble.getBitmap().getWidth() / 2f;
        float bubbleMidY = bubble.getY() + bubble.getBitmap().getHeight() / 2f;
        // The 1000 ms offset keeps this tap from pairing with the fish tap as a double tap.
        tap(bubbleMidX + 1, bubbleMidY + 1, now + 1000);
        assertTrue(bubble.isTouched());
        frames(1);
        // One frame after the tap the bubble's centre has moved 8 px left and 8 px up.
        assertEquals(bubbleMidX - 8, bubble.getX() + bubble.getBitmap().getWidth() / 2f, 0.01);
        assertEquals(bubbleMidY - 8, bubble.getY() + bubble.getBitmap().getHeight() / 2f, 0.01);
    }

    @Test
    public void doubleTapOpensSettingsOnlyWhileEnabled() {
        long now = SystemClock.uptimeMillis();
        tap(100, 100, now);
        tap(100, 100, now + 150);
        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals(Photo_aquarium_Settings_Activity.class.getName(), started.getComponent().getClassName());
        // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // Android refuses to start it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // commit rather than apply, so the change and its listener have run before the next taps.
        prefs.edit().putBoolean("double_tap", false).commit();
        tap(100, 100, now + 1000);
        tap(100, 100, now + 1150);
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void fishPreferencesChangeSpeedSizeNumberAndTypes() {
        frames(1);
        RightScrollSprite fish = (RightScrollSprite) list("smallFishes").get(0);
        Photo_aquarium_Settings_Activity.fishSpeed = 70;
        prefs.edit().putInt("fishspeed", 70).commit();
        // The static is set along with the preference; the existing fish takes speed 11 at once,
        // without a frame.
        assertEquals(11, speed(fish), 0);

        prefs.edit().putInt("fishnumber", 5).commit();
        // Changing the fish number empties both lists at once; a later frame refills them.
        assertTrue(list("smallFishes").isEmpty() && list("largeFishes").isEmpty());

        frames(1);
        prefs.edit().putInt("fishsize", 30).commit();
        assertEquals(30, Photo_aquarium_Service.fishSize);
        assertTrue(list("smallFishes").isEmpty() && list("largeFishes").isEmpty());
        frames(5);
        // After five frames the first small fish, rebuilt at size 30, is 72 px wide.
        assertEquals(72, ((RightScrollSprite) list("smallFishes").get(0)).getBitmap().getWidth());

        prefs.edit().putBoolean("fish1", false).putBoolean("fish4", false).commit();
        assertTrue(list("smallFishes").isEmpty() && list("largeFishes").isEmpty());
        frames(5);
        // Disabling fish1 and fish4 takes one fish from each list, leaving 2 small and 3 large.
        assertEquals(2, list("smallFishes").size());
        assertEquals(3, list("largeFishes").size());
    }

    @Test
    public void bubblePreferencesChangeDirectionSizeSpeedAndTouch() {
        frames(1);
        prefs.edit().putString("bubble_direction", "0").commit();
        // A new bubble direction clears the bubbles; after one more frame, with "0", they move
        // towards larger x.
        assertTrue(list("bubbles").isEmpty());
        frames(1);
        FallingSprite bubble = (FallingSprite) list("bubbles").get(0);
        float x = bubble.getX();
        frames(1);
        assertTrue(bubble.getX() > x);

        prefs.edit().putInt("bubblenumber", 40).commit();
        // The bubblenumber preference sets speedSetting, to 20 here, on the bubble that already
        // exists.
        assertEquals(20, bubble.speedSetting, 0);

        prefs.edit().putInt("bubblesize", 3).commit();
        assertTrue(list("bubbles").isEmpty());
        frames(1);
        // bubblesize 3 rebuilds the bubbles 19 px wide.
        assertEquals(19, ((FallingSprite) list("bubbles").get(0)).getBitmap().getWidth());

        prefs.edit().putBoolean("bubble", false).commit();
        bubble = (FallingSprite) list("bubbles").get(0);
        tap(bubble.getX() + 1, bubble.getY() + 1, SystemClock.uptimeMillis());
        // With "bubble" false a tap inside a bubble no longer marks it touched.
        assertFalse(bubble.isTouched());

        prefs.edit().putBoolean("touchbubble", false).commit();
        int count = list("bubbles").size();
        surfaceCanvas.resetCanvasHistory();
        frames(2);
        assertEquals(count, list("bubbles").size());
        assertTrue(surfaceCanvas.getDescription().contains("fish_left_11"));
        // With touchbubble false the count stays the same, and the frames still draw fish but no
        // bubbles.
        assertFalse(surfaceCanvas.getDescription().contains("waterbubble_1"));
    }
}
