package com.DalreZa.AndrianG;

import android.app.Activity;
import android.os.Build;
import android.support.v7.app.AlertDialog;

public final class WallpaperSupport {

	public static boolean isWallpaperBlocked() {
		return FeatureCheck.isRestricted();
	}

	// From Android 7.0 on, setting the wallpaper directly also replaces the lock screen's.
	public static boolean needsCompatDialog() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}

	public static void showCompatDialog(Activity activity) {
		new AlertDialog.Builder(activity).setMessage(R.string.wallpaper_compat_message).setPositiveButton(android.R.string.ok, null).show();
	}

}
