/*
 * Click handler that sends the user to the system live-wallpaper screen. On newer versions it asks
 * the system to preview this app's wallpaper service directly. On older versions it opens the
 * general chooser and shows a custom toast over it.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

class LaunchWallpaperClickListener implements View.OnClickListener {
    final Photo_aquarium_LaunchSettings activity;

    LaunchWallpaperClickListener(Photo_aquarium_LaunchSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent_live = new Intent();

        // Greater than 15 means API 16 or newer, the level that has ACTION_CHANGE_LIVE_WALLPAPER
        // and its component extra.
        if (Build.VERSION.SDK_INT > 15) {
            intent_live.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // Passes the Java package of the service class as the application package, so the two
            // must match for the system to find the service.
            intent_live.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(Photo_aquarium_Service.class.getPackage().getName(), Photo_aquarium_Service.class.getCanonicalName()));

        } else {
            intent_live.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            View v = this.activity.getLayoutInflater().inflate(R.layout.my_toast, (ViewGroup) this.activity.findViewById(R.id.custom_toast_layout));
            Toast t_wpaper = new Toast(this.activity.getApplicationContext());
            t_wpaper.setDuration(Toast.LENGTH_SHORT);
            t_wpaper.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            t_wpaper.setView(v);
            t_wpaper.show();
        }
        this.activity.startActivityForResult(intent_live, 0);
    }
}
