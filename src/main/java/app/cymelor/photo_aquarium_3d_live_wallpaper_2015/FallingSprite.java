package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Sprite that moves right, left or up and wraps at limitX or limit. Bounce pushes it away from a
 * touch point.
 */
public class FallingSprite{

	private Bitmap bitmap;

	private float x, y, vertical_speed, horizontal_speed,startX,startY;

	private float dx;
	private float dy;


	private int width, height;//scaled dimensions of bitmap

	private boolean touched;

	private int limit;//draw boundary
	private int limitX;//draw boundary for sideways moves

	private float bounce_offset;// amount of bounce to apply
		

	float scale; 
	
	float speedSetting;//speed setting from settings

	public FallingSprite(Bitmap originalBitmap, int height, int width, int size) {
	
		Random gen = new Random();

		// random speeds
		horizontal_speed =  (gen.nextFloat() * 5 + 1);
		// horizontal_speed is in [1,6) and vertical_speed in [1,7).
		vertical_speed =  (gen.nextFloat() * 6 + 1);
		
		
		// random scale
		if (size==0)	{
		// Size 0 picks a random scale under 0.3, with 0.1 as the floor. Sizes 1..3 give 0.1, 0.2
		// and 0.3. Any other size leaves scale at 0, which lands in the quarter-size fallback.
		scale = (gen.nextFloat() * 0.3f);
		if (scale <= 0.01) scale = 0.1f; // set a minimum
		}
		else if (size==3)
			scale=0.3f;
		else if (size==2)
			scale=0.2f;
		else if (size==1)
			scale=0.1f;
			
		// set bitmap size
		this.width = (int) (originalBitmap.getWidth() * scale);
		this.height = (int) (originalBitmap.getHeight() * scale);
		// If a side rounds to 0, quarter size is used instead. For example, 40x8 at 0.1 gives 4x0,
		// so 10x2 is used.
		if (this.width == 0 || this.height == 0) {
			this.width = originalBitmap.getWidth() / 4;
			this.height = originalBitmap.getHeight() / 4;
		}
	
		this.bitmap = Bitmap.createScaledBitmap(originalBitmap, this.width, this.height, true);
		
		// random starting position
		startX=width/3+(gen.nextFloat() * width/3);
		x = startX;
		startY=height/3+(gen.nextFloat() * height/3);
		// Begins just above the top edge.
		y = -this.bitmap.getHeight();
		
		// Wrap points: the scaled bitmap height plus the height argument for upward moves, and
		// the scaled bitmap width plus the width argument for sideways moves.
		limit=this.bitmap.getHeight()+height;
		limitX=this.bitmap.getWidth()+width;

		bounce_offset = 8;// standard bounce

		touched = false;

		dx = gen.nextFloat() * 3;
		// dx becomes [-1.5,1.5) after the shift below. dy is [0,2), so sideways travel only drifts
		// downward.
		dy = gen.nextFloat() * 2;
		
		if (dx>=1.5)
			dx=dx-3;
	}

	public float getX() {
		return x;
	}
		
	/* 
	 * moves the sprite away from a drag point, damping each step
	 */
	public void moveFromTouch(float xOfDrag, float yOfDrag)
	{
		float midX = x + bitmap.getWidth() / 2f;
		float midY = y + bitmap.getHeight() / 2f;
	
	    if(midX <= xOfDrag){  // bitmap left of touch
	       x=x-bounce_offset;  
	       if (midY<=yOfDrag)
	    	   y=y-bounce_offset;  
	       else
	    	   y=y+bounce_offset;           	
	
	    } else { // bitmap right of touch
	       x=x+bounce_offset;           
	       if(midY<=yOfDrag)
	    	   y=y-bounce_offset;   
	       else
	    	   y=y+bounce_offset;  
	    }
	    
	    // Each bounce shrinks the push by 10%. Starting from 8 it falls below 1 after 20 calls,
	    // then resets to 8 and clears touched.
	    bounce_offset = (float) (bounce_offset * 0.9);   
	    if(bounce_offset < 1) {
	    	bounce_offset = 8;
	    	touched = false;
	    }
	}

	/**
	 * 0 moves right, 1 left and 2 up. Any other value leaves the sprite still.
	 */
	public void move(int orientation) 
	{
		
		if (orientation == 0) {// move right
			x = x + horizontal_speed;
			y = y + dy;	
			if (x >= limitX) 
			{
				x = -bitmap.getWidth(); 
				y = startY;
			}
		} 
		else if (orientation == 1) // move left
		{
			x = x - horizontal_speed;
			y = y + dy;
		
			if (x <= -bitmap.getWidth()) 
			{
				x = limitX; 
				y =startY;
			}
		}
		else if (orientation == 2)// move up
		{
			y = y - vertical_speed;
			x = x + dx;	
			if (y <= -bitmap.getHeight()) 
			{
				y = limit; 
				x = startX;
			}
		}
	}

	public void draw(Canvas canvas, Paint p) 
	{
		canvas.drawBitmap(bitmap, x, y, p);
	}

	public void setTouched(boolean touched) {
		this.touched = touched;
	}

	public float getY() {
		return y;
	}

	public boolean isTouched() {
		return this.touched;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/*
	 * get speed setting
	 */
	public void reset() {
	
		speedSetting = Photo_aquarium_Settings_Activity.fishSpeed;
	}


}
