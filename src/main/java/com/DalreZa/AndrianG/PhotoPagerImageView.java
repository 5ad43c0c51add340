/*
 * Connects a zoomable image view to the pager that hosts it. Scale changes go to a weakly held
 * PhotoPagerInterface: a scale above 1 is reported as zoomed, and anything else as unzoomed. The
 * swipe hooks start a fake drag in the matching direction on that interface's viewPager. Until
 * setInterface supplies an interface, or once it has been collected, every hook does nothing and
 * canSwipePager returns false.
 */
package com.DalreZa.AndrianG;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

public class PhotoPagerImageView extends ImageViewTouch {

	/**
	 * Held weakly so this view does not keep the interface alive; it stays null until setInterface
	 * is given a non-null one.
	 */
	private WeakReference<PhotoPagerInterface> photoPagerInterface;

	public PhotoPagerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		photoPagerInterface = null;
	}

	private PhotoPagerInterface getPhotoImagePagerInterface() {
		return (photoPagerInterface != null) ? (photoPagerInterface.get()) : (null);
	}

	private boolean isZoomed() {
		// A scale of exactly 1 counts as unzoomed, so only a scale strictly above 1 reports
		// zoomed.
		return currentScale > 1;
	}
	
	@Override
	protected final void onScaleChanged(float scale) {
		super.onScaleChanged(scale);
		
		if (isZoomed()) {
			PhotoPagerInterface ppi = getPhotoImagePagerInterface();
			if (ppi != null)
				ppi.onImageZoomed();
		} else {
			PhotoPagerInterface ppi = getPhotoImagePagerInterface();
			if (ppi != null)
				ppi.onImageUnzoomed();
		}
	}

	@Override
	protected final boolean canSwipePager() {
		PhotoPagerInterface ppi = getPhotoImagePagerInterface();
		// The pager may be swiped only while its viewPager is already in a fake drag, such as one
		// started by onSwipeLeft or onSwipeRight.
		if (ppi != null && ppi.viewPager != null)
			return ppi.viewPager.isFakeDragging();
		return false;
	}

	@Override
	protected final void onSwipeLeft() {
		PhotoPagerInterface ppi = getPhotoImagePagerInterface();
		if (ppi != null && ppi.viewPager != null)
			ppi.viewPager.beginFakeDrag(PhotoViewPager.ScrollDirection.LEFT);
	}

	@Override
	protected final void onSwipeRight() {
		PhotoPagerInterface ppi = getPhotoImagePagerInterface();
		if (ppi != null && ppi.viewPager != null)
			ppi.viewPager.beginFakeDrag(PhotoViewPager.ScrollDirection.RIGHT);
	}

	public void setInterface(PhotoPagerInterface ppi) {
		// Cleared first so that passing null detaches the old interface instead of leaving it
		// attached.
		this.photoPagerInterface = null;

		if (ppi != null) {
			this.photoPagerInterface = new WeakReference<PhotoPagerInterface>(ppi);

			ppi.setImageView(this);

			// Reports the current zoom state at once, so the new interface starts in step without
			// waiting for the next scale change.
			if (isZoomed()) {
				ppi.onImageZoomed();
			} else {
				ppi.onImageUnzoomed();
			}
		}
	}

}
