/*
 * Shows the gallery's photos full screen in a swipeable pager, one photo per page, starting at the
 * position passed in by the calling screen. Each page is a fragment built on demand from the photo
 * path, title and caption at its position. The long-press menu acts on whichever page is current.
 */
package com.DalreZa.AndrianG;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

/**
 * The photo viewer: one page a photo, opened at the index's "index_position".
 */
public class Gallery100936_Content extends Gallery100936 {

	PhotoViewPager pager;

	@Override
	protected void setupLayout() {
		setContentView(R.layout.photo_viewer_main);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only the file list sets the page count. Titles and captions need at least as many
		// entries, or getItem throws for the positions they lack.
		final int count = getResources().getStringArray(R.array.Gallery100936_photo_files).length;
		final String[] titles = getResources().getStringArray(R.array.Gallery100936_photo_titles);
		final String[] captions = getResources().getStringArray(R.array.Gallery100936_photo_captions);

		pager = (PhotoViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return count;
			}

			@Override
			public Fragment getItem(int position) {
				return PhotoViewerFragment.newInstance(getPhotoPath(position), titles[position], captions[position], true, ImageLoader.get(Gallery100936_Content.this));
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pager.currentImageViewRef = null;
			}
		});
		// A missing extra opens the first photo.
		pager.setCurrentItem(getIntent().getIntExtra("index_position", 0));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		int position = pager.getCurrentItem();

		menu.setHeaderTitle(R.string.photo_context_menu_title);

		// The item id is the current page index, so the selection handler knows which photo was
		// chosen. The wallpaper entry is left out on Amazon devices.
		if (!FeatureCheck.isRestricted())
			menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
		menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
	}

}
