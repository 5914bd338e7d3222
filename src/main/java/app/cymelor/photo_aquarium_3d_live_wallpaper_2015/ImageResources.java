/*
 * Static holder for the drawable id of the background picked for editing.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

public class ImageResources 
{
	public static int iconResId=R.drawable.back;
}
