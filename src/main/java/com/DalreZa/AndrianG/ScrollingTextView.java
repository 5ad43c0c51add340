/*
 * TextView that reports itself as focused and passes only focus gains on to TextView. Focus and
 * window-focus losses are dropped, so behavior that TextView ties to focus keeps running.
 */
package com.DalreZa.AndrianG;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that always reports itself as focused.
 *
 */
public class ScrollingTextView extends TextView {

	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean focused) {
		// A window focus loss never reaches TextView.
		if (focused) {
			super.onWindowFocusChanged(focused);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		if (focused) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}

}
