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
			return ((tag instanceof Boolean) ? ((Boolean) tag) : (false));
		}
		return false;
	}

	public final void setImageLocked(ImageView imageView, boolean locked) {
		imageView.setTag(R.id.pager_tag, Boolean.valueOf(locked));
		if (locked == false && k) {
			super.c();
		}
	}
	
	private float touchStartX;
	private int startScrollX;
	
	private int direction;
	
    final void beginFakeDrag(int direction) {
    	this.direction = direction;
    	
        if (!g_3) {
            k = true;
            setScrollState(1);
            h = 0.0F;
            i = 0.0F;
            if (j == null) {
                j = VelocityTracker.obtain();
            } else {
                j.clear();
            }
            long downTime = SystemClock.uptimeMillis();
            MotionEvent ev = MotionEvent.obtain(downTime, downTime, 0, 0.0F, 0.0F, 0);
            j.addMovement(ev);
            ev.recycle();
            l = downTime;
        }
    }
    
    @Override
    public final void c() {
    	super.c();
    }
    
	public PhotoPagerImageView getCurrentImageView() {
		if (currentImageViewRef == null) {
			PhotoPagerImageView imageView = ((PhotoViewerFragment) getAdapter().instantiateItem(this, this.getCurrentItem())).imageView;
			if (imageView != null) {
				currentImageViewRef = new WeakReference<PhotoPagerImageView>(imageView);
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
			if (k) {
				super.c();
			}
			
			try {
				return super.onInterceptTouchEvent(ev);
			} catch (ArrayIndexOutOfBoundsException e) {
				// ignore the exception
				return false;
			}
		}

		final int action = ev.getAction();

		switch (action & 255) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = ev.getX();
			startScrollX = getScrollX();
			break;
		case MotionEvent.ACTION_MOVE:
			final float actionX = ev.getX();

			if (!k) {
				break;
			}
			if ((direction == ScrollDirection.LEFT && actionX < touchStartX)
					|| (direction == ScrollDirection.RIGHT && actionX > touchStartX)){
				super.c();
				setImageLocked(getCurrentImageView(), true);
				break;
			}
			
			final float deltaX = actionX - touchStartX;
			final float targetScroll = (float) (startScrollX - deltaX);
			float oldScrollX = getScrollX();
	        float scrollOffset = oldScrollX - targetScroll;

	        if (k) {
	            if (!k) {
	                throw new IllegalStateException("No fake drag in progress. Call beginFakeDrag first.");
	            }
	            if (c_3 != null) {
	                h += scrollOffset;
	                float scrollX = (float) getScrollX();
	                float pagerOffset = scrollX - scrollOffset;
	                int width = super.getClientWidth();
	                float leftBound = width * e;
	                float rightBound = width * f;
	
	                ViewPager.b firstItem = b.get(0);
	                ViewPager.b lastItem = b.get(b.size() - 1);
	                if (firstItem.b != 0) {
	                    leftBound = firstItem.e * width;
	                }
	                if (lastItem.b != c_3.getCount() - 1) {
	                    rightBound = lastItem.e * width;
	                }
	                if (pagerOffset < leftBound) {
	                    pagerOffset = leftBound;
	                } else if (pagerOffset > rightBound) {
	                    pagerOffset = rightBound;
	                }
	                h += (pagerOffset - (int) (pagerOffset));
	                scrollTo((int) pagerOffset, getScrollY());
	                super.a((int) pagerOffset);
	                long time = SystemClock.uptimeMillis();
	                MotionEvent ev2 = MotionEvent.obtain(l, time, 2, h, 0.0F, 0);
	                j.addMovement(ev2);
	                ev2.recycle();
	            }
	        }
			break;
		case MotionEvent.ACTION_UP:
			if (k) {
				super.c();
			}
			break;
		}

		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isCurrentImageLocked()) {
			if (k) {
				super.c();
			}
			return super.onTouchEvent(ev);
		}
		
		return false;
	}

	static final class ScrollDirection {

		static final int LEFT = 1, RIGHT = 2;

		protected ScrollDirection() {
			super();
		}

	}

}
