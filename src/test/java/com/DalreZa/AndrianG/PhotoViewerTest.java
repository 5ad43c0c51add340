/*
 * Exercises the photo viewer activity through its pager. It checks which page opens, what that
 * page's title, caption and text panel show, and that pages restored in a new process still load.
 * It also checks that a swipe moves to the next page, that a double tap zooms the photo and locks
 * the pager, that a zoomed photo dragged past its edge fake-drags the pager, and that a long press
 * opens the wallpaper and share menu. Every touch is synthesized on the pager and timed from one
 * shared down time, so the gesture detectors see one coherent sequence.
 */
package com.DalreZa.AndrianG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

	private long downTime;

	@Before
	public void decodeInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Each synthetic event uses this down time and adds its own offset, so tap gaps and
		// long-press delays are all measured from one origin.
		downTime = SystemClock.uptimeMillis();
	}

	private static Gallery100936_Content open(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery100936_Content.class).putExtra("index_position", position);
		return Robolectric.buildActivity(Gallery100936_Content.class, intent).setup().get();
	}

	private static PhotoViewerFragment page(Gallery100936_Content activity, int position) {
		// The tests rely on instantiateItem returning the fragment already attached at that
		// position, the same lookup PhotoPagerInterface uses to find the current caption.
		return (PhotoViewerFragment) activity.pager.getAdapter().instantiateItem(activity.pager, position);
	}

	private static View panel(PhotoViewerFragment page) {
		return page.getView().findViewById(R.id.textHolder);
	}

	// a touch on the pager, at x and ms milliseconds after the gesture's start
	private void touch(View pager, int action, float x, long ms) {
		// Every touch is at y = 200, so the gestures move only horizontally.
		MotionEvent event = MotionEvent.obtain(downTime, downTime + ms, action, x, 200, 0);
		pager.dispatchTouchEvent(event);
		event.recycle();
	}

	private void doubleTap(View pager, long ms) {
		// Two taps, each held 50 ms and 150 ms apart, fall inside the platform's double-tap
		// timeout, so GestureDetector reports onDoubleTap. Callers start a later double tap 1000
		// ms on so it does not chain onto an earlier one.
		touch(pager, MotionEvent.ACTION_DOWN, 160, ms);
		touch(pager, MotionEvent.ACTION_UP, 160, ms + 50);
		touch(pager, MotionEvent.ACTION_DOWN, 160, ms + 150);
		touch(pager, MotionEvent.ACTION_UP, 160, ms + 200);
	}

	@Test
	public void openingAtAPositionShowsThatPhotoWithItsTitleAndCaption() {
		Gallery100936_Content activity = open(1);

		assertEquals(1, activity.pager.getCurrentItem());
		PhotoViewerFragment shown = page(activity, 1);
		assertEquals(240, ((BitmapDrawable) shown.imageView.getDrawable()).getBitmap().getWidth());
		// A null tag shows the loader's callback matched the view's path and cleared it once the
		// photo was shown.
		assertNull(shown.imageView.getTag());
		assertEquals("John 3:16", ((TextView) shown.getView().findViewById(R.id.title)).getText().toString());
		assertEquals("For God so loved the world.", ((TextView) shown.getView().findViewById(R.id.caption)).getText().toString());
		assertEquals(View.VISIBLE, panel(shown).getVisibility());
		// a caption's HTML is rendered, not shown
		assertEquals("The Lord is my shepherd; I shall not want.", ((TextView) page(activity, 0).getView().findViewById(R.id.caption)).getText().toString());
		// the third photo has neither title nor caption
		assertEquals(View.INVISIBLE, panel(page(activity, 2)).getVisibility());
	}

	@Test
	public void pagesRestoredInANewProcessStillLoadTheirPhotos() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery100936_Content.class).putExtra("index_position", 1);
		ActivityController<Gallery100936_Content> before = Robolectric.buildActivity(Gallery100936_Content.class, intent).setup();
		Bundle state = new Bundle();
		before.saveInstanceState(state).pause().stop().destroy();
		// the system restores the pages without newInstance, in a process that has no loader yet
		ReflectionHelpers.setStaticField(PhotoViewerFragment.class, "_imageLoader", null);

		// setup(state) passes the saved bundle to onCreate, so the pages come back from saved
		// state and must find an image loader even though it was cleared above.
		Gallery100936_Content after = Robolectric.buildActivity(Gallery100936_Content.class, intent).setup(state).get();
		assertTrue(page(after, 1).imageView.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void swipingPagesToTheNextPhotoAndTheNextTouchBindsIt() {
		Gallery100936_Content activity = open(0);
		// The finger travels 200 pixels left in 60 ms, and idling the main looper lets the pager's
		// settling scroll finish, landing on page 1.
		touch(activity.pager, MotionEvent.ACTION_DOWN, 250, 0);
		touch(activity.pager, MotionEvent.ACTION_MOVE, 200, 20);
		touch(activity.pager, MotionEvent.ACTION_MOVE, 100, 40);
		touch(activity.pager, MotionEvent.ACTION_UP, 50, 60);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, activity.pager.getCurrentItem());
		// After a page change the current image view is bound only on the next ACTION_DOWN, hence
		// this extra touch before the check.
		touch(activity.pager, MotionEvent.ACTION_DOWN, 160, 1000);
		assertSame(page(activity, 1).imageView, activity.pager.currentImageViewRef.get());
	}

	@Test
	public void doubleTapZoomsLocksThePagerAndSlidesTheCaptionAway() {
		Gallery100936_Content activity = open(1);
		PhotoViewerFragment shown = page(activity, 1);

		doubleTap(activity.pager, 0);
		assertTrue(shown.imageView.currentScale > 1);
		// The pager lock is recorded on the image view itself, as a Boolean tag under pager_tag.
		assertEquals(Boolean.TRUE, shown.imageView.getTag(R.id.pager_tag));
		assertEquals(View.INVISIBLE, panel(shown).getVisibility());
		// A non-null animation shows the panel slid away rather than vanishing at once.
		assertTrue(panel(shown).getAnimation() != null);

		doubleTap(activity.pager, 1000);
		// The second double tap resets the zoom matrix, so the scale returns to exactly 1 and no
		// tolerance is needed.
		assertEquals(1f, shown.imageView.currentScale, 0f);
		assertEquals(Boolean.FALSE, shown.imageView.getTag(R.id.pager_tag));
		assertEquals(View.VISIBLE, panel(shown).getVisibility());
	}

	@Test
	public void aZoomedPhotoDraggedPastItsLeftEdgeFakeDragsThePagerUntilLifted() {
		Gallery100936_Content activity = open(1);
		doubleTap(activity.pager, 0);
		// The pager's offset before the drag; a smaller scrollX afterwards means it moved toward
		// the previous page.
		int scrollX = activity.pager.getScrollX();

		// the finger moves right: the photo pans to its left edge, then the pager follows
		touch(activity.pager, MotionEvent.ACTION_DOWN, 20, 1000);
		// The finger steps to x = 70, 120, ... 320. The early steps pan the zoomed photo until its
		// left edge reaches the view. The next rightward step then triggers onSwipeLeft, which
		// starts the fake drag.
		for (int x = 70; x <= 320; x += 50) {
			touch(activity.pager, MotionEvent.ACTION_MOVE, x, 1000 + x);
		}
		assertTrue(activity.pager.isFakeDragging());
		assertTrue(activity.pager.getScrollX() < scrollX);

		// Lifting the finger ends the fake drag.
		touch(activity.pager, MotionEvent.ACTION_UP, 320, 1400);
		assertFalse(activity.pager.isFakeDragging());
	}

	@Test
	public void longPressingThePhotoOffersWallpaperAndShareForIt() {
		Gallery100936_Content activity = open(2);
		touch(activity.pager, MotionEvent.ACTION_DOWN, 160, 0);
		// Idling for twice the long-press timeout lets GestureDetector's delayed message fire
		// onLongPress, which calls performLongClick and opens the context menu.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2));

		ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
		assertEquals(2, items.getCount());
		// Each item's id is the photo's position, 2 for the third photo, and its group picks the
		// action: 1 for wallpaper and 3 for share.
		MenuItem wallpaper = (MenuItem) items.getItem(0), share = (MenuItem) items.getItem(1);
		assertEquals(1, wallpaper.getGroupId());
		assertEquals(2, wallpaper.getItemId());
		assertEquals(3, share.getGroupId());
		assertEquals(2, share.getItemId());
	}

}
