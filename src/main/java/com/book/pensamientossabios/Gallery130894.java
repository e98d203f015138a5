/*
 * Shows the bundled gallery photos as a scrolling grid of square thumbnails and lets the user open
 * a photo, share it, or set it as wallpaper from a long-press menu. onCreate sizes the thumbnails
 * from the screen and attaches PhotoAdapter, whose view holders open the detail screen on tap and
 * build the context menu on long press. The chosen menu item comes back to onContextItemSelected,
 * where the group id selects the action and the item id is the adapter position, which
 * getPhotoPath uses to index the photo-files array. A wallpaper request may first wait for the
 * storage permission, keeping the position in pendingItemId until onRequestPermissionsResult
 * resumes it. The receiver registered in onCreate and removed in onDestroy shows a success toast
 * only while wallpaperPending is set.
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This activity acts as the index for the photos feature in the app. The view is an array of thumbnails
 * from the app's assets, simply scaled down to fit the screen.
 */
public class Gallery130894 extends AndromoActivity {
	
	/**
	 * Static, so every instance of this activity shares it; here it is only consulted by
	 * isParentReachable.
	 */
	private static NavigationHelper navigationHelper = new NavigationHelper();
	/**
	 * Request code that the rationale dialog passes to requestPermissions; it is set to 2 before
	 * any request so the answer reaches the case 2 branch of onRequestPermissionsResult.
	 */
	int pendingPermissionCode;
	/**
	 * Adapter position of the photo whose wallpaper request is waiting for the storage permission.
	 */
	private int pendingItemId;
	int clientId = -1;
	private int selectedIndex = -1;
	/**
	 * Computed once when the activity is constructed; it gates the wallpaper menu entry, whether a
	 * context menu listener is attached at all, and setAsWallpaper itself.
	 */
	private boolean canSetWallpaper = !DeviceUtils.isWallpaperUnsupported();
	private boolean canShare = true;
	/**
	 * True only between a direct WallpaperManager.setStream call and either its failure or the
	 * next wallpaper-changed broadcast, so changes made elsewhere raise no toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Both values are filled in onCreate; every PhotoViewHolder reads thumbnailSize, so holders
	 * must be created after onCreate has sized it.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	// 0 = list layout, 1 = grid layout
	private int layoutMode = 1;

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    /**
     * Receives ACTION_WALLPAPER_CHANGED broadcasts and confirms success once, clearing the flag so
     * later changes stay silent.
     */
    private final class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive( android.content.Context context, Intent intent) {
			if ( wallpaperPending ) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Registered before the layout is built and unregistered in onDestroy; the two calls must
		// stay paired or Android reports a leaked receiver.
		final IntentFilter intentFilter = new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED );
		registerReceiver( wallpaperReceiver, intentFilter );

		// The client id is loaded only while it still holds the -1 sentinel.
		if ( clientId == -1 ) {
			clientId = ClientIdHelper.getClientId( this );
		}
		setToolbarTitle( R.string.Gallery130894_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((android.view.WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			// Starts from a third of the shorter screen side, e.g. 1080x1920 gives min(360, 640) =
			// 360.
			thumbnailSize = Math.min((display.getWidth() / 3), (display.getHeight() / 3));

			// Rounds the column count up and then shrinks the cells so a row fills the width
			// exactly: 1080/360 = 3 exactly, so 3 columns of 360; for a width of 1000 and a height
			// of 1800, 1000/333 = 3 but 3.003 > 3, so 4 columns of 250.
			columnCount = (display.getWidth() / thumbnailSize);
			columnCount += (((double)display.getWidth() / (double)thumbnailSize) > columnCount) ? 1 : 0;
			thumbnailSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			// Any layoutMode other than 1 falls back to a single-column list.
			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this);
			// Spacing is only added between grid cells; the list layout gets none.
			if (layoutMode == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
			}
			recyclerView.setAdapter(adapter);
		}

		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}


	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery130894_activity_title);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unregisters the receiver that onCreate registered.
		unregisterReceiver( wallpaperReceiver );
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isParentReachable( this, "material" );
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected void setContentView() {
		setContentView( R.layout.photo_index_main );
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray( R.array.activity_000_classes );
	}

	@Override
	protected boolean getHandleCustomWindowColor(){
		return false;
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int id = item.getItemId();
	    // Menu items without an id are not photo actions and go to the superclass.
	    if (id == View.NO_ID) {
	        return super.onContextItemSelected(item);
	    }

	    // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share, while
	    // the item id carries the photo's adapter position.
	    switch (item.getGroupId()) {
	    	case 1:
	    		if ( canSetWallpaper ) {
					// Saved before the permission check so the rationale dialog and the permission
					// callback can resume the same photo.
					pendingPermissionCode = 2;
					pendingItemId = id;
					if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// When Android asks for a rationale, the request is made only from the
						// dialog's OK button; Cancel drops it and nothing happens.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							final String messageString = getString(R.string.file_save_permission_request);
							final DialogInterface.OnClickListener dialogListener =
									new DialogInterface.OnClickListener() {
										public final void onClick(final DialogInterface dialog, final int which) {
											switch (which) {
												case DialogInterface.BUTTON_POSITIVE:
													ActivityCompat.requestPermissions(Gallery130894.this,
															new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
															pendingPermissionCode);
													break;
											}
										}
									};
							final AlertDialog.Builder dialogBuilder =
									new AlertDialog.Builder(this)
											.setMessage(messageString)
											.setPositiveButton(android.R.string.ok, dialogListener).setNegativeButton(android.R.string.cancel, dialogListener);
							dialogBuilder.create().show();
						} else {
							// The literal 2 must match the case in onRequestPermissionsResult.
							ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
						}
					} else {
						// The permission is already held, so the wallpaper flow runs at once.
						setAsWallpaper(id);
					}
				}
	    		break;
			// Group 2 is consumed without any action.
			case 2:
				break;
	    	case 3:
	    		if ( canShare ) {
	    			final Intent newIntent;
	    			if ( canShare ) {
	    				final Intent send = new Intent( android.content.Intent.ACTION_SEND );
	    				// The shared stream is a content URI under the app's asset provider
	    				// authority whose path is the asset path; a photo with an empty file entry
	    				// leaves newIntent null, so nothing is started.
	    				send.setType( "image/jpeg" );
	    				final String filename = getPhotoPath(id);
	    				if ( filename != "" ) {
	    					send.putExtra( Intent.EXTRA_STREAM, Uri.parse( "content://com.book.pensamientossabios.provider.FileAssetProvider/" + filename ) );
	    					newIntent = Intent.createChooser( send, getString(R.string.share_using));
	    				} else {
	    					newIntent = null;
	    				}
	    			} else {
	    				newIntent = null;
	    			}
		    		if ( newIntent != null ) {
		    			startActivity( newIntent );
		    		}
	    		}
	    		break;
	    	default:
	    		// Any other group is not handled here.
	    		return super.onContextItemSelected(item);
	    }
	    return true;
	}
	
	/**
	 * Maps an adapter position to an asset path; a position outside the photo-files array throws,
	 * and an empty entry yields "", which callers treat as no photo. For example, an entry "a.jpg"
	 * becomes the gallery asset folder plus "/a.jpg".
	 */
	private String getPhotoPath(int id) {
		final String[] resArray = getResources().getStringArray( R.array.Gallery130894_photo_files);
		final String filePathSuffix = resArray[ id ];
		return "".equals(filePathSuffix)
			? ""
			: "Gallery130894/gallery_754063_548182_130894/" + filePathSuffix;
	}
	
	private static String uniqueFileUri( final String dirPath, final String filename, final String extension ) {
		String proposedFileName = filename + extension;
		int suffix = 0;
		File proposedFile = new File( dirPath, proposedFileName );
		while ( proposedFile.exists() ) {
			proposedFileName = filename + Integer.toString( ++suffix ) + extension;
			proposedFile = new File( dirPath, proposedFileName );
		}
		return "file://" + dirPath + File.separator + proposedFileName;
	}
	
	/**
	 * Streams the asset to destFile in 8 KB chunks; any IOException is logged and rethrown to the
	 * caller, and the finally block closes the input before the output.
	 */
	private static void copyAssetToFile( final AssetFileDescriptor asset, final File destFile ) throws IOException {
		BufferedInputStream is = null;
		BufferedOutputStream os = null;
		try {
			final byte[] buffer = new byte[8192];
			is = new BufferedInputStream( asset.createInputStream() );
			os = new BufferedOutputStream( new FileOutputStream( destFile ) );
			int read = -1;
			while ( (read = is.read( buffer )) != -1 ) {
				os.write( buffer, 0, read );
			}
		} catch ( final IOException e ) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if ( is != null ) {
					is.close();
				}
				if ( os != null ) {
					os.close();
				}
			} catch ( final IOException e ) {
				e.printStackTrace();
				throw e;
			}
			
		}
	}
	
	private Uri copyPhotoToPictures( final int id, final boolean wallpaper ) {
		final String filename = getPhotoPath(id);
		if ( filename != "" ) {
			final Uri uri = Uri.parse( filename );
			if ( uri != null ) {
				String filePart = uri.getLastPathSegment();
				// The extension keeps its dot and uses the last one: "a.b.jpg" gives ".jpg", and a
				// name with no dot gives "".
				String fileExtension = filePart.contains(".") ? filePart.substring( filePart.lastIndexOf( "." ) ) : "";
				// Wallpaper copies are renamed "wallpaper" with the original extension, so
				// repeated requests produce wallpaper.jpg, wallpaper1.jpg and so on; other copies
				// keep their own name, and an empty last segment falls back to "wallpaper" or
				// "image" with ".jpg".
				if ( wallpaper ) {
					if ( (filePart != null) && !"".equals( filePart ) ) {
						fileExtension = filePart.contains(".") ? filePart.substring( filePart.lastIndexOf( "." ) ) : "";
						filePart = "wallpaper";
					} else {
						filePart = "wallpaper";
						fileExtension = ".jpg";
					}
				} else {
					if ( (filePart != null) && !"".equals( filePart ) ) {
						fileExtension = filePart.contains(".") ? filePart.substring( filePart.lastIndexOf( "." ) ) : "";
					} else {
						filePart = "image";
						fileExtension = ".jpg";
					}
				}
				final File picturesDir;
				// API 8 and later use the platform's public Pictures directory; older versions
				// build the same path from the external storage root. Either way, the app
				// subfolder is created if it is missing.
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ) {
					final File extStorage = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES );
					final File picturesAppDir = new File( extStorage, File.separator + "Pensamientos Sabios" );
					if ( !picturesAppDir.exists() ) {
						picturesAppDir.mkdirs();
					}
					picturesDir = picturesAppDir;
				} else {
					/* Hardcoded pictures path for older Android versions */
					final File externalStorage = Environment.getExternalStorageDirectory();
					final File appHomeDir =
							new File( externalStorage.toString() + File.separator + "Pictures" + File.separator +
									"Pensamientos Sabios" );
					if ( !appHomeDir.exists() ) {
						appHomeDir.mkdirs();
					}
					picturesDir = appHomeDir;
				}
				
				final String picturesDirPath = picturesDir.getAbsolutePath();

				String destFileUriString = null;
				if ( picturesDirPath != null ) {
					destFileUriString = uniqueFileUri( picturesDirPath, filePart, fileExtension );
				}
				Uri destFileUri = null;
				File writeDestinationFile = null;
				if ( destFileUriString != null ) {
					destFileUri = Uri.parse( destFileUriString );
					if ( destFileUri != null ) {
						writeDestinationFile = new File( destFileUri.getPath() );
					}
				}

				if ( writeDestinationFile != null ) {
					try {
						copyAssetToFile(
								getResources().getAssets().openFd( filename ),
								writeDestinationFile );
						// Asks the media scanner to index the new file so gallery apps and
						// MediaStore can see it.
						sendBroadcast( new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destFileUri ) );
					} catch ( final IOException e ) {
						e.printStackTrace();
						writeDestinationFile.delete();
						Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
					}
					
					return destFileUri;
				}
				return destFileUri;
			}
		}
		return null;
	}
	
	/**
	 * Sets the photo at adapter position id as wallpaper. Before Gingerbread, unless the helper
	 * prefers a chooser, the asset is streamed straight into WallpaperManager; otherwise the photo
	 * is copied to Pictures, resolved to a MediaStore content URI and offered to a "set as"
	 * chooser.
	 */
	private void setAsWallpaper( final int id ) {
		if ( canSetWallpaper ) {
			if ( (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.isChooserPreferred() ) {
				final String filename = getPhotoPath(id);
				if ( filename != "" ) {
					try
					{
						// Set before setStream so the receiver, which fires on the change, finds
						// it true; it is reset if the stream cannot be opened or written.
						wallpaperPending = true;
						final InputStream inputStream =
							getResources().getAssets().open( filename );
					
						try {
							WallpaperManager.getInstance( this ).setStream( inputStream );
						} finally {
							inputStream.close();
						}
						getActivityTitleForAnalytics();
					}
					catch ( final IOException e )
					{
						wallpaperPending = false;
						Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
					}
				}
			} else {
				if ( canSetWallpaper ) {	
					final String filename = getPhotoPath(id);
					if ( filename != "" ) {
					/* Start with "copy photo to pictures folder" */
						final Uri uri = copyPhotoToPictures( id, canSetWallpaper );
						Uri newContentUri = null;
						final File file = new File( uri.getPath() );
						String filePath = file.getAbsolutePath();
						// Looks up the copy by its absolute path in the DATA column; a match gives
						// a content URI of the form EXTERNAL_CONTENT_URI/<row id>.
						final String filter = MediaStore.Images.Media.DATA + "=? ";
						final String[] limitedColumns = new String[]{ MediaStore.Images.ImageColumns._ID };
						final String[] selectionArgs = new String[]{ filePath };
						final Cursor dataCursor = getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								limitedColumns, filter, selectionArgs, null );
						if ( (dataCursor != null) && dataCursor.moveToFirst() ) {
							final int columnIndex = dataCursor.getColumnIndex( MediaStore.Images.ImageColumns._ID );
							final int fileId = dataCursor.getInt( columnIndex );
							newContentUri =
									Uri.withAppendedPath( MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											String.valueOf( fileId ) );
						} else {
							// If the scanner has not indexed the file yet, a row is inserted with
							// its path; if the file does not exist either, newContentUri stays
							// null and no chooser is shown.
							if ( file.exists() ) {
								final ContentValues values = new ContentValues();
								values.put( MediaStore.Images.Media.DATA, filePath );
								newContentUri =
										getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
							}
						}
						if ( dataCursor != null ) {
							dataCursor.close();
						}
					
						if ( newContentUri != null ) {
							final Intent intent = new Intent( Intent.ACTION_ATTACH_DATA );
							intent.setDataAndType( newContentUri, "image/*" );
							intent.putExtra( "mimeType", "image/*" );
							intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
							final Intent newIntent =
									Intent.createChooser( intent, getString( R.string.set_as_chooser_title ) );
							newIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
							getActivityTitleForAnalytics();
							try
							{
								startActivity( newIntent );
							}
							catch ( final ActivityNotFoundException e )
							{
								// When no activity can handle the chooser, an alternative setter
								// is used if one exists; otherwise the asset is streamed into
								// WallpaperManager as on older devices.
								if ( WallpaperHelper.hasAlternativeSetter() )
								{
									WallpaperHelper.openAlternativeSetter( this );
								}
								else
								{
									try
									{
										if ( filename != "" ) {
											try
											{
												wallpaperPending = true;
												final InputStream inputStream =
														getResources().getAssets().open( filename );

												try {
													WallpaperManager.getInstance( this ).setStream( inputStream );
												} finally {
													inputStream.close();
												}
												getActivityTitleForAnalytics();
											} catch ( final IOException inner_e ) {
												wallpaperPending = false;
												Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
											}
										}
									}
									catch ( final NullPointerException inner_e )
									{
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu( final Menu menu) {

		return super.onCreateOptionsMenu( menu );
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return super.onOptionsItemSelected( item );
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		switch ( requestCode ) {
			case 2:
				// The saved position is resumed only when the first result is a grant; a denial
				// ends the request silently.
				if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
					setAsWallpaper( pendingItemId );
				}
				break;
			default:
				// Request codes other than 2 belong to the superclass.
				super.onRequestPermissionsResult( requestCode, permissions, grantResults );
		}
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

	/**
	 * Binds thumbnails from the index-files array, while tap and menu actions pass the same
	 * position to the detail screen or to the photo-files array through getPhotoPath. For that
	 * reason the two arrays must list photos in the same order, and the index-files array must not
	 * be longer.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {
		private ImageCache thumbnailCache = null;
		int indexArrayId = R.array.Gallery130894_photo_index_files;
		Resources resources = Gallery130894.this.getResources();
		String[] indexFiles = resources.getStringArray(indexArrayId);
		private Context context;
		private final LayoutInflater inflater;

		public PhotoAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			thumbnailCache = ImageCache.getInstance(context);
		}

		@Override
		public final int getItemCount() {
			return indexFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
			if (photoHolder != null && photoHolder.thumbnail != null) {
				// The path is kept as the view's tag while a load is pending; it is cleared as
				// soon as a cached drawable has been applied.
				String path = "Gallery130894/gallery_754063_548182_130894/" + indexFiles[position];
				ImageLoadTask loadTask = new ImageLoadTask(photoHolder.thumbnail, path);
				photoHolder.thumbnail.setTag(path);
				// A cached drawable is shown right away; otherwise the load task fills the view later
				BitmapDrawable drawable = thumbnailCache.loadDrawable(path, loadTask);
				if (drawable != null) {
					photoHolder.thumbnail.setImageDrawable(drawable);
					photoHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
			// Inflated against the parent for its layout params but not attached, since
			// RecyclerView attaches the view itself.
			View view = LayoutInflater.from(group.getContext())
					.inflate(R.layout.index_grid_entry, group, false);
			return new PhotoViewHolder(view);
		}

		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
				View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			public PhotoViewHolder(View view) {
				super(view);
				view.setOnClickListener(this);
				// A context menu listener is only attached when at least one action is enabled, so
				// otherwise a long press shows no menu.
				if (canSetWallpaper || canShare) {
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = view.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces a square cell whose side is the width computed in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View view) {
				int adapterPosition = getAdapterPosition();
				try {
					// The detail activity is resolved by name; if the class cannot be found, the
					// tap does nothing. CLEAR_TOP reuses a running detail instance, which receives
					// the tapped position as "index_position".
					Class contentClass = Class.forName("com.book.pensamientossabios.Gallery130894_Content");
					Intent intent = new Intent(Gallery130894.this, contentClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", adapterPosition);
					ActivityLauncher.launch(Gallery130894.this, intent);
				} catch (ClassNotFoundException e) {
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				int adapterPosition = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				// Each item encodes its action in the group id and the photo's position in the
				// item id, and onContextItemSelected decodes both.
				if (canSetWallpaper) {
					menu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}
}
