package com.DalreZa.AndrianG;

import android.os.Build;

public final class FeatureCheck {

	// Amazon's Fire devices keep apps from setting the wallpaper.
	public static boolean isRestricted() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isEnabled() {
		return !isRestricted();
	}

}
