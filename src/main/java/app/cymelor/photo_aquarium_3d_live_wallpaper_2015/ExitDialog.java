/*
 * Untitled, non-cancelable dialog built from the customdialog layout. Its closeapp image gets a
 * touch listener for press tinting and a click listener.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

public class ExitDialog extends Dialog
{
	/**
	 * Both tints share one grey and differ only in alpha. At 0 the image looks unfiltered, and at
	 * 155 the button is dimmed while pressed.
	 */
	static final int clearTint=Color.argb(0, 185, 185, 185);
    static final int dimTint=Color.argb(155, 185, 185, 185);
	ImageView closeButton;
	Activity activity;
	
	public ExitDialog(Activity closeActivity)
	{
		super(closeActivity,R.style.custom_dialog_theme);
		this.activity=closeActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customdialog);
		setCancelable(false);
		
		closeButton=(ImageView) findViewById(R.id.closeapp);	
		closeButton.setOnTouchListener(new ExitTouchListener(this));
		closeButton.setOnClickListener(new ExitClickListener(this));
	}
}
