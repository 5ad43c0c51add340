package com.DalreZa.AndrianG;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A photo that zooms through its image matrix: a double tap toggles between fitted and zoomed,
 * a pinch zooms, and a zoomed photo pans with the finger, within its edges.
 */
public abstract class ImageViewTouch extends ImageView {

	static final float DOUBLE_TAP_SCALE = 2f;
	static final float MAX_SCALE = 4f;

	// 1 when the photo is fitted to the view
	protected float currentScale = 1f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final RectF bounds = new RectF();
	private final float[] values = new float[9];

	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private boolean swiped;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);

		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new GestureListener());
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	}

	// While true the pager is being dragged, and the photo does not pan.
	protected abstract boolean canSwipePager();

	// A zoomed photo at its left edge is dragged further right: toward the previous photo.
	protected abstract void onSwipeLeft();

	// A zoomed photo at its right edge is dragged further left: toward the next photo.
	protected abstract void onSwipeRight();

	protected void onScaleChanged(float scale) {
		currentScale = scale;
	}

	public void resetState() {
		zoomMatrix.reset();
		updateMatrix();
	}

	public void setImageBitmapReset(Bitmap bitmap) {
		setImageBitmap(bitmap);
		resetState();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			swiped = false;
		}
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	private float getZoom() {
		zoomMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float zoom = getZoom();
		factor = Math.max(1f, Math.min(MAX_SCALE, zoom * factor)) / zoom;
		zoomMatrix.postScale(factor, factor, focusX, focusY);
		updateMatrix();
	}

	// Fits the photo to the view, applies the zoom and keeps the photo within its edges.
	private void updateMatrix() {
		Drawable drawable = getDrawable();
		if (drawable != null && getWidth() > 0 && getHeight() > 0) {
			RectF photo = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			baseMatrix.setRectToRect(photo, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);

			displayMatrix.set(baseMatrix);
			displayMatrix.postConcat(zoomMatrix);
			displayMatrix.mapRect(bounds, photo);
			float dx = inside(bounds.left, bounds.right, getWidth());
			float dy = inside(bounds.top, bounds.bottom, getHeight());
			zoomMatrix.postTranslate(dx, dy);
			displayMatrix.postTranslate(dx, dy);
			bounds.offset(dx, dy);
			setImageMatrix(displayMatrix);
		}

		float zoom = getZoom();
		if (zoom != currentScale) {
			onScaleChanged(zoom);
		}
	}

	// The shift that centres a side smaller than the view, or closes a gap at one of its edges.
	private static float inside(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		return start > 0 ? -start : (end < size ? size - end : 0);
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (currentScale > 1) {
				resetState();
			} else {
				zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (currentScale <= 1 || canSwipePager()) {
				return false;
			}
			if (!swiped && distanceX < 0 && Math.round(bounds.left) >= 0) {
				swiped = true;
				onSwipeLeft();
			} else if (!swiped && distanceX > 0 && Math.round(bounds.right) <= getWidth()) {
				swiped = true;
				onSwipeRight();
			} else {
				zoomMatrix.postTranslate(-distanceX, -distanceY);
				updateMatrix();
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			performLongClick();
		}
	}

	private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
			return true;
		}
	}

}
