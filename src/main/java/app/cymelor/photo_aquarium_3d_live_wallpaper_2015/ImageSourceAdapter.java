/*
 * List adapter for the image-source dialog. The superclass fills each row's text from the label
 * array, and getView then adds the matching icon, padding and an animation to that row's TextView.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class ImageSourceAdapter extends ArrayAdapter {

    /**
     * Runs parallel to the labels: the label and icon at a position share an index, so icons needs
     * at least as many entries as labels.
     */
    private List icons;

    public ImageSourceAdapter(Context context, String[] resource, Integer[] icons) {
        super(context, R.layout.dialog, resource);
        this.icons = Arrays.asList(icons);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(R.id.text1);
        Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.btn_bounce);
        textView.setAnimation(shakeAnimation);
        textView.setCompoundDrawablesWithIntrinsicBounds((Integer) icons.get(position), 0, 0, 0);
        // Converts 12 dp to pixels for the current screen, for example 24 px at density 2.0.
        textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics()));
        return view;
    }
}
