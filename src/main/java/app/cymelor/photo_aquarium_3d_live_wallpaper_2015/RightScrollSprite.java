package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Sprite that scrolls from left to right, drawing one of two bitmaps.
 */
public class RightScrollSprite 
{

	private Bitmap bitmapA;
	private Bitmap bitmapB;

	private float x, y, speed, baseSpeed;
	private int xRange; private int yRange;

	private int width, height;//scaled dimensions of bitmap
	private int width2, height2;

	boolean swapped;
	int swapCount = 0;

	private boolean touched;

	private int resetX;

	private float drift;//drift speed

	float scale;

	public RightScrollSprite(Bitmap bitmapA, Bitmap bitmapB, int yRange, int xRange, int level) 
	{
		final Random random = new Random();
		
		// Base speed is fishSpeed / 7 + 1. For example, 14 gives 3.
		baseSpeed = (Photo_aquarium_Settings_Activity.fishSpeed/7)+1;
		speed = baseSpeed;
		this.yRange = yRange;
		this.xRange = xRange;
		

		// Levels 0..30 map in steps of five to scale 0.25..0.6. Any other level leaves scale at 0,
		// so the divide-by-3 fallback applies.
		if (level>=0 && level<=5){
			scale = (float) 0.25;
		}
		else if (6<=level && level<=10){
			scale = (float) 0.35;
		}
		else if (11<=level && level<=15){
			scale = (float) 0.4;
		}
		else if (16<=level && level<=20){
			scale = (float) 0.5;
		}
		else if (21<=level && level<=25){
			scale = (float) 0.55;
		}
		else if (26<=level && level<=30){
			scale = (float) 0.6;
		}

		// set bitmap size
		width = (int) (bitmapA.getWidth() * scale);
		height = (int) (bitmapA.getHeight() * scale);
		width2 = (int) (bitmapB.getWidth() * scale);
		height2 = (int) (bitmapB.getHeight() * scale);
		// When scaling rounds a side to 0, a third of the original size is used.
		if (width == 0 || height == 0) {
			width = bitmapA.getWidth() / 3;
			height = bitmapA.getHeight() / 3;
		}
		if (width2 == 0 || height2 == 0) {
			width2 = bitmapB.getWidth() / 3;
			height2 = bitmapB.getHeight() / 3;
		}

		this.bitmapA = Bitmap.createScaledBitmap(bitmapA, width, height, true);
		this.bitmapB = Bitmap.createScaledBitmap(bitmapB, width2, height2, true);

		y = random.nextFloat() * yRange;
		// Starts fully off the left edge, up to xRange further back. nextInt needs xRange > 0.
		x = -new Random().nextInt(xRange)-(this.bitmapA.getWidth());
		// Wrap point: one width past xRange, fully off the right edge.
		resetX = this.bitmapA.getWidth()+xRange;

		touched = false;

		drift = random.nextFloat() * 2;
		if (drift>=1.5)
			drift = drift-3;

	}

	public float getX() {
		return x;
	}

	/*
	 * toggles the swap counter and speeds the sprite up
	 */
	public void moveFromTouch(float xOfDrag, float yOfDrag)
	{
		// swapped mirrors swapCount > 0 from the last move, so each call toggles between A and
		// B. Speed 20 holds until the next wrap or updateSpeed.
		if (swapped){
			swapCount = 0;
		}
		else{
			swapCount++;
		}	
		speed = 20;
		touched = false;
	}

	public void setSize(int level)
	{
		float scale;

		if (level>=0 && level<=5){
			scale = (float) 0.15;
		}
		else if (6<=level && level<=10){
			scale = (float) 0.25;
		}
		else if (11<=level && level<=15){
			scale = (float) 0.30;
		}
		else if (16<=level && level<=20){
			scale = (float) 0.35;
		}
		else if (21<=level && level<=25){
			scale = (float) 0.40;
		}
		else if (26<=level && level<=30){
			scale = (float) 0.45;
		}
		else{
			scale = (float) 0.05;
		}

		int dx = (int) (bitmapA.getWidth() * scale);
		int dy = (int) (bitmapA.getHeight() * scale);
		if (dx == 0 || dy == 0) {
			dx = bitmapA.getWidth();
			dy = bitmapA.getHeight();
		}
	}

	public void draw(Canvas canvas, Paint p) 
	{
		// bitmapB is drawn while swapCount is positive, bitmapA otherwise.
		if (swapCount > 0){
			canvas.drawBitmap(bitmapB, x, y, p);
		}
		else{
			canvas.drawBitmap(bitmapA, x, y, p);
		}
	}

	/**
	 * The swapped field is written only by move().
	 */
	public void setTouched(boolean b) {
		this.touched = b;
	}

	public float getY() {
		return y;
	}

	public boolean isTouched() {
		return this.touched;
	}

	public Bitmap getBitmap() {
		return bitmapA;
	}

	/*
	 * update position and record whether the swap counter is set
	 */
	public void move() 

	{
		// Both branches move and wrap alike and differ only in swapped. A wrap also drops the
		// speed back to base.
		if (swapCount>0)
		{
			x +=  speed;
			
			if (x >= resetX)
			{
				x = -new Random().nextInt(xRange)-(bitmapA.getWidth());
				speed = (Photo_aquarium_Settings_Activity.fishSpeed/7)+1;
				y = new Random().nextFloat() * yRange;
			}
			swapped = true;
		}

		else
		{
			x += speed;
			
			if (x >= resetX)
			{
				x = -new Random().nextInt(xRange)-(bitmapA.getWidth());
				speed = (Photo_aquarium_Settings_Activity.fishSpeed/7)+1;
				y = new Random().nextFloat() * yRange;
			}
			swapped = false;
		}
	}

	/*
	 * reset speed
	 */
	public void updateSpeed()
	{
		speed = (Photo_aquarium_Settings_Activity.fishSpeed/7)+1;
	}
}
