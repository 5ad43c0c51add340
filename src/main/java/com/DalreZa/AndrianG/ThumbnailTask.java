package com.DalreZa.AndrianG;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded drawable on its view, unless the view has since been bound to another path.
 */
public class ThumbnailTask {

	final ImageView view;
	private final String path;

	public ThumbnailTask(ImageView view, String path) {
		this.view = view;
		this.path = path;
	}

	final void onLoaded(BitmapDrawable drawable) {
		if (path.equals(view.getTag())) {
			show(drawable);
			view.setTag(null);
		}
	}

	void show(BitmapDrawable drawable) {
		view.setImageDrawable(drawable);
	}

}
