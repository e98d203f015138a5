/*
 * Shows a grid of photo thumbnails bundled as app assets and lets the user open, share or set each
 * photo as wallpaper. onCreate sizes square thumbnails from the display, picks a layout manager
 * and attaches GridAdapter, whose ThumbnailHolder rows load images through ImageCache and open
 * Gallery130896_Content on tap. A long press builds a context menu whose group id picks the action
 * and whose item id is the adapter position, and onContextItemSelected routes on these. The
 * wallpaper action may first wait for a storage permission, keeping the position in pendingItemId
 * until onRequestPermissionsResult resumes it. setAsWallpaper copies the asset to the public
 * Pictures folder, registers it with MediaStore and offers a "set as" chooser, falling back to
 * WallpaperManager; wallpaperPending is shared with WallpaperReceiver, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.book.pensamientossabios;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
 * Index screen for one photo gallery: it supplies layout, title and analytics strings to
 * AndromoActivity and owns the thumbnail grid plus the wallpaper and share actions.
 */
public class Gallery130896 extends AndromoActivity
{
    /**
     * -1 means not loaded yet, so onCreate reads it from ClientIdHelper once.
     */
    int clientId = -1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    GridAdapter adapter;

    private int selectedIndex = -1;
    /**
     * Fixed when the activity is constructed; it gates the wallpaper context menu entry, the group
     * 1 branch of onContextItemSelected and all of setAsWallpaper.
     */
    private boolean wallpaperEnabled = !DeviceUtils.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    /**
     * Set to true just before WallpaperManager.setStream and cleared on IOException or by
     * WallpaperReceiver, so the success toast appears only for a wallpaper change this activity
     * started.
     */
    private boolean wallpaperPending = false;
    
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Side length in pixels of each square thumbnail; computed in onCreate before the adapter
	 * exists, and read by every ThumbnailHolder constructor.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
    /**
     * 1 selects the grid layout with spacing decoration; 0 or any other value falls back to a
     * vertical list.
     */
    private int layoutType = 1;
    
	/**
	 * Static, so one NavigationHelper is shared by every instance of this activity.
	 */
	private static NavigationHelper parentChecker = new NavigationHelper();

	@Override
	public String[] getParentClassNamesArray() {
		// Class names read from a string array resource, handed to the base class for parent
		// navigation.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_index_main);
    }
    
    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery130896_activity_title);
    }
    
    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }
    
    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }
    
	@Override
	protected boolean isParentReachable()
	{
		// Delegates to the shared NavigationHelper with the "material" key; the result decides
		// whether a parent is treated as reachable.
		return parentChecker.isParentReachable(this, "material");
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Register the WallpaperReceiver in order to determine when its safe to show the
        // wallpaper set toast message
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        
        // Loaded once per instance; the -1 sentinel skips the lookup if the field was already set.
        if (clientId == -1)
        {
            clientId = ClientIdHelper.getClientId(this);
        }
        setToolbarTitle(R.string.Gallery130896_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
        	
           	Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        	
        	// Calculate the column count and thumbnail size
        	thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
        	// Example: a 1080x1920 portrait display gives min(360, 640) = 360, so 1080 / 360 = 3
        	// columns. A 1920x1080 landscape display also gives 360, but 1920 / 360 = 5 truncates
        	// 5.33.
        	columnCount = display.getWidth() / thumbnailSize;
        	// Rounds the column count up when the division left a remainder, so the landscape
        	// example becomes 6 columns instead of leaving a partial gap.
        	if (columnCount < (((double)display.getWidth()) / (double)thumbnailSize)) {
        		columnCount++;
        	}
        	// Recomputes the size from the final column count so the columns fill the width: 1920
        	// / 6 = 320 in landscape, while portrait stays 1080 / 3 = 360.
        	thumbnailSize = display.getWidth() / columnCount;
        	
        	// Improve performance if the size is fixed (not runtime dependent)
            recyclerView.setHasFixedSize(true);
            
            // Determine which layout scheme to use
            switch (layoutType) {
            case 0:
                recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));
            	break;
            case 1:
                // The grid uses the column count computed above, so the column count and the
                // holders' square size stay consistent.
                recyclerView.setLayoutManager(layoutManager = new GridLayoutManager(this, columnCount));
            	break;

            default:
                recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));
            	break;
            }
            
            // Specify an adapter
            adapter = new GridAdapter(this);
            
            // Spacing items if we're using the grid format
            if (layoutType == 1) {
            	// Extra spacing is added only in grid mode; the list layout gets none.
            	recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            
            // The adapter is attached after thumbnailSize is final, because ThumbnailHolder reads
            // it when the first rows are created.
            recyclerView.setAdapter(adapter);
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        
        // The ad is requested into contentAdLayout even when the recycler view is missing from the
        // layout.
        AdLoader.loadAd(this, adLayout, AdSettings.Placement.CONTENT);

    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; the receiver stays active for the
        // whole lifetime of the activity, including while it is stopped.
        unregisterReceiver(wallpaperReceiver);
    }
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	return super.onOptionsItemSelected(item);
    }
    
    /**
     * Remembers which photo to use as wallpaper while the asynchronous permission request is
     * pending; onRequestPermissionsResult reads it back.
     */
    private int pendingItemId;
    /**
     * Request code used by the rationale dialog's listener; it must equal the literal 2 matched in
     * onRequestPermissionsResult.
     */
    int permissionRequestCode;
    
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean result = false;
        // The item id carries the adapter position that onCreateContextMenu placed there, and it
        // is also the index into the photo file array.
        int id = item.getItemId();
        if (id != RecyclerView.NO_POSITION)
        {
            // Group ids match those added in onCreateContextMenu: 1 for wallpaper and 3 for share.
            switch (item.getGroupId())
            {
                case 1:
                {
                    if (wallpaperEnabled) {
                        
                        // The request code and target photo are stored before any permission
                        // prompt, because the grant arrives later in a separate callback.
                        permissionRequestCode = 2;
                        pendingItemId = id;
                        
                        if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                            
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                
                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                String message = getString(R.string.file_save_permission_request);
                                // Only the positive button requests the permission; cancel just
                                // closes the dialog and the wallpaper is not set.
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
				                            ActivityCompat.requestPermissions(Gallery130896.this,
				                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				                                    permissionRequestCode);
											break;
										}
									}
                            	};
                                new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                            } else {
                            
                                // No explanation needed, we can request the permission.
                            
                                ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                            }
                        } else {
                            // Permission is already granted, so the wallpaper is set immediately
                            // without a callback round trip.
                            setAsWallpaper(id);
                        }
                    }
                    result = true;
                    break;
                }
                // Group 2 is consumed without any action.
                case 2:
                {
                    result = true;
                    break;
                }
                case 3:
                {
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled)
                        {
                            Intent shareImageIntent = new Intent(Intent.ACTION_SEND);
                            shareImageIntent.setType("image/jpeg");
                            // An empty result from assetPath means the photo entry is blank, so no
                            // share chooser is shown.
                            String fileName = assetPath(id);
                            if (fileName != "") {
                                // The stream URI is the app's FileAssetProvider authority followed
                                // by the asset path, so receiving apps read the image through that
                                // provider rather than from a file on storage.
                                shareImageIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.book.pensamientossabios.provider.FileAssetProvider/" + fileName));
                                shareIntent = Intent.createChooser(shareImageIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        
                        if (shareIntent != null)
                        {
                            startActivity(shareIntent);
                        }
                    }
                    result = true;
                    break;
                }
            }
        }
        
        // Items not handled above, or an invalid position, fall through to the base class.
        if (!result) {
            result = super.onContextItemSelected(item);
        }
        
        return result;
    }
    
    private Uri saveAssetToPictures(int index, boolean isWallpaper) {

        Uri wallpaperFile = null;

        String assetPath = assetPath(index);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                String extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
                // For wallpapers the base name is replaced while the extension is kept:
                // "photo.png" becomes "wallpaper" plus ".png". Other copies keep their own name.
                if (isWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }
                File destination = null;
                // FROYO and later use the public Pictures directory API; older versions build the
                // same path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    destination = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Pensamientos Sabios");
                }
                else
                {
                    destination = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Pensamientos Sabios");
                }

                // The folder is created on first use so that the copy has somewhere to go.
                if (!destination.exists()) {
                    destination.mkdirs();
                }

                String localPath = destination.getAbsolutePath();
                if (localPath != null) {
                    // A numeric suffix is added whenever the name is already taken, so earlier
                    // copies are never overwritten.
                    localPath = uniqueFileUri(localPath, fileName, extension);
                }

                if (localPath != null) {
                    wallpaperFile = Uri.parse(localPath);
                    destination = null;
                    if (wallpaperFile != null) {
                        destination = new File(wallpaperFile.getPath());
                    }
                } else {
                    wallpaperFile = null;
                    destination = null;
                }

                if (destination != null) {
                    try {
                        // On IOException the partial file is deleted and a toast is shown, but the
                        // Uri is still returned; setAsWallpaper then finds neither a MediaStore
                        // row nor a file and does nothing further.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), destination);
                        // Asks the media scanner to index the new file so it can appear in
                        // MediaStore and gallery apps; this is asynchronous.
                        sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            wallpaperFile));
                    } catch (IOException e) {
                        e.printStackTrace();
                        destination.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            wallpaperFile = null;
        }

        return wallpaperFile;
    }

    /**
     * Maps a position to an asset path inside the gallery's asset folder; a blank array entry
     * yields "" and callers treat that as "no photo". An index outside the array throws.
     */
    private String assetPath(int index) {
        String assetPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery130896_photo_files);
        if (!"".equals(photoFiles[index])) {
            assetPath="Gallery130896/gallery_754063_548182_130896/" + photoFiles[index];
        }
        return assetPath;
    }

    private static String uniqueFileUri(String dirPath, String fileRoot, String extension) {
        String fileName = fileRoot + extension;
        File file = new File(dirPath, fileName);
        int num = 0;
        while(file.exists()) {
            num++;
            fileName = fileRoot + num + extension;
            file = new File(dirPath, fileName);
        }
        return "file://" + dirPath + File.separator + fileName;
    }

    /**
     * Streams the asset into the target file in 8 KB chunks; a read or write failure is printed
     * and rethrown so the caller can delete the file and report the error.
     */
    private static void copyAssetToFile(AssetFileDescriptor from, File to) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            byte[] buffer = new byte[8192];
            int bytesRead;
            bufferedInputStream = new BufferedInputStream(from.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(to));
            while ((bytesRead = bufferedInputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed in finally, so they are released whether or not the copy
            // succeeded.
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * On GINGERBREAD and later, or when WallpaperHelper prefers a chooser, the photo goes through
     * a saved copy and a "set as" chooser; otherwise WallpaperManager is fed the asset stream
     * directly.
     */
    private void setAsWallpaper(int id) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserPreferred()) {
                // Content provider like behavior for legacy file assets
                if (wallpaperEnabled) {

                    Uri wallpaperFile = null;
                    String assetPath = assetPath(id);
                    if (assetPath != "") {

                        // wallpaperEnabled is true inside this block, so the copy is always named
                        // "wallpaper" plus the original extension.
                        wallpaperFile = saveAssetToPictures(id, wallpaperEnabled);
                        File toFile = new File(wallpaperFile.getPath());
                        ContentResolver cr = getContentResolver();
                        // Looks up the MediaStore row whose DATA column equals the copy's absolute
                        // path, so a previously indexed file is reused instead of being inserted
                        // again.
                        Cursor cursor = cr.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{android.provider.MediaStore.Images.ImageColumns._ID},
                            android.provider.MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{toFile.getAbsolutePath()}, null );
                        Uri imageUri = null;

                        if (cursor != null && cursor.moveToFirst())
                        {
                            int imageId = cursor.getInt(cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns._ID));
                            imageUri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                        }
                        else
                        {
                            // The scanner broadcast is asynchronous, so the row may not exist yet;
                            // it is inserted by hand when the file is on disk.
                            if (toFile.exists())
                            {
                                ContentValues values = new ContentValues();
                                values.put(android.provider.MediaStore.Images.ImageColumns.DATA, toFile.getAbsolutePath() );
                                imageUri = cr.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (cursor != null)
                        {
                            cursor.close();
                        }

                        if (imageUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(imageUri,"image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Lets the app chosen from the chooser read, and if needed modify, the
                            // MediaStore image.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // Needed when the chooser is started as a new task from this
                            // activity's context.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();

                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException ex) {
                                // When no app handles ATTACH_DATA, a helper-provided setter is
                                // tried before falling back to setting the wallpaper directly.
                                if (WallpaperHelper.hasAlternativeSetter()) {
                                    WallpaperHelper.openAlternativeSetter(this);
                                }
                                else
                                {
                                    try{
                                        if (assetPath != "") {
                                            try {
                                                // Set before setStream so that the
                                                // ACTION_WALLPAPER_CHANGED broadcast the change
                                                // causes finds the flag already set.
                                                wallpaperPending = true;
                                                InputStream stream = getResources().getAssets().open(assetPath);
                                                try {
                                                    WallpaperManager.getInstance(this).setStream(stream);
                                                } finally {
                                                    // The asset stream is closed even when setStream
                                                    // throws.
                                                    stream.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e) {
                                                // Cleared on failure so a later, unrelated wallpaper
                                                // change does not show the success toast.
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }catch(NullPointerException ne){

                                    }
                                }
                            }
                        }
                    }
                }

            }
            else
            {
                // Set the wallpaper directly from the asset stream
                String assetPath = assetPath(id);
                // Same direct path as the fallback above: the pending flag, then setStream, then
                // closing the stream.
                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            stream.close();
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 2 is the storage permission asked for by the wallpaper action.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the wallpaper action for the photo saved in pendingItemId; a denial
                    // leaves it unset without any message.
                    setAsWallpaper(pendingItemId);
                }
                return;
            }
            
            // Other case lines to check for other
            // permissions this app might request
            default: {
                // Any other request codes are passed to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    // ====================================================================================================================
    // Used to bind the data source to the grid view
    // ====================================================================================================================
    public final class GridAdapter extends RecyclerView.Adapter {
        /**
         * Binds photo_index_files entries to thumbnail rows; an item's position is also the index
         * used for the full photo in onClick and in the context menu.
         */
        private final LayoutInflater inflater;
        private Context context;
        private ImageCache imageLoader = null;
        
        int resourceId = R.array.Gallery130896_photo_index_files;
        Resources resources = getResources();
        /**
         * Read once while the adapter is constructed, through the outer activity's resources, so
         * getItemCount is the length of this array.
         */
        String[] fileNames = resources.getStringArray(resourceId);
        
        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            imageLoader = ImageCache.getInstance(context);
        }
    
        
        
        @Override
        public int getItemCount() {
            return fileNames.length;
        }
        

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// onCreateViewHolder only creates ThumbnailHolder, so the cast holds.
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
			if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
	            // Builds the same asset folder prefix as assetPath, but uses the index file array,
	            // whose entries may differ from the full photos.
	            String fileName = "Gallery130896/gallery_754063_548182_130896/" + fileNames[position];
	            ImageLoadTask imageTask = new ImageLoadTask(thumbnailHolder.thumbnail, fileName);
	            
	            // Tag the ImageView with the file name so that we can tell which image is being loaded for it
	            thumbnailHolder.thumbnail.setTag(fileName);
	            
	            // Attempt to short circuit the asynchronous task if the image is cached
	            BitmapDrawable cachedImage = imageLoader.loadDrawable(fileName, imageTask);
	            // On a cache hit the drawable is set at once and the tag is cleared because no
	            // load is pending for this view.
	            if (cachedImage != null)
	            {
	                thumbnailHolder.thumbnail.setImageDrawable(cachedImage);
	                thumbnailHolder.thumbnail.setTag(null);
	            }
			}
			
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        // Each row inflates index_grid_entry; the holder then forces the thumbnail to the
	        // computed square size.
	        View view = LayoutInflater.from(parent.getContext())
	                .inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(view);
		}
    	
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
        	ImageView thumbnail = null;
            
            public ThumbnailHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
				// The context menu is attached only if at least one of its actions is enabled;
				// otherwise a long press shows no menu.
				if (wallpaperEnabled || shareEnabled)
                {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Square size from onCreate, so each cell of the grid matches the column
                    // width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
			}

            @Override
            public final void onClick(View v) {

                // The adapter position is passed as index_position so the detail screen opens on
                // the tapped photo.
                int position = getAdapterPosition();

                try {
                    // The detail activity is looked up by name; if the class cannot be found the
                    // tap does nothing.
                    Class<?> activityClass = Class.forName("com.book.pensamientossabios.Gallery130896_Content");
                    Intent intent = new Intent(Gallery130896.this, activityClass);
                    // CLEAR_TOP reuses an existing detail activity in the task instead of stacking
                    // another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.launch(Gallery130896.this, intent);
                } catch (ClassNotFoundException e) {

                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each menu item's id and the action becomes its group, which
                // onContextItemSelected decodes.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                {
                    menu.add(1, position, ContextMenu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled)
                {
                    menu.add(3, position, ContextMenu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    	
		
    }
    
    // ====================================================================================================================
    // Used to listen to wallpaper change event in order to display a toast when the async task is finished
    // ====================================================================================================================
    
    private final class WallpaperReceiver extends BroadcastReceiver {
        /**
         * Fires on every system wallpaper change, including changes made by other apps.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The toast is shown only if this activity started a direct setStream call; the flag
            // is then reset so one change yields one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
