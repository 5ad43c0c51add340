/*
 * Launches the gallery activity on a 480 by 800 dp screen and checks its grid: the title, the
 * column count, that each of the three cells shows its own thumbnail asset and has its tag
 * cleared, and that the ad layout is gone. It also checks that tapping a cell starts the viewer
 * with that cell's index. Thumbnail decoding runs on the calling thread, so the cells are filled
 * by the time setup returns.
 */
package com.DalreZa.AndrianG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class Gallery100936Test {

	private Gallery100936 activity;

	@Before
	public void launch() {
		// decode on the calling thread; the result still comes back through the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup takes the activity through create, start and resume, so the grid is already laid
		// out when each test begins.
		activity = Robolectric.buildActivity(Gallery100936.class).setup().get();
	}

	@Test
	public void launchShowsTheTitleAGridOfEveryThumbnailAndNoAds() throws Exception {
		assertEquals("Photo Index", activity.getTitle().toString());
		// a 480 x 800 screen: cells of min(480, 800) / 3 = 160, so 480 / 160 = 3 columns
		assertEquals(3, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
		assertEquals(3, activity.recyclerView.getChildCount());
		for (int i = 0; i < 3; i++) {
			ImageView thumbnail = (ImageView) activity.recyclerView.getChildAt(i).findViewById(R.id.thumbnail);
			Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
			Bitmap asset = BitmapFactory.decodeStream(activity.getAssets().open("Gallery100936/gallery_660256_499341_100936/thumb_" + (i + 1) + ".jpg"));
			// One pixel at (32, 32) is compared between the shown bitmap and a fresh decode of the
			// matching asset, which is enough to tell the three thumbnails apart.
			assertEquals(asset.getPixel(32, 32), shown.getPixel(32, 32));
			// A null tag shows that ThumbnailTask.onLoaded found the path it was given and cleared
			// it after showing the drawable.
			assertNull(thumbnail.getTag());
		}
		assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
	}

	@Test
	public void tappingAThumbnailOpensTheViewerAtItsPosition() {
		activity.recyclerView.getChildAt(2).performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery100936_Content.class.getName(), started.getComponent().getClassName());
		// The default of -1 makes a missing extra fail this check instead of passing as 0.
		assertEquals(2, started.getIntExtra("index_position", -1));
	}

}
