package com.DalreZa.AndrianG;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network: no ads are loaded. It only hides the ad layout
 * of a screen that shows no ads.
 */
public final class AdHelper {

	public static void loadAds(AndromoActivity activity, LinearLayout adLayout) {
		if (adLayout != null && !activity.shouldShowAds()) {
			adLayout.setVisibility(View.GONE);
		}
	}

}
