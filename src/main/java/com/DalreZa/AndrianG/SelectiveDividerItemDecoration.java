/*
 * RecyclerView decoration that reserves space for, and draws, a divider before items whose view
 * holder asks for one. Holders implementing DividerFilter decide for themselves, and other holders
 * fall back to hasDividerFilter. getItemOffsets leaves room at the leading edge of qualifying
 * items after position 0, plus extra padding at the first and last items. onDraw paints the
 * theme's listDivider just before each qualifying child except the first attached one, along the
 * orientation chosen at construction.
 */
package com.DalreZa.AndrianG;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class SelectiveDividerItemDecoration extends RecyclerView.ItemDecoration {

	private Drawable divider;
	private int orientation;

	private boolean showFirstDivider;
	private int dividerPadding;
	private int dividerPaddingEnd;

	public interface DividerFilter {

		boolean shouldDrawDivider();
	}

	public SelectiveDividerItemDecoration(Context context, AttributeSet attrs, int orientation) {
		// Takes the divider from the theme's android:listDivider attribute.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] {
			android.R.attr.listDivider
		});
		divider = a.getDrawable(0);
		a.recycle();

		// Only LinearLayoutManager's two orientations are accepted; any other value throws.
		if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
			throw new IllegalArgumentException("invalid orientation");
		}
		this.orientation = orientation;

		showFirstDivider = true;

		// Both paddings start at the material_padding dimension.
		dividerPadding = context.getResources().getDimensionPixelOffset(R.dimen.material_padding);
		dividerPaddingEnd = dividerPadding;
	}

	private boolean shouldDrawDivider(View child, RecyclerView parent) {
		RecyclerView.ViewHolder childViewHolder = parent.getChildViewHolder(child);
		// Holders that do not implement DividerFilter use hasDividerFilter.
		return childViewHolder instanceof DividerFilter ? ((DividerFilter) childViewHolder).shouldDrawDivider() : hasDividerFilter;
	}

	private boolean hasDividerFilter;

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildLayoutPosition(view);
		int itemCount = parent.getAdapter().getItemCount();

		int paddingStart = 0;
		int paddingEnd = 0;

		// With showFirstDivider true and 5 items, position 1 gets the start padding and position 4
		// the end padding. Because of the else-if, a position that gets start padding never also
		// gets end padding.
		if (position == (showFirstDivider ? 1 : 0)) {
			paddingStart = dividerPaddingEnd;
		} else if (position == itemCount - 1) {
			paddingEnd = dividerPaddingEnd;
		}

		// Position 0 never gets divider space. In a vertical list with padding 16 and a divider 2
		// high, position 1 with showFirstDivider gets paddingStart 16 and dividerStart 32, for a
		// top offset of 34.
		if (position > 0 && shouldDrawDivider(view, parent)) {
			int dividerStart = paddingStart + dividerPadding;
			if (orientation == LinearLayoutManager.VERTICAL) {
				outRect.set(0, dividerStart + divider.getIntrinsicHeight(), 0, paddingEnd);
			} else {
				outRect.set(dividerStart + divider.getIntrinsicWidth(), 0, paddingEnd, 0);
			}
		} else {
			if (orientation == LinearLayoutManager.VERTICAL) {
				outRect.set(0, paddingStart, 0, paddingEnd);
			} else {
				outRect.set(paddingStart, 0, paddingEnd, 0);
			}
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (orientation == LinearLayoutManager.VERTICAL) {
			int left = parent.getPaddingLeft();
			int right = parent.getWidth() - parent.getPaddingRight();

			final int childCount = parent.getChildCount();
			int dividerHeight = divider.getIntrinsicHeight();
			// Starts at child index 1, so the first attached child, which need not be adapter
			// position 0, never gets a divider drawn.
			for (int childIndex = 1; childIndex < childCount; childIndex++) {
				View view = parent.getChildAt(childIndex);
				if (shouldDrawDivider(view, parent)) {
					RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
					// Places the divider just above the child's top margin, within the space
					// getItemOffsets reserved, then moves it by the rounded translation so it
					// follows animated items.
					int top = view.getTop() - params.topMargin - dividerHeight;
					// Adding 0.5 before the cast rounds non-negative translations to the nearest
					// pixel: 2.6 becomes 3.
					int translation = (int) (view.getTranslationY() + 0.5f);
					top += translation;

					int bottom = top + dividerHeight;

					divider.setBounds(left, top, right, bottom);
					divider.draw(c);
				}
			}
		} else {
			int top = parent.getPaddingTop();
			int bottom = parent.getHeight() - parent.getPaddingBottom();

			final int childCount = parent.getChildCount();
			int dividerWidth = divider.getIntrinsicWidth();
			for (int childIndex = 1; childIndex < childCount; childIndex++) {
				View view = parent.getChildAt(childIndex);
				if (shouldDrawDivider(view, parent)) {
					RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
					// The same placement along x for horizontal lists, just left of the child's
					// margin.
					int left = view.getLeft() - params.leftMargin - dividerWidth;
					int translation = (int) (view.getTranslationX() + 0.5f);
					left += translation;

					int right = left + dividerWidth;

					divider.setBounds(left, top, right, bottom);
					divider.draw(c);
				}
			}
		}
	}

}
