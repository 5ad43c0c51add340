/*
 * Tests custom views on their own, with no activity. It checks that the three scrim-inset layouts
 * paint their foreground over the system-window insets but not over their content, and that the
 * scrolling text view keeps its focus. It also checks that the selective divider decoration spaces
 * and draws a divider only where a holder asks for one and after the first item, and that it
 * refuses an unknown orientation. Each view is measured and laid out by hand at a fixed size, so
 * pixel positions and child bounds are predictable.
 */
package com.DalreZa.AndrianG;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static void layout(View view, int width, int height) {
		// EXACTLY specs impose the given size regardless of the view's own layout params.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	// the colours at the top, bottom, left and right insets of (10, 20, 30, 40) and in the middle of a 100 x 100 layout
	private int[] drawnOverABlueChild(ViewGroup scrim) {
		View child = new View(context);
		child.setBackgroundColor(Color.BLUE);
		scrim.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout(scrim, 100, 100);
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		scrim.draw(new Canvas(bitmap));
		// With insets left 10, top 20, right 30 and bottom 40, the painted bands are y < 20, y >=
		// 60, x < 10 and x >= 70. So (50, 10), (50, 80), (5, 50) and (85, 50) each fall in one
		// band, and (50, 50) falls in none.
		return new int[] { bitmap.getPixel(50, 10), bitmap.getPixel(50, 80), bitmap.getPixel(5, 50), bitmap.getPixel(85, 50), bitmap.getPixel(50, 50) };
	}

	@Test
	public void scrimLayoutsDrawTheirForegroundOverTheInsetsOnly() {
		// insetForeground sets the scrim colour, opaque green here, so painted pixels read exactly
		// Color.GREEN.
		AttributeSet scrim = Robolectric.buildAttributeSet().addAttribute(R.attr.insetForeground, "#ff00ff00").build();
		Rect insets = new Rect(10, 20, 30, 40);
		ScrimInsetsFrameLayout frame = new ScrimInsetsFrameLayout(context, scrim);
		// Passing the insets through fitSystemWindows gives each layout the bands it paints over.
		frame.fitSystemWindows(insets);
		ScrimInsetsLinearLayout linear = new ScrimInsetsLinearLayout(context, scrim);
		linear.fitSystemWindows(insets);
		ScrimInsetsRelativeLayout relative = new ScrimInsetsRelativeLayout(context, scrim);
		relative.fitSystemWindows(insets);
		int[] scrimmed = { Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN, Color.BLUE };
		assertArrayEquals(scrimmed, drawnOverABlueChild(frame));
		assertArrayEquals(scrimmed, drawnOverABlueChild(linear));
		assertArrayEquals(scrimmed, drawnOverABlueChild(relative));

		// Without insetForeground nothing is painted over the insets, so every sample shows the
		// blue child.
		ScrimInsetsFrameLayout plain = new ScrimInsetsFrameLayout(context, Robolectric.buildAttributeSet().build());
		plain.fitSystemWindows(insets);
		int[] blue = { Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE };
		assertArrayEquals(blue, drawnOverABlueChild(plain));
	}

	@Test
	public void scrollingTextViewStaysFocused() {
		ScrollingTextView view = new ScrollingTextView(context, null);
		final List<Boolean> changes = new ArrayList<>();
		view.setOnFocusChangeListener((v, hasFocus) -> changes.add(hasFocus));

		// The view is focused as soon as it is built. The focus-loss call never reaches the
		// listener, so only the later gain is recorded.
		assertTrue(view.isFocused());
		view.onFocusChanged(false, View.FOCUS_DOWN, null);
		view.onFocusChanged(true, View.FOCUS_DOWN, null);
		assertEquals(Collections.singletonList(true), changes);
	}

	// holders 0 and 1 ask for a divider, holder 2 asks for none, holder 3 is no DividerFilter
	private static final class Holder extends RecyclerView.ViewHolder implements SelectiveDividerItemDecoration.DividerFilter {
		Holder(View view) {
			super(view);
		}

		@Override
		public boolean shouldDrawDivider() {
			// Only positions 0 to 2 get this holder, and of those only 0 and 1 return true.
			return getAdapterPosition() < 2;
		}
	}

	@Test
	public void dividersGoOnlyToItemsWhoseHolderAsksForOne() {
		RecyclerView list = new RecyclerView(context);
		list.setLayoutManager(new LinearLayoutManager(context));
		list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View view = new View(parent.getContext());
				view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
				// View type 0 gets a Holder that implements DividerFilter. Type 1 gets a plain
				// holder, which the decoration must treat as not asking for a divider.
				return viewType == 0 ? new Holder(view) : new RecyclerView.ViewHolder(view) {};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			}

			@Override
			public int getItemViewType(int position) {
				return position < 3 ? 0 : 1;
			}

			@Override
			public int getItemCount() {
				return 4;
			}
		});
		SelectiveDividerItemDecoration decoration = new SelectiveDividerItemDecoration(context, null, LinearLayoutManager.VERTICAL);
		list.addItemDecoration(decoration);
		// Four items of 50 pixels fit in 400, so all four are laid out as children 0 to 3.
		layout(list, 200, 400);

		Rect offsets = new Rect();
		int[] tops = new int[4];
		for (int i = 0; i < 4; i++) {
			decoration.getItemOffsets(offsets, list.getChildAt(i), list, null);
			tops[i] = offsets.top;
		}
		assertTrue(tops[1] > 32); // the first divider's padding and the divider itself
		// Only item 1 gets a top offset. Item 0 asks but is first, item 2 declines, and item 3's
		// holder is no DividerFilter.
		assertArrayEquals(new int[] { 0, tops[1], 0, 0 }, tops);

		// the divider is drawn in the gap above item 1, and above no later item
		decoration.onDraw(new Canvas(), list, null);
		// The decoration's private divider drawable is read by reflection to see where onDraw set
		// its bounds.
		Drawable divider = ReflectionHelpers.getField(decoration, "divider");
		// The divider's bottom meets item 1's top and its top is at or below item 0's bottom, so
		// it lies wholly in the gap between them.
		assertEquals(list.getChildAt(1).getTop(), divider.getBounds().bottom);
		assertTrue(divider.getBounds().top >= list.getChildAt(0).getBottom());
	}

	@Test(expected = IllegalArgumentException.class)
	public void aDividerOrientationOtherThanVerticalOrHorizontalIsRefused() {
		// 2 is neither LinearLayoutManager.HORIZONTAL (0) nor VERTICAL (1), so the constructor
		// throws.
		new SelectiveDividerItemDecoration(context, null, 2);
	}

}
