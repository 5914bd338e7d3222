/*
 * Lets the user drag, pinch-scale and rotate an ImageView by rewriting its image matrix on each
 * touch event. A first finger starts DRAG and a second starts ZOOM. Either way, the current matrix
 * is copied into savedMatrix with the start point, spacing, midpoint and angle. Each ACTION_MOVE
 * then rebuilds the matrix from savedMatrix plus the change since then, so changes never compound
 * per event. Lifting any finger ends the gesture.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MatrixTouchListener implements View.OnTouchListener {

	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	int mode = 0;
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	float baseAngle = 0f;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float baseSpacing = 1f;
	float[] touchCoords = null;
	float currentAngle = 0f;

	
	/**
	 * Angle in degrees of the line from pointer 1 to pointer 0, within (-180, 180]; needs at least
	 * two pointers.
	 */
	private float rotationAngle(MotionEvent event) {
		float dx = (event.getX(0) - event.getX(1));
		float dy = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(dy, dx);
		return (float) Math.toDegrees(radians);
	}

	
	/**
	 * Midpoint of the first two pointers, written into mid rather than a new object.
	 */
	private void computeMidpoint(PointF mid, MotionEvent event) {  
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		mid.set(x / 2, y / 2);
	}

	
	private void logEvent(MotionEvent event) {
		String[] actions = { "DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE",
				"POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?" };
		StringBuilder builder = new StringBuilder();
		int action = event.getAction();
		int actionCode = action & 0xff;
		builder.append("event ACTION_").append(actions[actionCode]);

		if (actionCode == MotionEvent.ACTION_POINTER_DOWN	|| actionCode == MotionEvent.ACTION_POINTER_UP) {
			builder.append("(pid ").append(action >> 8);
			builder.append(")");
		}
		builder.append("[");

		for (int i = 0; i < event.getPointerCount(); i++) {
			builder.append("#").append(i);
			builder.append("(pid ").append(event.getPointerId(i));
			builder.append(")=").append((int) event.getX(i));
			builder.append(",").append((int) event.getY(i));

			if (i + 1 < event.getPointerCount()) {
				builder.append(";");
			}
		}
		builder.append("]");	
	}

	
	@SuppressLint("FloatMath")
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Euclidean distance between pointers 0 and 1; for example, offsets of 30 and 40 give 50.
		return FloatMath.sqrt(x * x + y * y);
	}

	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		ImageView imageView = (ImageView) view;
		logEvent(event);

		// Handle touch events here...
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			mode = DRAG;
			touchCoords = null;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			baseSpacing = spacing(event);
			savedMatrix.set(matrix);
			computeMidpoint(midPoint, event);
			mode = ZOOM;
			touchCoords = new float[4];
			touchCoords[0] = event.getX(0);
			touchCoords[1] = event.getX(1);
			touchCoords[2] = event.getY(0);
			touchCoords[3] = event.getY(1);
			baseAngle = rotationAngle(event);
			break;

		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			mode = NONE;
			touchCoords = null;
			break;

		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
			} 
			else if (mode == ZOOM && event.getPointerCount() == 2) {
				float newDistance = spacing(event);
				matrix.set(savedMatrix);
				// A spacing of 10 px or less skips scaling, leaving the saved scale. For example,
				// base 100 and new 150 give scale 1.5 about the starting midpoint.
				if (newDistance > 10f) {
					float scale = newDistance/baseSpacing;
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}

				if (touchCoords != null) {
					currentAngle = rotationAngle(event);
					float deltaAngle = currentAngle - baseAngle;
					// Rotation is about the view's centre, not the pinch midpoint, by the angle
					// change since the second finger went down.
					matrix.postRotate(deltaAngle, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
				}

			}
			break;
		}
		// The matrix is applied on every event. Returning true consumes the event, so later MOVE
		// events keep arriving.
		imageView.setImageMatrix(matrix);
		return true;
	}
}
