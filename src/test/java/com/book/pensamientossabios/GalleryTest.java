/*
 * Robolectric tests of the four galleries and their photo viewers. Most tests walk every gallery
 * and check one of these: the thumbnail grid and ImageCache, the pager opened by a tap, copying a
 * photo to Pictures before offering it as wallpaper, the permission rationale, the direct
 * wallpaper route, and sharing through FileAssetProvider. Shared helpers open a gallery with the
 * main looper idled, find cells by adapter position, and read assets and files as bytes.
 */
package com.book.pensamientossabios;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.github.chrisbanes.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest
{
	/**
	 * The galleries that each looping test visits.
	 */
	static final Class<?>[] GALLERIES = { Gallery130891.class, Gallery130894.class, Gallery130895.class, Gallery130896.class };
	static final String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	@Before
	public void decodeInPlace()
	{
		// AsyncTasks run their background step at once on the caller, so an ImageLoadTask is done
		// once the main looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@SuppressWarnings("unchecked")
	static Activity open(Class<?> gallery)
	{
		// setup drives create, start and resume; idling the looper then delivers posted work such
		// as thumbnail results.
		Activity activity = Robolectric.buildActivity((Class<Activity>) gallery).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static String folder(Class<?> gallery)
	{
		String name = gallery.getSimpleName();
		// Mirrors the asset folder that each _Content subclass passes; Gallery130894 gives
		// "Gallery130894/gallery_754063_548182_130894/".
		return name + "/gallery_754063_548182_" + name.substring("Gallery".length()) + "/";
	}

	static View cell(Activity gallery, int position)
	{
		RecyclerView recycler = gallery.findViewById(R.id.recycler);
		// Looks the holder up by adapter position, so the cell must already be laid out; otherwise
		// the holder is null and itemView throws.
		return recycler.findViewHolderForAdapterPosition(position).itemView;
	}

	static ImageView thumbnail(Activity gallery, int position)
	{
		return cell(gallery, position).findViewById(R.id.thumbnail);
	}

	/** Long-presses the cell and picks the menu item: 0 sets the wallpaper, 1 shares. */
	static void chooseFromMenu(Activity gallery, int position, int item)
	{
		assertTrue(cell(gallery, position).performLongClick());
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = menu.getListView();
		// The dialog must offer exactly wallpaper, then share, so the item indexes that callers
		// pass keep their meaning.
		assertEquals(2, items.getAdapter().getCount());
		assertEquals(gallery.getString(R.string.photo_context_menu_wallpaper), items.getAdapter().getItem(0).toString());
		assertEquals(gallery.getString(R.string.photo_context_menu_share), items.getAdapter().getItem(1).toString());
		shadowOf(menu).clickOnItem(item);
		// Idles the looper so that work posted by the chosen item runs before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static byte[] read(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies in 4096-byte chunks until read returns -1, then closes the stream itself.
		for (int n; (n = in.read(buffer)) != -1; )
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	static byte[] asset(String path) throws IOException
	{
		return read(RuntimeEnvironment.getApplication().getAssets().open(path));
	}

	static File picturesFolder()
	{
		// Where the wallpaper test expects its copies: a "Pensamientos Sabios" folder under the
		// public Pictures folder.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Pensamientos Sabios");
	}

	@Test
	public void gridShowsEachThumbnailFromItsAssetThenFromTheCache()
	{
		for (Class<?> gallery : GALLERIES)
		{
			Activity activity = open(gallery);
			RecyclerView recycler = activity.findViewById(R.id.recycler);
			// Each gallery lays out three cells, matching photo1 to photo3 below.
			assertEquals(3, recycler.getChildCount());
			// 320x470 px: a third of 320 is 106, and 320 / 106 rounds up to 4 columns.
			assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());

			ImageCache cache = ImageCache.getInstance(activity);
			for (int i = 0; i < 3; i++)
			{
				BitmapDrawable shown = (BitmapDrawable) thumbnail(activity, i).getDrawable();
				// A null task only works on a cache hit, since a miss calls execute on it;
				// assertSame then shows that the cell holds the very cached drawable.
				assertSame(cache.loadDrawable(folder(gallery) + "photo" + (i + 1) + ".jpg", null), shown);
				// The 96 px asset is halved to fit the 80 px cell.
				assertEquals(48, shown.getBitmap().getWidth());
			}

			// A second screen for the same gallery shows the first screen's cached drawable
			// instead of decoding again.
			Activity again = open(gallery);
			assertSame(thumbnail(activity, 0).getDrawable(), thumbnail(again, 0).getDrawable());
			assertNull(thumbnail(again, 0).getTag());
		}
	}

	@Test
	public void aLoadLeavesAViewThatWasReboundToAnotherPath()
	{
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// The 80x80 px layout params give ImageLoadTask its bounds; without them, getLayoutParams
		// would be null in the constructor.
		view.setLayoutParams(new LinearLayout.LayoutParams(80, 80));
		String path = folder(Gallery130891.class) + "photo3.jpg";
		ImageLoadTask task = new ImageLoadTask(view, path);
		// Rebinding the view to another gallery's photo after the task is made leaves the task's
		// path different from the tag.
		view.setTag(folder(Gallery130894.class) + "photo1.jpg");
		task.execute();
		shadowOf(Looper.getMainLooper()).idle();

		// onPostExecute still caches the decoded drawable but leaves the rebound view blank.
		assertNull(view.getDrawable());
		assertNotNull(ImageCache.getInstance(view.getContext()).loadDrawable(path, null));
	}

	@Test
	public void aTapOpensThePhotoFullSizeAndASwipeMovesOn() throws Exception
	{
		for (Class<?> gallery : GALLERIES)
		{
			Activity activity = open(gallery);
			cell(activity, 1).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			// The tap's intent targets the gallery's _Content class, e.g. Gallery130891_Content.
			assertEquals(gallery.getName() + "_Content", intent.getComponent().getClassName());

			// Starts the viewer with the tap's own intent, so its index extra reaches
			// PhotoContentActivity.
			@SuppressWarnings("unchecked")
			Activity detail = Robolectric.buildActivity((Class<Activity>) Class.forName(gallery.getName() + "_Content"), intent)
					.setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			PhotoViewPager pager = detail.findViewById(R.id.pager);
			// Cell 1 was tapped, so the pager opens on photo index 1.
			assertEquals(1, pager.getCurrentItem());
			PhotoView photo = pager.getCurrentImageView();
			// instantiateItem returns the fragment already attached for that position, and its
			// photoView must be the one the pager shows.
			assertSame(((PhotoViewerFragment) pager.getAdapter().instantiateItem(pager, 1)).photoView, photo);
			// The full 96 px width, unlike the 48 px thumbnail: the viewer decodes against the
			// texture limits, not the 80 px cell.
			assertEquals(96, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

			swipeLeft(pager);
			assertEquals(2, pager.getCurrentItem());
			PhotoView next = pager.getCurrentImageView();
			assertSame(((PhotoViewerFragment) pager.getAdapter().instantiateItem(pager, 2)).photoView, next);
			assertNotNull(next.getDrawable());

			// Back finishes only the viewer; the gallery beneath it stays.
			detail.onBackPressed();
			assertTrue(detail.isFinishing());
			assertFalse(activity.isFinishing());
		}
	}

	static void swipeLeft(View view)
	{
		// Drags from x 300 to 50 in five 50 px steps over 60 ms at mid-height, then idles for a
		// second so the page settles.
		long start = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 300, y, 0));
		for (int i = 1; i <= 5; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 50, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(start, start + 60, MotionEvent.ACTION_UP, 50, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	@Test
	public void setAsWallpaperCopiesThePhotoAfterTheGrantAndOffersIt() throws IOException
	{
		for (Class<?> gallery : GALLERIES)
		{
			// Clears the previous gallery's copies, so the names wallpaper.jpg and then
			// wallpaper1.jpg are expected afresh.
			File[] earlier = picturesFolder().listFiles();
			for (int i = 0; earlier != null && i < earlier.length; i++)
				earlier[i].delete();

			Activity activity = open(gallery);
			// Cell 1, menu item 0: sets photo2 as wallpaper, which first asks for the storage
			// permission.
			chooseFromMenu(activity, 1, 0);
			assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
			// Drops the activities started so far, so the denied case can show that nothing new
			// starts.
			shadowOf(activity).clearNextStartedActivities();

			// Code 2 is the request code that the rationale test reads back.
			activity.onRequestPermissionsResult(2, PERMISSIONS, new int[] { PackageManager.PERMISSION_DENIED });
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertFalse(picturesFolder().exists() && picturesFolder().list().length > 0);

			// The second grant's copy is expected under wallpaper1.jpg, beside the first.
			for (String name : new String[] { "wallpaper.jpg", "wallpaper1.jpg" })
			{
				activity.onRequestPermissionsResult(2, PERMISSIONS, new int[] { PackageManager.PERMISSION_GRANTED });
				File copy = new File(picturesFolder(), name);
				assertArrayEquals(asset(folder(gallery) + "photo2.jpg"), read(new FileInputStream(copy)));

				// Each grant then offers the copy through a chooser that wraps ATTACH_DATA on a
				// media store image URI.
				Intent chooser = shadowOf(activity).getNextStartedActivity();
				Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
				assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
				assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
			}
		}
	}

	@Test
	public void aRationaleComesBeforeThePermissionRequestWhereTheSystemWantsOne()
	{
		for (Class<?> gallery : GALLERIES)
		{
			Activity activity = open(gallery);
			// Makes the system want a rationale, so the menu choice shows a dialog instead of
			// requesting the permission.
			shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
			chooseFromMenu(activity, 1, 0);
			assertNull(shadowOf(activity).getLastRequestedPermission());

			android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
			// Accepting the rationale is what sends the request, with code 2.
			rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		}
	}

	@Test
	public void withNoAppForTheChooserTheWallpaperIsSetDirectly()
	{
		for (Class<?> gallery : GALLERIES)
		{
			Activity activity = open(gallery);
			// The permission is already granted, and checkActivities makes a start fail when no
			// activity resolves, so the chooser route fails and the wallpaper is set directly.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
			ShadowToast.reset();
			WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
			Bitmap before = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);

			// Uses cell 0 this time; a different system bitmap afterwards shows that the set
			// happened.
			chooseFromMenu(activity, 0, 0);
			Bitmap after = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
			assertNotNull(after);
			assertNotSame(before, after);

			// Two change broadcasts must yield only one success toast.
			activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
			activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, ShadowToast.shownToastCount());
			assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void shareOffersTheAssetThroughTheProvider() throws IOException
	{
		for (Class<?> gallery : GALLERIES)
		{
			Activity activity = open(gallery);
			// Cell 1, menu item 1: shares photo2.
			chooseFromMenu(activity, 1, 1);
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			// The stream URI resolves through the provider, which reports image/jpeg and returns
			// the asset's exact bytes.
			Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
			assertEquals("image/jpeg", activity.getContentResolver().getType(stream));
			assertArrayEquals(asset(folder(gallery) + "photo2.jpg"), read(activity.getContentResolver().openInputStream(stream)));
		}
	}
}
