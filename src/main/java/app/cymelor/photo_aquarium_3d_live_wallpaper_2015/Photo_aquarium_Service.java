/*
 * Gives the system a new WallpaperEngine on request and holds the values that engines and the
 * settings screen read and write.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.service.wallpaper.WallpaperService;

/**
 * The live wallpaper service. The statics are shared with WallpaperEngine: the surface size, and
 * the fish size level.
 */
public class Photo_aquarium_Service extends WallpaperService {
    static int surfaceHeight;
    static int surfaceWidth;
    static int fishSize;

    @Override
    public Engine onCreateEngine() {
        // Every call builds a new engine, so more than one may exist at once, and engines meet
        // only through these statics.
        return new WallpaperEngine(this);
    }
}
