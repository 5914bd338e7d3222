package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.service.wallpaper.WallpaperService;

/**
 * The live wallpaper service. The statics are shared with WallpaperEngine: sizeA and sizeB hold
 * the surface height and width, frameCount the fish size level.
 */
public class Photo_aquarium_Service extends WallpaperService {
    static int sizeA;
    static int sizeB;
    static int frameCount;

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }
}
