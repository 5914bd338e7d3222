package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Sprite that scrolls from right to left, drawing one of two bitmaps.
 */
public class LeftScrollSprite 
{

	private Bitmap bitmapA;
	private Bitmap bitmapB;

	private float x, y, speed, baseSpeed;
	private int yRange;

	private int width, height;//scaled dimensions of bitmap
	private int width2, height2;

	boolean swapped;
	int swapCount = 0;

	private boolean touched;

	private int resetX;

	private float drift;//drift speed

	float scale;

	public LeftScrollSprite(Bitmap bitmapA, Bitmap bitmapB, int yRange, int xRange, int level)
	{
		final Random random = new Random();

		// Base speed is fishSpeed / 7 + 1. For example, 21 gives 4.
		baseSpeed = (Photo_aquarium_Settings_Activity.fishSpeed/7)+1;
		speed = baseSpeed;
		this.yRange = yRange;


		// Levels 0..30 map to scale 0.25..0.6. Any other level leaves scale at 0, which lands in
		// the divide-by-3 fallback.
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
		// At -width the first move already crosses the wrap check, so the sprite really starts
		// at resetX.
		x = -(this.bitmapA.getWidth());
		// Fixed per sprite at width + xRange + [0,xRange). For example, width 100 and xRange 800
		// give 900..1699. nextInt needs xRange > 0.
		resetX = this.bitmapA.getWidth()+xRange+(random.nextInt(xRange));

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
		// swapped mirrors swapCount > 0 from the last move, so each call toggles the bitmap.
		// Speed 20 holds until the next wrap or updateSpeed.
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

		// Both branches move and wrap alike and differ only in swapped. A wrap restores base speed
		// and picks a new y.
		if (swapCount>0)
		{
			x -= speed;

			if (x <= -bitmapA.getWidth())
			{
				x = (resetX);
				speed = (Photo_aquarium_Settings_Activity.fishSpeed/7)+1;
				y = new Random().nextFloat() * yRange;
			}
			swapped = true;
		}

		else
		{
			x -= speed;

			if (x <= -bitmapA.getWidth())
			{
				x = (resetX);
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
