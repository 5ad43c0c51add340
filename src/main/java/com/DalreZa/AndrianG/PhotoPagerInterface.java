package com.DalreZa.AndrianG;

import android.widget.ImageView;

/**
 * Joins the photo on screen to its pager: a zoomed photo locks the pager and hides its caption.
 */
public class PhotoPagerInterface {

	final PhotoViewPager viewPager;
	private ImageView imageView;

	public PhotoPagerInterface(PhotoViewPager viewPager) {
		this.viewPager = viewPager;
	}

	void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	void onImageZoomed() {
		viewPager.setImageLocked(imageView, true);
		setCaptionVisible(false);
	}

	void onImageUnzoomed() {
		viewPager.setImageLocked(imageView, false);
		setCaptionVisible(true);
	}

	private void setCaptionVisible(boolean visible) {
		((PhotoViewerFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem())).setCaptionVisible(visible, true);
	}

}
