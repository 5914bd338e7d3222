/*
 * A Preference with its own row layout; each time the list binds a row, it copies text and
 * imageResource into that row's image and text views.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Preference row that shows imageResource beside text. Both are set by the settings activity.
 */
public class MyImagePreference extends Preference {
    String text;
    int imageResource;

    public MyImagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor, so every row this preference inflates has prefImage and prefText
        // before any bind.
        setLayoutResource(R.layout.image_preference);
    }

    @Override
    protected void onBindView(View view) {
        // The fields are read at bind time, so a change to text or imageResource appears only
        // after the row is bound again.
        super.onBindView(view);
        ((ImageView) view.findViewById(R.id.prefImage)).setImageResource(this.imageResource);
        ((TextView) view.findViewById(R.id.prefText)).setText(this.text);
    }
}
