/*
 * Links the main-thread message queue to WallpaperEngine: each message 0 posted here runs one
 * drawFrame on this handler's looper.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.os.Handler;
import android.os.Message;

/**
 * Draws the engine's next frame when it receives message 0. Other message codes are ignored.
 */
class FrameHandler extends Handler {
    final WallpaperEngine engine;

    FrameHandler(WallpaperEngine engine) {
        this.engine = engine;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // This case falls through into an empty default, so no other code runs after
            // drawFrame.
            case 0:
                this.engine.drawFrame();

            default:
        }
    }
}
