/*
 * ViewPager that lets a zoomed photo page hand horizontal drags over to the pager.
 * getCurrentImageView gives each page's image view this pager's PhotoPagerInterface. A page counts
 * as locked when its view carries Boolean true under R.id.pager_tag. While the current image is
 * unlocked, touches take the normal ViewPager path and any fake drag is ended. While it is locked,
 * both touch methods return false, and onInterceptTouchEvent moves the pager in fake-drag steps
 * once the image view has begun a drag with a direction. touchStartX, startScrollX and direction
 * link the image view's swipe calls to the touch handling.
 */
package com.DalreZa.AndrianG;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class PhotoViewPager extends ViewPager {

	private PhotoPagerInterface ppi;
	/**
	 * Filled lazily by getCurrentImageView the first time the current fragment has an image view;
	 * once set, it is reused rather than looked up again.
	 */
	WeakReference<PhotoPagerImageView> currentImageViewRef;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		currentImageViewRef = null;
		ppi = new PhotoPagerInterface(this);
	}

	private boolean isCurrentImageLocked() {
		PhotoPagerImageView img = getCurrentImageView();
		if (img != null) {
			Object tag = img.getTag(R.id.pager_tag);
			// A missing or non-Boolean tag counts as unlocked.
			return ((tag instanceof Boolean) ? ((Boolean) tag) : (false));
		}
		return false;
	}

	public final void setImageLocked(ImageView imageView, boolean locked) {
		imageView.setTag(R.id.pager_tag, Boolean.valueOf(locked));
		// Unlocking ends any running fake drag, so the pager finishes it with its usual
		// endFakeDrag handling.
		if (locked == false && isFakeDragging()) {
			super.endFakeDrag();
		}
	}
	
	private float touchStartX;
	private int startScrollX;
	
	private int direction;
	
    /**
     * Stores the direction the image view was swiped in, which onInterceptTouchEvent checks for a
     * reversal, then starts the standard ViewPager fake drag.
     */
    final void beginFakeDrag(int direction) {
    	this.direction = direction;
    	
        beginFakeDrag();
    }
    
    @Override
    public final void endFakeDrag() {
    	super.endFakeDrag();
    }
    
	public PhotoPagerImageView getCurrentImageView() {
		if (currentImageViewRef == null) {
			// Asks the adapter for the current item and casts it, so the adapter must supply
			// PhotoViewerFragment pages; that fragment's imageView is null until its view exists.
			PhotoPagerImageView imageView = ((PhotoViewerFragment) getAdapter().instantiateItem(this, this.getCurrentItem())).imageView;
			if (imageView != null) {
				currentImageViewRef = new WeakReference<PhotoPagerImageView>(imageView);
				// Handing ppi over makes the image view register itself with the interface and
				// report its zoom state.
				imageView.setInterface(ppi);
			}
		}
		
		return (currentImageViewRef != null ? currentImageViewRef.get() : null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev == null) {
			return super.onInterceptTouchEvent(ev);
		}
		
		if (!isCurrentImageLocked()) {
			if (isFakeDragging()) {
				super.endFakeDrag();
			}
			
			// An ArrayIndexOutOfBoundsException from the base handling is swallowed, and the event
			// is then not intercepted.
			try {
				return super.onInterceptTouchEvent(ev);
			} catch (ArrayIndexOutOfBoundsException e) {
				// ignore the exception
				return false;
			}
		}

		final int action = ev.getAction();

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = ev.getX();
			startScrollX = getScrollX();
			break;
		case MotionEvent.ACTION_MOVE:
			final float actionX = ev.getX();

			if (!isFakeDragging()) {
				break;
			}
			// With direction LEFT and a touch that started at x 300, a move to x 280 ends the fake
			// drag and marks the image locked, while a move to 320 keeps dragging.
			if ((direction == ScrollDirection.LEFT && actionX < touchStartX)
					|| (direction == ScrollDirection.RIGHT && actionX > touchStartX)){
				super.endFakeDrag();
				setImageLocked(getCurrentImageView(), true);
				break;
			}
			
			// Turns finger travel into a scroll step. With a start at 300, startScrollX 0 and x
			// now 350, deltaX is 50 and the target is -50. From scroll 0 the offset is 50, and
			// fakeDragBy(50) brings scrollX to -50, the target.
			final float deltaX = actionX - touchStartX;
			final float targetScroll = startScrollX - deltaX;
			float oldScrollX = getScrollX();
	        float scrollOffset = oldScrollX - targetScroll;

	        if (isFakeDragging()) {
	            fakeDragBy(scrollOffset);
	        }
			break;
		case MotionEvent.ACTION_UP:
			if (isFakeDragging()) {
				super.endFakeDrag();
			}
			break;
		}

		// Returning false for locked pages leaves the gesture with the image view.
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isCurrentImageLocked()) {
			if (isFakeDragging()) {
				super.endFakeDrag();
			}
			return super.onTouchEvent(ev);
		}
		
		return false;
	}

	static final class ScrollDirection {

		/**
		 * Values that the image view's swipe hooks pass to beginFakeDrag(int).
		 */
		static final int LEFT = 1, RIGHT = 2;

		protected ScrollDirection() {
			super();
		}

	}

}
