/*
 * A panel that shows or hides itself, optionally sliding vertically by its own height.
 */
package com.DalreZa.AndrianG;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * The caption holder: slides in from and out to the bottom.
 */
public class SlidingPanel extends LinearLayout {

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPanelVisible(boolean visible, boolean animated) {
		// Animates only on a real change: showing starts one full panel height below and moves up
		// into place, and hiding moves down by that height.
		if (animated && visible != (getVisibility() == VISIBLE)) {
			Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, visible ? 1 : 0, Animation.RELATIVE_TO_SELF, visible ? 0 : 1);
			slide.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
			startAnimation(slide);
		}
		// INVISIBLE keeps the panel's space in the layout.
		setVisibility(visible ? VISIBLE : INVISIBLE);
	}

}
