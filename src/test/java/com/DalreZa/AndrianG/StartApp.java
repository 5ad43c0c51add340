package com.DalreZa.AndrianG;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start: runs the launcher activity in Robolectric, as the manifest launches it, and prints
 * what its screen shows. Run by the README's start command only (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Decoding runs inline, so every thumbnail is present when the output is printed.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context context = RuntimeEnvironment.getApplication();
		// The launcher activity is taken from the manifest. asSubclass throws ClassCastException
		// if it is not a Gallery100936.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Gallery100936 activity = (Gallery100936) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Gallery100936.class), launch).setup().get();

		System.out.println("Title: " + activity.getTitle());
		System.out.println("Columns: " + ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
		for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
			ImageView thumbnail = (ImageView) activity.recyclerView.getChildAt(i).findViewById(R.id.thumbnail);
			Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
			// Masking with 0xFFFFFF drops alpha, so the centre pixel prints as six hex digits.
			System.out.printf("Cell %d: %s, %dx%d, colour #%06X%n", i + 1, activity.adapter.photoFiles[i], bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF);
		}
	}

}
