/*
 * Shows the photos bundled in the app's assets as a grid of thumbnails, opens a content activity
 * when one is tapped, and offers a long-press menu to set a photo as wallpaper or share it.
 * onCreate sizes the thumbnails from the display and attaches PhotoAdapter to the RecyclerView.
 * Each PhotoViewHolder builds menu items whose item id is the adapter position, and
 * onContextItemSelected reads that id back. For wallpaper, the position waits in pendingPosition
 * through the storage-permission request before setAsWallpaper uses it. wallpaperSetPending is
 * shared with WallpaperReceiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.book.pensamientossabios;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery130891 extends AndromoActivity {
	/**
	 * Static, so every instance of this activity shares one helper; only isParentReachable uses
	 * it.
	 */
	private static NavigationHelper navigationHelper = new NavigationHelper();

	protected RecyclerView recyclerView;
	PhotoAdapter photoAdapter;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Holds -1 until onCreate loads the real id.
	 */
	int clientId = -1;
	/**
	 * Carries the chosen photo position across the asynchronous permission request, because
	 * onRequestPermissionsResult receives no position of its own.
	 */
	private int pendingPosition;
	private int selectedIndex = -1;
	/**
	 * Computed once when the activity is constructed; it gates both the wallpaper menu item and
	 * setAsWallpaper.
	 */
	private boolean canSetWallpaper = !DeviceUtils.isWallpaperUnsupported();
	private boolean canShare = true;
	/**
	 * Set just before a wallpaper is written and cleared on failure or when the change broadcast
	 * arrives, so WallpaperReceiver toasts only for changes this activity started.
	 */
	private boolean wallpaperSetPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Set to 2 before a request; the rationale dialog passes it on, and onRequestPermissionsResult
	 * matches case 2.
	 */
	int permissionRequestCode;

	/**
	 * Both are zero until onCreate computes them; PhotoViewHolder reads thumbnailSize, so holders
	 * must not be created before onCreate has run.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;

	/**
	 * 1 selects a grid with spacing; 0 or any other value selects a single-column list.
	 */
	private int layoutType = 1;

	private Uri savePhoto(int position, boolean usedForWallpaper) {
		String photoPath = getPhotoAssetPath(position);
		if(photoPath != "") {
			String photoFileExt;
			String photoFileName;
			Uri photoUri = Uri.parse(photoPath);
			File targetFile = null;
			if(photoUri != null) {
				photoFileName = photoUri.getLastPathSegment();
				// The extension includes the dot and starts at the last one, so "a.b.jpg" gives
				// ".jpg" and a name with no dot gives "".
				photoFileExt = photoFileName.contains(".") ? photoFileName.substring(photoFileName.lastIndexOf(".")) : "";
				if(usedForWallpaper) {
					if(photoFileName == null || "".equals(photoFileName)) {
						photoFileName = "wallpaper";
						photoFileExt = ".jpg";
					}
					else {
						photoFileExt = photoFileName.contains(".") ? photoFileName.substring(photoFileName.lastIndexOf(".")) : "";
						photoFileName = "wallpaper";
					}
				} else {
					if(photoFileName == null || "".equals(photoFileName)) {
						photoFileName = "image";
						photoFileExt = ".jpg";
					}
				}
				File baseDir;
				// From FROYO onward the platform supplies the public Pictures directory; earlier
				// builds assemble the same path under external storage by hand.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Pensamientos Sabios");
				} else {
					baseDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Pensamientos Sabios");
				}
				// The folder must exist so that the existence probes in findUniqueFileUri and the
				// later file write refer to a real directory.
				if (!baseDir.exists())
				{
					baseDir.mkdirs();
				}
				String baseDirPath = baseDir.getAbsolutePath();
				String imageUriStr = null;
				if(baseDirPath != null) {
					imageUriStr = findUniqueFileUri(baseDirPath, photoFileName, photoFileExt);
				}
				Uri imageUri = null;
				if(imageUriStr != null) {
					imageUri = Uri.parse(imageUriStr);
					if(imageUri != null) {
						targetFile = new File(imageUri.getPath());
					}
				}
				if(targetFile != null) {
					// copy the photo out of the asset directory
					AssetFileDescriptor afd;
					try {
						afd = getResources().getAssets().openFd(photoPath);
						copyAssetToFile(afd, targetFile);
						// The scan makes the new file visible in MediaStore, which setAsWallpaper
						// then queries by path to obtain a content URI.
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								imageUri));
					} catch (IOException e) {
						e.printStackTrace();
						targetFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				// The target URI is returned even if the copy threw; the partial file is deleted then,
				// so the caller finds nothing to offer. It is null only when no target file could be
				// chosen.
				return imageUri;
			}
		}
		return null;
	}

	/**
	 * Maps a list position to its asset path through the photo_files array; an empty entry yields
	 * "", which every caller treats as having no photo. The position must lie within the array.
	 */
	private String getPhotoAssetPath(int position) {
		String photoPath = "";
		// retrieve the gallery photo file names
		String[] photoFiles = getResources().getStringArray(R.array.Gallery130891_photo_files);
		if(!"".equals(photoFiles[position])) {
			// The path is a fixed folder prefix plus the file name; onBindViewHolder builds the
			// same prefix from the index array, so the two arrays must line up by position.
			photoPath = "Gallery130891" + "/" + "gallery" + "_" + "754063" + "_" + "548182" + "_" + "130891" + "/" + photoFiles[position];
		}
		return photoPath;
	}

	private static String findUniqueFileUri(String baseDirectory, String fileRoot, String fileExtension) {
		int nameIdx = 0;
		String candidateFileName = fileRoot + fileExtension;
		File candidateFile = new File(baseDirectory, candidateFileName);
		while(candidateFile.exists()) {
			nameIdx++;
			candidateFileName = fileRoot + nameIdx + fileExtension;
			candidateFile = new File(baseDirectory, candidateFileName);
		}
		return "file://" + baseDirectory + File.separator + candidateFileName;
	}

	/**
	 * Streams the asset to the file in 8 KB chunks and rethrows any IOException, so savePhoto can
	 * delete the partial file and show the failure toast.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File tgtFile) throws IOException {
		InputStream istr = null;
		OutputStream ostr = null;
		try {
			byte[] buf = new byte[8192];
			istr = new BufferedInputStream(afd.createInputStream());
			ostr = new BufferedOutputStream(new FileOutputStream(tgtFile));
			int length;
			while ((length = istr.read(buf)) != -1) {
				ostr.write(buf, 0, length);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {
			// Close the streams to avoid resource leaks
			try {
				if (istr != null) {
					istr.close();
				}
				// Closing the buffered output stream flushes its last bytes to the file.
				if (ostr != null) {
					ostr.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
				throw ioe;
			}
		}
	}

	/**
	 * Uses one of two routes. Before GINGERBREAD, unless the chooser is preferred, it streams the
	 * asset straight into WallpaperManager. Otherwise it saves a copy, obtains a MediaStore
	 * content URI for it, and offers that URI to an ACTION_ATTACH_DATA chooser, with fallbacks
	 * when no app can handle it.
	 */
	private void setAsWallpaper(int position) {
		Uri photoUri = null;
		if(canSetWallpaper) {
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserPreferred()) {
				String photoPath = getPhotoAssetPath(position);
				if(photoPath != "") {
					try {
						// The flag is raised before setStream so that the wallpaper-changed
						// broadcast finds it set, and it is lowered on failure so that a later
						// unrelated change shows no success toast.
						wallpaperSetPending = true;
						InputStream photoIstr = getResources().getAssets().open(photoPath);
						WallpaperManager wm = WallpaperManager.getInstance(this);
						try {
							wm.setStream(photoIstr);
						} finally {
							photoIstr.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException ioe) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else if(canSetWallpaper) {
				String photoPath = getPhotoAssetPath(position);
				if(photoPath != "") {
					// canSetWallpaper is true on this branch, so the copy is saved under the
					// "wallpaper" base name.
					Uri savedUri = savePhoto(position, canSetWallpaper);
					File photoFile = new File(savedUri.getPath());
					String photoFilePath = photoFile.getAbsolutePath();
					// The row is looked up by its file path. The scan request from savePhoto is a
					// broadcast that completes later, so the row may not exist yet; in that case,
					// if the file exists, a row holding only its path is inserted instead.
					Cursor photoCursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
							new String[] { photoFilePath }, null);

					if (photoCursor != null && photoCursor.moveToFirst()) {
						final int idx = photoCursor.getInt(photoCursor.getColumnIndex(MediaStore.Images.Media._ID));
						photoUri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(idx));
					} else if (photoFile.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, photoFilePath);
						photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (photoCursor != null) {
						photoCursor.close();
					}
					if (photoUri != null) {
						Intent attachWallpaper = new Intent(Intent.ACTION_ATTACH_DATA);
						attachWallpaper.setDataAndType(photoUri, "image/*");
						attachWallpaper.putExtra("mimeType", "image/*");
						// The grants let whichever app the user picks open the content URI.
						attachWallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent chooser = Intent.createChooser(attachWallpaper, getString(R.string.set_as_chooser_title));
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try {
							startActivity(chooser);
						} catch (ActivityNotFoundException exc) {
							// If no activity accepts the chooser, an alternative setter is tried
							// first; failing that, the asset is streamed into WallpaperManager as
							// on older builds.
							if (WallpaperHelper.hasAlternativeSetter()) {
								WallpaperHelper.openAlternativeSetter(this);
							} else {
								try {
									if (photoPath != "") {
										try {
											wallpaperSetPending = true;
											InputStream photoIstr = getResources().getAssets().open(photoPath);
											WallpaperManager wm = WallpaperManager.getInstance(this);
											try {
												wm.setStream(photoIstr);
											} finally {
												photoIstr.close();
											}
											getActivityTitleForAnalytics();
										} catch (IOException ioe) {
											wallpaperSetPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException npe) {
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The receiver is registered here and unregistered in onDestroy, so it is active for the whole
	 * life of the activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		// -1 marks a client id that has not been loaded yet.
		if(this.clientId == -1) {
			this.clientId = ClientIdHelper.getClientId(this);
		}

		setToolbarTitle(R.string.Gallery130891_activity_title);

		recyclerView = findViewById(R.id.recycler);

		if(recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display dp = wm.getDefaultDisplay();
			// The tile size starts at a third of the shorter side, the column count is rounded up
			// to cover the width, and the size is then recomputed so the columns fill the width
			// exactly. For example, at 1080x1920 the size is min(360, 640) = 360, giving 3 columns
			// of 360. At 1920x1080 the size is 360, and 1920/360 = 5.33 rounds up to 6 columns of
			// 320.
			thumbnailSize = Math.min(dp.getWidth() / 3, dp.getHeight() / 3);
			columnCount = dp.getWidth() / thumbnailSize;
			if(columnCount < (double) dp.getWidth() / (double) thumbnailSize) {
				columnCount++;
			}
			thumbnailSize = dp.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);
			switch(layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			photoAdapter = new PhotoAdapter(this);
			if(layoutType == 1) {
				// The spacing decoration is added only to the grid layout.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(photoAdapter);

		}

		LinearLayout adContainer = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adContainer, AdSettings.Placement.CONTENT);
	}

	@Override
	protected void setContentView() {
		// This layout supplies the recycler and contentAdLayout views that onCreate looks up.
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery130891_activity_title);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared helper, passing a fixed style key.
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Shows the success toast only while a set is pending and then clears the flag, so each
	 * request gives at most one toast, and wallpaper changes made elsewhere are ignored.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(Gallery130891.this.wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Gallery130891.this.wallpaperSetPending = false;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * The menu item id holds the adapter position and the group id selects the action: 1 sets the
	 * wallpaper, 3 shares, 2 does nothing, and any other group goes to the base class. A long
	 * press on the third tile arrives as id 2.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = true;

		int position = item.getItemId();

		if (position != AdapterView.INVALID_POSITION) {
			Intent intent;
			switch(item.getGroupId()) {
				case 1:
					// wallpaper
					if (canSetWallpaper) {
						permissionRequestCode = 2;
						// The position is stored before the permission check because, if a request
						// is needed, the result arrives later in onRequestPermissionsResult.
						pendingPosition = position;
						int permissionCheck =
								android.support.v4.content.ContextCompat.checkSelfPermission(this,
										android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

						if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
							// When the system advises an explanation, a dialog asks first; only OK
							// sends the request, and Cancel leaves the wallpaper unset.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								DialogInterface.OnClickListener rationaleListener =
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												switch (which) {
													case DialogInterface.BUTTON_POSITIVE:
														ActivityCompat.requestPermissions(Gallery130891.this,
																new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
																permissionRequestCode);
														break;
													case DialogInterface.BUTTON_NEGATIVE:
													default:
														break;
												}
											}
										};

								new android.support.v7.app.AlertDialog.Builder(this)
										.setMessage(getString(R.string.file_save_permission_request))
										.setPositiveButton(android.R.string.ok, rationaleListener)
										.setNegativeButton(android.R.string.cancel, rationaleListener)
										.create()
										.show();
							} else {
								ActivityCompat.requestPermissions(this,
										new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							}
						} else {
							// With the permission already held, the wallpaper is set at once.
							setAsWallpaper(pendingPosition);
						}
					}
					break;
				case 2:
					break;
				case 3:
					// share
					if (canShare) {
						intent = null;
						if (canShare) {
							String photoPath;
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");
							photoPath = getPhotoAssetPath(position);
							if (photoPath != "") {
								// The photo is shared through a content URI that names the asset
								// path on the app's file-asset provider, so no copy is written.
								// The type is declared as image/jpeg whatever the file's
								// extension.
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.book.pensamientossabios.provider.FileAssetProvider/" + photoPath));
								intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							}
						}
						if (intent != null) {
							startActivity(intent);
						}
					}
					break;
				default:
					handled = super.onContextItemSelected(item);
					break;
			}
		}
		else {
			handled = super.onContextItemSelected(item);
		}

		return handled;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Only a grant continues with the stored position; a denial simply ends the
					// flow.
					setAsWallpaper(pendingPosition);
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	/**
	 * Supplies one item per entry of the photo_index_files array and fills each thumbnail from the
	 * shared ImageCache.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {

		private final LayoutInflater inflater;
		private ImageCache thumbnailCache = null;
		private Context context;
		int indexArrayId;
		Resources resources;
		String[] photoNames;

		public PhotoAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			thumbnailCache = ImageCache.getInstance(context);
			this.indexArrayId = R.array.Gallery130891_photo_index_files;
			this.resources = Gallery130891.this.getResources();
			this.photoNames = resources.getStringArray(indexArrayId);
		}

		@Override
		public int getItemCount() {
			return photoNames.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder pvh = (PhotoViewHolder) holder;
			if((pvh == null) || (pvh.thumbnailView == null)) {
				return;
			}

			// Uses the same folder prefix as getPhotoAssetPath, but takes the file name from the
			// index array.
			String photoPath = "Gallery130891" + "/" + "gallery" + "_" + "754063" + "_" + "548182" + "_" + "130891" + "/" + photoNames[position];
			final ImageLoadTask loadTask = new ImageLoadTask(pvh.thumbnailView, photoPath);
			// The tag holds the path while the image may still be loading; on a cache hit the
			// drawable is set at once and the tag is cleared.
			pvh.thumbnailView.setTag(photoPath);
			final BitmapDrawable cachedDrawable = thumbnailCache.loadDrawable(photoPath, loadTask);
			if(cachedDrawable != null) {
				pvh.thumbnailView.setImageDrawable(cachedDrawable);
				pvh.thumbnailView.setTag(null);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);

			return new PhotoViewHolder(itemView);
		}

		/**
		 * A tap opens the content activity for the tapped position, and a long press builds the
		 * action menu.
		 */
		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnailView = null;

			public PhotoViewHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
				// The context menu listener is attached only when at least one action is allowed,
				// so with neither allowed a long press shows no menu.
				if(canSetWallpaper || canShare) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnailView = itemView.findViewById(R.id.thumbnail);
				if(thumbnailView != null) {
					// Each thumbnail is a square of the size computed in onCreate, so the columns
					// fill the grid width.
					thumbnailView.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public void onClick(View v) {
				final int position = getAdapterPosition();
				Class<?> activityClass = null;
				// The content activity is resolved by name at run time; if the class is absent,
				// the tap does nothing. It receives the position as index_position, and CLEAR_TOP
				// is set.
				String contentClassName = "com.book.pensamientossabios.Gallery130891" + "_" + "Content";
				try {
					activityClass = Class.forName(contentClassName);
					Intent intent = new Intent(Gallery130891.this, activityClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);
					ActivityLauncher.launch(Gallery130891.this, intent);
				} catch (ClassNotFoundException cnfe) {
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the item id, and group ids 1 and 3 match the cases in
				// onContextItemSelected.
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				// only add set wallpaper menu item if we can actually set it
				if(canSetWallpaper) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if(canShare) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}
}
