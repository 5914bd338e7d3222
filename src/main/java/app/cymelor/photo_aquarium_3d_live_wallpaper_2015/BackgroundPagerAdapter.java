/*
 * Supplies a ViewPager with one page per drawable id in imageIds, each page inflated from a layout
 * and showing that image. Creating a page also wires clicks. The activity's save button opens the
 * editor for the pager's current item. Tapping a page's image opens the editor for that page's own
 * position.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class BackgroundPagerAdapter extends PagerAdapter 
{
	int [] imageIds;
	LayoutInflater inflater;
	Context context;
	final BackGroundSelection selection;
	
	public BackgroundPagerAdapter(BackGroundSelection backGroundSelection,Context context, int[] imgList)
	{	
		selection=backGroundSelection;
		this.context = context;
		this.imageIds = imgList;     
	}
	
	@Override
	public int getCount()
	{
		return imageIds.length;   
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Pages are the inflated RelativeLayout roots returned by instantiateItem, so an identity
		// check is enough.
		return view == ((RelativeLayout) object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) 
	{  
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View viewLayout = inflater.inflate(R.layout.viewpager_itembg, container,
				false);
		ImageView imgflag = (ImageView) viewLayout.findViewById(R.id.flag);
		// The save button lives in the activity's layout, not the page. Each new page replaces its
		// listener with an equivalent one.
		Button save=(Button)selection.findViewById(R.id.save);
		
		imgflag.setImageResource(imageIds[position]);
		save.setOnClickListener(new OpenEditClickListener(this));
		imgflag.setOnClickListener(new OpenEditAtIndexListener(this, position));
		((ViewPager) container).addView(viewLayout);

		return viewLayout;
		
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{    
		((ViewPager) container).removeView((RelativeLayout) object);    
	}
}
