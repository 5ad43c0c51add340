/*
 * Drives the gallery's context-menu actions by calling onContextItemSelected with hand-built
 * items: group 1 means wallpaper, group 3 means share, and the id picks the photo. Wallpaper first
 * needs the storage permission, then copies the photo into a public Pictures folder, registers it
 * with the media scanner and MediaStore, and offers Set picture as. With no app to handle that, it
 * shows a dialog, or below Android 7 sets the wallpaper directly and toasts once the change
 * arrives. Share sends a content URI served by FileAssetProvider, and on restricted devices the
 * menu offers share only.
 */
package com.DalreZa.AndrianG;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAndShareTest {

	/**
	 * Item id n maps to photo_(n + 1).jpg in this folder, so id 1 is photo_2.jpg.
	 */
	private static final String PHOTOS = "Gallery100936/gallery_660256_499341_100936/";
	private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	private Gallery100936 activity;
	private File dir;

	@Before
	public void launch() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(Gallery100936.class).setup().get();
		// The folder where a saved wallpaper is expected to land.
		dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Bible Quote Wallpaper");
	}

	private static MenuItem item(int group, int position) {
		// The constructor argument becomes the item id, which the activity reads as the photo's
		// position.
		RoboMenuItem item = new RoboMenuItem(position);
		item.setGroupId(group);
		return item;
	}

	private static byte[] read(InputStream is) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies until read returns -1, the end-of-stream value, then closes the stream.
		for (int len; (len = is.read(buffer)) != -1; ) {
			bytes.write(buffer, 0, len);
		}
		is.close();
		return bytes.toByteArray();
	}

	private byte[] asset(String name) throws IOException {
		return read(activity.getAssets().open(PHOTOS + name));
	}

	private static String dialogMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	private void assertSetPictureAsOffered() {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
	}

	@Test
	public void setAsWallpaperSavesThePhotoScansItAndOffersSetPictureAs() throws Exception {
		shadowOf(activity.getApplication()).grantPermissions(PERMISSION);

		activity.onContextItemSelected(item(1, 1));
		// Photo 2 (id 1) is copied byte for byte, not re-encoded.
		assertArrayEquals(asset("photo_2.jpg"), read(new java.io.FileInputStream(new File(dir, "wallpaper.jpg"))));
		// The saved file is announced twice: once by a scan broadcast for its path, and once by a
		// MediaStore insert with that path in the DATA column.
		Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(new File(dir, "wallpaper.jpg").getPath(), scan.getData().getPath());
		ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals(new File(dir, "wallpaper.jpg").getPath(), insert.getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA));
		assertSetPictureAsOffered();

		// Saving again while wallpaper.jpg exists sends the second copy to wallpaper1.jpg.
		activity.onContextItemSelected(item(1, 1));
		assertTrue(new File(dir, "wallpaper1.jpg").exists());
	}

	@Test
	public void withNoAppForSetPictureAsTheUserIsToldWhereThePhotoIs() {
		shadowOf(activity.getApplication()).grantPermissions(PERMISSION);
		// checkActivities(true) makes startActivity throw when nothing matches, as on a device
		// with no Set picture as app.
		shadowOf(activity.getApplication()).checkActivities(true);

		activity.onContextItemSelected(item(1, 0));
		// Here the SDK is Android 7 or later, so needsCompatDialog is true and the fallback is the
		// dialog rather than a direct set.
		assertEquals(activity.getString(R.string.wallpaper_compat_message), dialogMessage());
	}

	// Robolectric 4.18.1's own WallpaperManager shadow needs SDK 36 classes: this one takes its place
	@Implements(WallpaperManager.class)
	public static class WallpaperManagerRecorder {
		/**
		 * Holds the bytes of the last stream passed to setStream; it is static, so it lives across
		 * tests in this class.
		 */
		static byte[] wallpaper;

		@Implementation
		protected int setStream(InputStream stream, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
			wallpaper = read(stream);
			// WallpaperManager.setStream returns an id for the new wallpaper, and any non-zero
			// value reports success.
			return 1;
		}
	}

	@Test
	@Config(shadows = WallpaperManagerRecorder.class)
	public void beforeAndroid7WithNoAppTheWallpaperIsSetDirectlyAndToastedOnceChanged() throws Exception {
		shadowOf(activity.getApplication()).grantPermissions(PERMISSION);
		shadowOf(activity.getApplication()).checkActivities(true);
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is forced to Android 6 only around the call and restored in finally, so the
		// other tests keep the real value even if the call throws.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
		try {
			activity.onContextItemSelected(item(1, 0));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		assertArrayEquals(asset("photo_1.jpg"), WallpaperManagerRecorder.wallpaper);
		// No dialog appeared, which shows the direct path was taken.
		assertNull(ShadowDialog.getLatestDialog());

		// Two wallpaper-changed broadcasts yield one success toast.
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutThePermissionTheRationaleDialogsOkRequestsIt() {
		// With a rationale required, the first step is an explanation dialog, and the permission
		// is not requested until OK is tapped.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);

		activity.onContextItemSelected(item(1, 0));
		assertEquals(activity.getString(R.string.file_save_permission_request), dialogMessage());
		assertNull(shadowOf(activity).getLastRequestedPermission());

		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The storage request always uses request code 2, which onRequestPermissionsResult is
		// later called with.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[] { PERMISSION }, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void withoutThePermissionItIsRequestedAtOnceAndOnlyAGrantGoesOn() {
		// With no rationale, the request goes out at once and no dialog is shown.
		activity.onContextItemSelected(item(1, 2));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

		// A denial saves no file and starts nothing beyond the permission request itself.
		activity.onRequestPermissionsResult(2, new String[] { PERMISSION }, new int[] { PackageManager.PERMISSION_DENIED });
		assertFalse(new File(dir, "wallpaper.jpg").exists());
		shadowOf(activity).getNextStartedActivity(); // the permission request itself
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A grant resumes the pending save for the same item, id 2, which is photo_3.jpg.
		activity.onRequestPermissionsResult(2, new String[] { PERMISSION }, new int[] { PackageManager.PERMISSION_GRANTED });
		assertTrue(new File(dir, "wallpaper.jpg").exists());
		assertSetPictureAsOffered();
	}

	@Test
	public void onAmazonFireDevicesTheMenuOffersOnlyShare() {
		// The manufacturer is set before a fresh activity is built, so FeatureCheck reports the
		// device as restricted when the menu is created.
		ShadowBuild.setManufacturer("Amazon");
		Gallery100936 fire = Robolectric.buildActivity(Gallery100936.class).setup().get();

		// Long-pressing the first cell opens the context menu as a list dialog.
		fire.recyclerView.getChildAt(0).performLongClick();
		ListAdapter items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
		assertEquals(1, items.getCount());
		assertEquals(3, ((MenuItem) items.getItem(0)).getGroupId());
	}

	@Test
	public void shareSendsThePhotoThroughTheAssetProvider() throws Exception {
		activity.onContextItemSelected(item(3, 1));

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The URI is the provider authority followed by the asset path, which FileAssetProvider
		// strips of its leading slash and opens.
		assertEquals("content://com.DalreZa.AndrianG.provider.FileAssetProvider/" + PHOTOS + "photo_2.jpg", stream.toString());
		// Reading the URI back through the content resolver reaches openAssetFile and getType,
		// returning the asset's exact bytes and image/jpeg.
		assertArrayEquals(asset("photo_2.jpg"), read(activity.getContentResolver().openInputStream(stream)));
		assertEquals("image/jpeg", activity.getContentResolver().getType(stream));
		try {
			// A missing asset surfaces as FileNotFoundException, and reaching the next line would
			// mean it had opened.
			activity.getContentResolver().openInputStream(Uri.parse("content://com.DalreZa.AndrianG.provider.FileAssetProvider/" + PHOTOS + "missing.jpg"));
			throw new AssertionError("a missing asset opened");
		} catch (FileNotFoundException expected) {
		}
	}

}
