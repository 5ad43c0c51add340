/*
 * RelativeLayout that paints a drawable over the window insets it receives, reading the
 * ScrimInsetsFrameLayout styleable. initScrim loads the insetForeground drawable. fitSystemWindows
 * keeps a copy of the insets, enables drawing only if a drawable exists, and posts a redraw. draw
 * paints the drawable in four edge bands after the children. Since super is not called there, the
 * insets never turn into padding.
 */
package com.DalreZa.AndrianG;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that draws something in the insets passed to {@link #fitSystemWindows(android.graphics.Rect)}, i.e. the area above UI chrome (status and navigation bars,
 * overlay action bars).
 */
public class ScrimInsetsRelativeLayout extends RelativeLayout {

	private Drawable scrimDrawable;
	/**
	 * Reused for every band, so draw makes no new objects.
	 */
	private Rect scrimBounds = new Rect();
	/**
	 * Null until fitSystemWindows runs; before that, draw paints no scrim.
	 */
	private Rect insets;
	private ScrimInsetsRelativeLayout.InsetsCallback insetsCallback;

	public ScrimInsetsRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScrim(context, attrs, 0);
	}

	public ScrimInsetsRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScrim(context, attrs, defStyle);
	}

	private void initScrim(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsFrameLayout, defStyle, 0);
		if (a != null) {
			scrimDrawable = a.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground);
			a.recycle();
			// Drawing stays off until fitSystemWindows learns whether a scrim exists.
			setWillNotDraw(true);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		int width = getWidth();
		int height = getHeight();
		if (insets != null && scrimDrawable != null) {
			int savedCount = canvas.save();
			// Offsets by the scroll so the bands stay fixed to the view's edges while content
			// scrolls.
			canvas.translate(getScrollX(), getScrollY());

			// Top
			scrimBounds.set(0, 0, width, insets.top);
			scrimDrawable.setBounds(scrimBounds);
			scrimDrawable.draw(canvas);

			// Bottom
			scrimBounds.set(0, height - insets.bottom, width, height);
			scrimDrawable.setBounds(scrimBounds);
			scrimDrawable.draw(canvas);

			// Left
			scrimBounds.set(0, insets.top, insets.left, height - insets.bottom);
			scrimDrawable.setBounds(scrimBounds);
			scrimDrawable.draw(canvas);

			// Right
			scrimBounds.set(width - insets.right, insets.top, width, height - insets.bottom);
			scrimDrawable.setBounds(scrimBounds);
			scrimDrawable.draw(canvas);

			canvas.restoreToCount(savedCount);
		}
	}

	@Override
	protected boolean fitSystemWindows(Rect insets) {
		// Held as a separate copy, so later changes to the passed Rect do not shift the bands.
		this.insets = new Rect(insets);

		setWillNotDraw(scrimDrawable == null);
		android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);

		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Lets a changing drawable invalidate this view; the callback is removed on detach.
		if (scrimDrawable != null)
			scrimDrawable.setCallback(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrimDrawable != null)
			scrimDrawable.setCallback(null);
	}

	/**
	 * Allows the calling container to specify a {@link InsetsCallback} for this view.
	 */
	public void setOnInsetsCallback(InsetsCallback insetsCallback) {
		this.insetsCallback = insetsCallback;
	}

	public interface InsetsCallback {
	}

}
