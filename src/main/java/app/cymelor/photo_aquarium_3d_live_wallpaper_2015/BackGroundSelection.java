/*
 * Swipeable pages show the frame drawables, with a tip over them that can be closed; the drawable
 * id of the chosen page is what the editor receives.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

/**
 * Pages through the frames. The save button and a tap on a page open the editor with that frame.
 */
public class BackGroundSelection extends Activity {
    /**
     * Page order follows this array, so page 0 is frame_1 and page 1 is frame_2, and the adapter's
     * page count is its length.
     */
    final int[] frameIds = {R.drawable.frame_1, R.drawable.frame_2};
    ViewPager pager;
    int currentIndex;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.background_selection);
        this.pager = (ViewPager) findViewById(R.id.pager);
        this.pager.setAdapter(new BackgroundPagerAdapter(this, this, this.frameIds));
        RelativeLayout tip = (RelativeLayout) findViewById(R.id.selectionTip);
        // The close control is given the tip layout and detaches it from its parent, so every new
        // selection screen shows the tip again.
        findViewById(R.id.closeSelectionTip).setOnClickListener(new BackgroundRemoveListener(this, tip));
    }
}
