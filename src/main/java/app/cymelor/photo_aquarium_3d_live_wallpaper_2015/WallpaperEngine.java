/*
 * Runs the animated aquarium wallpaper: drawFrame paints the picked background, two groups of fish
 * sprites and, when enabled, bubbles onto the wallpaper surface, then queues a handler message.
 * onCreate loads the sprite bitmaps and reads the switches from the default shared preferences,
 * and onSharedPreferenceChanged keeps them in step, often by clearing the sprite lists so
 * drawFrame spawns fresh sprites. Touches go through a GestureDetector: onDown marks nearby
 * sprites as touched, which switches their movement in drawFrame to moveFromTouch, and a double
 * tap can open the settings activity. Sizes and counts come from static fields shared with the
 * service and the settings activity.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Iterator;

class WallpaperEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener, GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    boolean bubbleEnabled;
    private String bubbleDirectionValue;
    private int bubbleDirection;
    private int bubbleSize;
    boolean doubleTapEnabled;
    private GestureDetector gestureDetector;
    /**
     * Message 0 is queued on this handler after each posted frame and once from onSurfaceCreated.
     * onDestroy removes any that are still pending.
     */
    private Handler frameHandler = new FrameHandler(this);
    /**
     * Position of the last down event, which is -1 before any touch. Touched sprites read it on
     * every frame.
     */
    private float touchX;
    private float touchY;
    boolean fish1Enabled;
    boolean fish2Enabled;
    boolean fish3Enabled;
    boolean fish4Enabled;
    boolean fish5Enabled;
    boolean fish6Enabled;
    boolean fish7Enabled;
    /**
     * These are raw lists: bubbles holds FallingSprite, smallFishes holds RightScrollSprite and
     * largeFishes holds LeftScrollSprite. Every reader casts to that type, so adding any other
     * type throws ClassCastException.
     */
    private ArrayList bubbles;
    private ArrayList smallFishes;
    private ArrayList largeFishes;
    private Bitmap fishBitmap7;
    private Bitmap fishBitmap6;
    private Bitmap fishBitmap5;
    private Bitmap fishBitmap4;
    private Bitmap fishBitmap3;
    private Bitmap fishBitmap2;
    private Bitmap fishBitmap1;
    private Bitmap bubbleBitmap;
    /**
     * Counts frames to pace spawning. It starts at -1, so the first frame is 0, and it wraps to 0
     * on reaching 10000.
     */
    private int frameCount;
    private Paint paint;
    boolean touchBubbleEnabled;
    boolean touchFishEnabled;
    /**
     * Display size read once from the display metrics and used only to scale the background.
     * Sprite bounds use the surface size measured in onSurfaceCreated.
     */
    private final int screenWidth;
    private final int screenHeight;

    final Photo_aquarium_Service service;

    WallpaperEngine(Photo_aquarium_Service srvc) {
        // Engine is an inner class of WallpaperService, so the superclass constructor has to be
        // bound to the enclosing service instance in this way.
        srvc.super();
        this.service = srvc;
        DisplayMetrics displayMetrics = this.service.getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
    }

    final void drawFrame() {
        // Frame numbers run from 0 to 9999. Because 10000 is divisible by 5, wrapping keeps the
        // every-fifth-frame spawn rhythm unbroken.
        this.frameCount++;
        if (this.frameCount >= 10000) {
            this.frameCount = 0;
        }
        // Every fifth frame, while the list is below fishNumber, one sprite of each enabled kind
        // is added at once, so the list can overshoot. With fishNumber 4, three fish present and
        // all three kinds on, it grows to 6. Drawing and touch checks use only the first
        // fishNumber entries.
        if (this.frameCount % 5 == 0 && this.smallFishes.size() < Photo_aquarium_Settings_Activity.fishNumber) {
            if (fish1Enabled) {
                smallFishes.add(new RightScrollSprite(this.fishBitmap1, this.fishBitmap1, Photo_aquarium_Service.surfaceHeight, Photo_aquarium_Service.surfaceWidth, Photo_aquarium_Service.fishSize));
            }

            if (fish2Enabled) {
                smallFishes.add(new RightScrollSprite(this.fishBitmap2, this.fishBitmap2, Photo_aquarium_Service.surfaceHeight, Photo_aquarium_Service.surfaceWidth, Photo_aquarium_Service.fishSize));
            }
            if (fish3Enabled) {
                smallFishes.add(new RightScrollSprite(this.fishBitmap3, this.fishBitmap3, Photo_aquarium_Service.surfaceHeight, Photo_aquarium_Service.surfaceWidth, Photo_aquarium_Service.fishSize));
            }


        }
        // The four left-scrolling kinds follow the same rule, so this list can exceed fishNumber
        // by up to three.
        if (this.frameCount % 5 == 0 && largeFishes.size() < Photo_aquarium_Settings_Activity.fishNumber) {
            if (fish4Enabled) {
                largeFishes.add(new LeftScrollSprite(this.fishBitmap4, this.fishBitmap4, Photo_aquarium_Service.surfaceHeight, Photo_aquarium_Service.surfaceWidth, Photo_aquarium_Service.fishSize));

            }

            if (this.fish5Enabled) {
                largeFishes.add(new LeftScrollSprite(this.fishBitmap5, this.fishBitmap5, Photo_aquarium_Service.surfaceHeight, Photo_aquarium_Service.surfaceWidth, Photo_aquarium_Service.fishSize));

            }
            if (fish6Enabled) {
                largeFishes.add(new LeftScrollSprite(this.fishBitmap6, this.fishBitmap6, Photo_aquarium_Service.surfaceHeight, Photo_aquarium_Service.surfaceWidth, Photo_aquarium_Service.fishSize));

            }
            if (this.fish7Enabled) {
                largeFishes.add(new LeftScrollSprite(this.fishBitmap7, this.fishBitmap7, Photo_aquarium_Service.surfaceHeight, Photo_aquarium_Service.surfaceWidth, Photo_aquarium_Service.fishSize));

            }
        }
        // Bubbles are added on every frame, not every fifth, up to the bubbleNumber limit, and only
        // while touchbubble is on.
        if (this.touchBubbleEnabled && bubbles.size() < Photo_aquarium_Settings_Activity.bubbleNumber) {
            bubbles.add(new FallingSprite(bubbleBitmap, Photo_aquarium_Service.surfaceHeight, Photo_aquarium_Service.surfaceWidth, bubbleSize));

        }
        try {
            SurfaceHolder surfaceHolder = this.getSurfaceHolder();
            // If lockCanvas returns null, the first draw call throws, and the outer catch ends the
            // frame without queuing another.
            Canvas canvas = surfaceHolder.lockCanvas();
            // Paint order runs from back to front: black fill, background, right-scrolling fish,
            // left-scrolling fish, then bubbles on top.
            canvas.drawRGB(0, 0, 0);
            this.drawBackground(canvas);
            int smallCount = Math.min(Photo_aquarium_Settings_Activity.fishNumber, this.smallFishes.size());
            int largeCount = Math.min(Photo_aquarium_Settings_Activity.fishNumber, this.largeFishes.size());
            int index = 0;
            for (index = 0; index < smallCount; ++index) {
                RightScrollSprite smallFish = (RightScrollSprite) this.smallFishes.get(index);
                // Sprites that onDown marked as touched use moveFromTouch with the last down
                // position instead of their normal move.
                if (smallFish.isTouched()) {
                    smallFish.moveFromTouch(this.touchX, this.touchY);
                } else {
                    smallFish.move();
                }

                smallFish.draw(canvas, this.paint);
            }

            for (index = 0; index < largeCount; ++index) {
                LeftScrollSprite largeFish = (LeftScrollSprite) this.largeFishes.get(index);
                if (largeFish.isTouched()) {
                    largeFish.moveFromTouch(this.touchX, this.touchY);
                } else {
                    largeFish.move();
                }

                largeFish.draw(canvas, this.paint);
            }

            // Bubbles are moved and drawn only while touchbubble is on. Turning it off keeps the
            // list but hides the bubbles.
            if (this.touchBubbleEnabled) {
                int bubbleCount = Math.min(Photo_aquarium_Settings_Activity.bubbleNumber, this.bubbles.size());

                for (index = 0; index < bubbleCount; ++index) {
                    FallingSprite bubble = (FallingSprite) this.bubbles.get(index);
                    if (bubble.isTouched()) {
                        bubble.moveFromTouch(this.touchX, this.touchY);
                    } else {
                        bubble.move(this.bubbleDirection);
                    }

                    bubble.draw(canvas, this.paint);
                }
            }

            if (canvas != null) {
                try {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                    // The next message is queued 10 ms after a successful post. An
                    // IllegalArgumentException from unlocking returns without queuing one.
                    this.frameHandler.sendEmptyMessageDelayed(0, 10);
                } catch (IllegalArgumentException e) {
                    return;
                }
            }


        } catch (Exception e) {
            return;
        }

    }

    // Two screen sizes get the background stretched taller than the screen
    private void drawBackground(Canvas canvas) {
        // The bitmap is rescaled on every frame. For 720x1184 the height becomes (int)(1184 *
        // 1.09) = 1290, and for 540x888 it becomes (int)(888 * 1.08) = 959, so the extra rows run
        // off the bottom of the canvas.
        if (this.screenWidth == 720 && this.screenHeight == 1184) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(Photo_aquarium_Edit_Page.sourceBitmap, this.screenWidth, (int) (this.screenHeight * 1.09d), true), 0.0f, 0.0f, this.paint);
        } else if (this.screenWidth == 540 && this.screenHeight == 888) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(Photo_aquarium_Edit_Page.sourceBitmap, this.screenWidth, (int) (this.screenHeight * 1.08d), true), 0.0f, 0.0f, this.paint);
        } else {
            canvas.drawBitmap(Bitmap.createScaledBitmap(Photo_aquarium_Edit_Page.sourceBitmap, this.screenWidth, this.screenHeight, true), 0.0f, 0.0f, this.paint);
        }
    }

    /**
     * Applies the shared size value Photo_aquarium_Service.fishSize to every live fish.
     */
    private void updateFishSize() {
        // Uses the value already in Photo_aquarium_Service.fishSize. onSharedPreferenceChanged
        // calls this before it updates that field.
        Iterator fishIterator = this.smallFishes.iterator();
        while (fishIterator.hasNext()) {
            RightScrollSprite fish = (RightScrollSprite) fishIterator.next();
            fish.setSize(Photo_aquarium_Service.fishSize);
        }
        Iterator it = this.largeFishes.iterator();
        while (it.hasNext()) {
            LeftScrollSprite fish = (LeftScrollSprite) it.next();
            fish.setSize(Photo_aquarium_Service.fishSize);
        }
    }

    private void resetBubbles() {
        // Called when bubblenumber changes. Each bubble is reset in place, and the number of
        // bubbles stays the same.
        Iterator bubbleIterator = this.bubbles.iterator();

        while (bubbleIterator.hasNext()) {
            FallingSprite bubble = (FallingSprite) bubbleIterator.next();
            bubble.reset();
        }

    }

    private void resetFish() {
        // Called when fishspeed changes. Each live fish recomputes its speed through updateSpeed
        // instead of being replaced.
        Iterator smallFishIterator = this.smallFishes.iterator();

        Iterator largeFishIterator;
        while (smallFishIterator.hasNext()) {
            RightScrollSprite smallFish = (RightScrollSprite) smallFishIterator.next();
            smallFish.updateSpeed();
        }

        largeFishIterator = this.largeFishes.iterator();

        while (largeFishIterator.hasNext()) {
            LeftScrollSprite largeFish = (LeftScrollSprite) largeFishIterator.next();
            largeFish.updateSpeed();
        }

    }

    @SuppressLint({"NewApi"})
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        // The sprite lists exist only from this point on, so drawFrame and the touch handlers
        // depend on onCreate having run first.
        this.smallFishes = new ArrayList();
        this.largeFishes = new ArrayList();
        this.bubbles = new ArrayList();
        // The background bitmap is a static shared with the edit page. The bundled bg_1 drawable
        // is used only when none has been set.
        if (Photo_aquarium_Edit_Page.sourceBitmap == null) {

            Photo_aquarium_Edit_Page.sourceBitmap = BitmapFactory.decodeResource(this.service.getResources(), R.drawable.bg_1);
        }
        this.fishBitmap4 = BitmapFactory.decodeResource(this.service.getResources(), R.drawable.fish_left_4);
        this.fishBitmap5 = BitmapFactory.decodeResource(this.service.getResources(), R.drawable.fish_left_5);
        this.fishBitmap6 = BitmapFactory.decodeResource(this.service.getResources(), R.drawable.fish_left_6);
        this.fishBitmap7 = BitmapFactory.decodeResource(this.service.getResources(), R.drawable.fish_left_7);

        this.fishBitmap1 = BitmapFactory.decodeResource(this.service.getResources(), R.drawable.fish_left_11);
        this.fishBitmap2 = BitmapFactory.decodeResource(this.service.getResources(), R.drawable.fish_left_22);
        this.fishBitmap3 = BitmapFactory.decodeResource(this.service.getResources(), R.drawable.fish_left_33);
        this.bubbleBitmap = BitmapFactory.decodeResource(this.service.getResources(), R.drawable.waterbubble_1);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // Set to -1 so that the first drawFrame increment gives frame 0, which spawns fish at
        // once.
        this.frameCount = -1;
        this.gestureDetector = new GestureDetector(this);
        this.touchX = -1.0f;
        this.touchY = -1.0f;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.service.getApplicationContext());
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Every switch defaults to true when no preference is stored.
        this.touchFishEnabled = defaultSharedPreferences.getBoolean("touchfish", true);
        this.touchBubbleEnabled = defaultSharedPreferences.getBoolean("touchbubble", true);
        this.fish1Enabled = defaultSharedPreferences.getBoolean("fish1", true);
        this.fish2Enabled = defaultSharedPreferences.getBoolean("fish2", true);
        this.fish3Enabled = defaultSharedPreferences.getBoolean("fish3", true);
        this.fish4Enabled = defaultSharedPreferences.getBoolean("fish4", true);
        this.fish5Enabled = defaultSharedPreferences.getBoolean("fish5", true);
        this.fish6Enabled = defaultSharedPreferences.getBoolean("fish6", true);
        this.fish7Enabled = defaultSharedPreferences.getBoolean("fish7", true);
        this.doubleTapEnabled = defaultSharedPreferences.getBoolean("double_tap", true);
        this.bubbleEnabled = defaultSharedPreferences.getBoolean("bubble", true);
        this.bubbleDirectionValue = defaultSharedPreferences.getString("bubble_direction", "2");
        // A stored bubble_direction that is not an integer makes parseInt throw here. The default
        // is "2".
        this.bubbleDirection = Integer.parseInt(this.bubbleDirectionValue);
        this.bubbleSize = defaultSharedPreferences.getInt("bubblesize", 0);
        // The next line overwrites the stored fishsize with
        // Photo_aquarium_Settings_Activity.fishSize, so at creation the settings activity's static
        // value decides the size.
        Photo_aquarium_Service.fishSize = defaultSharedPreferences.getInt("fishsize", 10);
        Photo_aquarium_Service.fishSize = Photo_aquarium_Settings_Activity.fishSize;
        // Without this call the engine receives no touches, so onTouchEvent and the gesture
        // callbacks never run.
        setTouchEventsEnabled(true);
    }

    public void onDestroy() {
        // Pending message 0 entries are removed before teardown, so no frame message stays queued
        // once the engine is destroyed.
        this.frameHandler.removeMessages(0);
        PreferenceManager.getDefaultSharedPreferences(this.service.getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    public boolean onDoubleTap(MotionEvent motionEvent) {
        // Opens the settings activity only when double_tap is on. Returning false reports the
        // event as not consumed.
        if (this.doubleTapEnabled) {
            Intent intent = new Intent(this.service.getApplicationContext(), Photo_aquarium_Settings_Activity.class);
            // The platform requires a new task when an activity is started from a service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.service.startActivity(intent);
        }

        return false;
    }

    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    public boolean onDown(MotionEvent motionEvent) {
        // The position is stored before hit testing, and touched sprites keep using it until the
        // next down event.
        this.touchX = motionEvent.getX();
        this.touchY = motionEvent.getY();
        int smallMin = Math.min(Photo_aquarium_Settings_Activity.fishNumber, this.smallFishes.size());

        int i;
        RightScrollSprite smallFish;
        float fish_x;
        float fish_y;
        for (i = 0; i < smallMin; ++i) {
            smallFish = (RightScrollSprite) this.smallFishes.get(i);
            // The hit test compares the bitmap centre with the touch inside an 80 px square. A
            // fish at x 100 with a 60 px wide bitmap has its centre at 130, so a touch at x 200
            // (distance 70) passes and one at 211 (distance 81) fails. A touch exactly on the
            // centre x is excluded, and fish already touched are skipped.
            fish_x = smallFish.getX() + smallFish.getBitmap().getWidth() / 2.0f;
            fish_y = smallFish.getY() + smallFish.getBitmap().getHeight() / 2.0f;

            if (!smallFish.isTouched() && Math.abs(fish_x - this.touchX) <= 80.0f && Math.abs(fish_y - this.touchY) <= 80.0f && fish_x != this.touchX && this.touchFishEnabled) {
                smallFish.setTouched(true);
            }
        }

        int bubblesMin;
        // Bubbles use a wider 100 px square and are tested only when both bubble and touchbubble
        // are on. Within this class, bubble is read only here.
        if (this.bubbleEnabled && this.touchBubbleEnabled) {
            int bubbleRange = 100;
            bubblesMin = Math.min(Photo_aquarium_Settings_Activity.bubbleNumber, this.bubbles.size());

            FallingSprite bubble;
            float bubble_x;
            float bubble_y;
            for (i = 0; i < bubblesMin; ++i) {

                // Check bubble pops
                bubble = (FallingSprite) this.bubbles.get(i);
                bubble_x = bubble.getX() + bubble.getBitmap().getWidth() / 2.0f;
                bubble_y = bubble.getY() + bubble.getBitmap().getHeight() / 2.0f;

                if (!bubble.isTouched() && Math.abs(bubble_x - this.touchX) <= bubbleRange && Math.abs(bubble_y - this.touchY) <= bubbleRange && bubble_x != this.touchX) {
                    bubble.setTouched(true);
                }
            }
        }

        // Left-scrolling fish use the same 80 px test and, as in drawFrame, only the first
        // fishNumber entries.
        int largeMin = Math.min(Photo_aquarium_Settings_Activity.fishNumber, this.largeFishes.size());

        for (i = 0; i < largeMin; ++i) {
            LeftScrollSprite largeFish = (LeftScrollSprite) this.largeFishes.get(i);
            fish_x = largeFish.getX() + largeFish.getBitmap().getWidth() / 2.0f;
            fish_y = largeFish.getY() + largeFish.getBitmap().getHeight() / 2.0f;

            if (!largeFish.isTouched() && Math.abs(fish_x - this.touchX) <= 80.0f && Math.abs(fish_y - this.touchY) <= 80.0f && fish_x != this.touchX && this.touchFishEnabled) {
                largeFish.setTouched(true);
            }
        }

        // Returns true so the gesture detector reports the down event as handled.
        return true;
    }

    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        return false;
    }

    public void onLongPress(MotionEvent motionEvent) {
    }

    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
    }

    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        return false;
    }

    @SuppressLint({"NewApi"})
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Several branches empty the sprite lists. drawFrame then refills them every fifth frame
        // with the current settings, so a change shows up as fresh sprites.
        if (key.equals("fishspeed")) {
            resetFish();
        } else if (key.equals("fishnumber")) {
            // fishnumber clears both lists instead of trimming them, so the new limit applies from
            // an empty tank.
            this.smallFishes.removeAll(this.smallFishes);
            this.largeFishes.removeAll(this.largeFishes);
        } else if (key.equals("fishsize")) {
            // The order of steps matters here. Live fish are first resized with the old shared
            // size. Then the field takes the stored fishsize (default 10), overwriting the
            // settings activity's value set on the line before. Last, the lists are cleared so new
            // fish spawn at the new size.
            this.updateFishSize();
            Photo_aquarium_Service.fishSize = Photo_aquarium_Settings_Activity.fishSize;
            Photo_aquarium_Service.fishSize = sp.getInt(key, 10);
            this.largeFishes.removeAll(this.largeFishes);
            this.smallFishes.removeAll(this.smallFishes);
        } else if (key.equals("fish1")) {
            // Turning any of the seven kinds off clears both lists, whichever list that kind lives
            // in. Turning one on clears nothing, and that kind joins as the lists drop below
            // fishNumber.
            this.fish1Enabled = sp.getBoolean("fish1", true);
            if (!this.fish1Enabled) {
                this.smallFishes.removeAll(this.smallFishes);
                this.largeFishes.removeAll(this.largeFishes);
            }
        } else if (key.equals("fish2")) {
            this.fish2Enabled = sp.getBoolean("fish2", true);
            if (!this.fish2Enabled) {
                this.smallFishes.removeAll(this.smallFishes);
                this.largeFishes.removeAll(this.largeFishes);
            }
        } else if (key.equals("fish3")) {
            this.fish3Enabled = sp.getBoolean("fish3", true);
            if (!this.fish3Enabled) {
                this.smallFishes.removeAll(this.smallFishes);
                this.largeFishes.removeAll(this.largeFishes);
            }
        } else if (key.equals("fish4")) {
            this.fish4Enabled = sp.getBoolean("fish4", true);
            if (!this.fish4Enabled) {
                this.smallFishes.removeAll(this.smallFishes);
                this.largeFishes.removeAll(this.largeFishes);
            }
        } else if (key.equals("fish5")) {
            this.fish5Enabled = sp.getBoolean("fish5", true);
            if (!this.fish5Enabled) {
                this.smallFishes.removeAll(this.smallFishes);
                this.largeFishes.removeAll(this.largeFishes);
            }
        } else if (key.equals("fish6")) {
            this.fish6Enabled = sp.getBoolean("fish6", true);
            if (!this.fish6Enabled) {
                this.smallFishes.removeAll(this.smallFishes);
                this.largeFishes.removeAll(this.largeFishes);
            }
        } else if (key.equals("fish7")) {
            this.fish7Enabled = sp.getBoolean("fish7", true);
            if (!this.fish7Enabled) {
                this.smallFishes.removeAll(this.smallFishes);
                this.largeFishes.removeAll(this.largeFishes);
            }
        } else if (key.equals("double_tap")) {
            this.doubleTapEnabled = sp.getBoolean(key, true);
        } else if (key.equals("bubble_direction")) {
            // The new direction is parsed as in onCreate, and all bubbles are dropped; drawFrame
            // then respawns them one per frame.
            this.bubbleDirectionValue = sp.getString(key, "2");
            this.bubbleDirection = Integer.parseInt(this.bubbleDirectionValue);
            this.bubbles.removeAll(this.bubbles);
        } else if (key.equals("bubblenumber")) {
            this.resetBubbles();
        } else if (key.equals("bubblesize")) {
            // The default here is 3. Clearing the list means only newly built bubbles are drawn,
            // and each of them takes bubbleSize when it is constructed.
            this.bubbleSize = sp.getInt(key, 3);
            this.bubbles.removeAll(this.bubbles);
        } else if (key.equals("bubble")) {
            this.bubbleEnabled = sp.getBoolean(key, true);
        } else if (key.equals("touchbubble")) {
            // drawFrame reads this on every frame for both spawning and drawing bubbles, and
            // onDown reads it for popping.
            this.touchBubbleEnabled = sp.getBoolean(key, true);
        }

    }

    public void onShowPress(MotionEvent motionEvent) {
    }

    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return false;
    }

    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
    }

    public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        super.onSurfaceCreated(surfaceHolder);
        try {
            Canvas canvas = surfaceHolder.lockCanvas();
            // Locks the canvas once only to measure the surface. Drawing starts after this, and if
            // measuring throws it is not started.
            Photo_aquarium_Service.surfaceHeight = canvas.getHeight();
            Photo_aquarium_Service.surfaceWidth = canvas.getWidth();
            surfaceHolder.unlockCanvasAndPost(canvas);
            this.frameHandler.sendEmptyMessage(0);
        } catch (Exception e) {
        }

    }

    public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.onSurfaceDestroyed(surfaceHolder);
    }

    public void onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        // The detector turns raw events into onDown, onDoubleTap and the other callbacks in this
        // class. Because this class also implements OnDoubleTapListener, the single-listener
        // constructor installs it for double taps as well.
        this.gestureDetector.onTouchEvent(motionEvent);
    }

    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Only becoming visible does anything: fish are resized to the settings activity's
        // fishSize and get new speeds. Nothing in this class pauses drawing while the wallpaper is
        // hidden.
        if (visible) {
            Iterator smallFishIterator = this.smallFishes.iterator();

            RightScrollSprite smallFish;

            while (smallFishIterator.hasNext()) {
                smallFish = (RightScrollSprite) smallFishIterator.next();
                smallFish.setSize(Photo_aquarium_Settings_Activity.fishSize);
                smallFish.updateSpeed();

            }

            Iterator largeFishIterator = this.largeFishes.iterator();

            while (largeFishIterator.hasNext()) {
                LeftScrollSprite largeFish = (LeftScrollSprite) largeFishIterator.next();
                largeFish.setSize(Photo_aquarium_Settings_Activity.fishSize);
                largeFish.updateSpeed();
            }

        }
    }
}
