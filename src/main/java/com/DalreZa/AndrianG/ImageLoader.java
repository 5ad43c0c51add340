/*
 * Decodes asset photos on background tasks and caches them in memory, through one shared instance
 * tied to the application context. load returns a cached drawable at once; otherwise it returns
 * null and later hands the decoded drawable to the task.
 */
package com.DalreZa.AndrianG;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the app's photos from its assets, off the UI thread, and keeps them in a memory cache
 * keyed by asset path.
 */
public final class ImageLoader {

	private static ImageLoader instance = null;

	private final Context context;
	private final LruCache<String, BitmapDrawable> cache;

	private ImageLoader(Context context) {
		this.context = context;
		// The limit is an eighth of the heap in bytes, which sizeOf matches. With a 64 MB heap the
		// cache holds 8 MB, about two 1000x800 photos at 4 bytes a pixel (3.2 MB each).
		cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String path, BitmapDrawable drawable) {
				return drawable.getBitmap().getRowBytes() * drawable.getBitmap().getHeight();
			}
		};
	}

	public static synchronized ImageLoader get(Context context) {
		// The check compares against the application context, so all activities of the app share
		// one instance.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	// Returns the cached drawable, or null while the asset is decoded and then handed to the task.
	public BitmapDrawable load(final String path, final ThumbnailTask task) {
		BitmapDrawable drawable = cache.get(path);
		if (drawable == null) {
			new AsyncTask<Void, Void, BitmapDrawable>() {
				@Override
				protected BitmapDrawable doInBackground(Void... params) {
					try {
						InputStream is = context.getAssets().open(path);
						try {
							Bitmap bitmap = BitmapFactory.decodeStream(is);
							return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
						} finally {
							is.close();
						}
					} catch (IOException e) {
						// On a read or decode failure, nothing is cached and the task is never
						// called, so a later load tries again.
						return null;
					}
				}

				@Override
				protected void onPostExecute(BitmapDrawable result) {
					if (result != null) {
						// This runs on the UI thread, so the cache is filled before the task
						// updates its view.
						cache.put(path, result);
						task.onLoaded(result);
					}
				}
			}.execute();
		}
		return drawable;
	}

	public BitmapDrawable loadImage(String path, ImageLoadCallback callback) {
		return load(path, callback);
	}

}
