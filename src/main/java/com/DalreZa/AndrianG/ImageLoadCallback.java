package com.DalreZa.AndrianG;

import android.graphics.drawable.BitmapDrawable;

/**
 * Puts a loaded full photo on its photo view, fitted and unzoomed.
 */
public class ImageLoadCallback extends ThumbnailTask {

	public ImageLoadCallback(PhotoPagerImageView view, String path) {
		super(view, path);
	}

	@Override
	void show(BitmapDrawable drawable) {
		((PhotoPagerImageView) view).setImageBitmapReset(drawable.getBitmap());
	}

}
