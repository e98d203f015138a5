/*
 * Shows a grid of photo thumbnails stored in the app's assets and lets the user open, share or set
 * any photo as wallpaper. onCreate sizes the thumbnails from the screen, builds the layout manager
 * and attaches PhotoAdapter, whose holders fetch thumbnails through ImageCache and register a
 * context menu. A tap opens the detail activity at that position. The context menu puts the action
 * in the group id and the photo position in the item id, and onContextItemSelected decodes them.
 * Setting a wallpaper first needs storage write permission, so the position waits in
 * pendingItemPosition until a grant arrives, and wallpaperPending links setAsWallpaper to
 * WallpaperReceiver, which lives from onCreate to onDestroy.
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

public class Gallery130895 extends AndromoActivity {

    /**
     * Static, so every instance of this activity uses the same helper; here it only answers
     * whether the parent screen can be reached.
     */
    private static AndromoActivity.NavigationHelper activityHelper = new AndromoActivity.NavigationHelper();

    /**
     * -1 means the id has not been fetched yet; onCreate replaces it.
     */
    int clientId = -1;
    private int selectedPosition = -1;

    /**
     * Decided once per instance from the device; when false, the wallpaper menu entry is never
     * added and setAsWallpaper does nothing.
     */
    private boolean wallpaperSupported = !DeviceUtils.isWallpaperUnsupported();
    private boolean shareEnabled = true;

    /**
     * Set true just before this activity changes the wallpaper, and cleared on failure or once the
     * receiver has reported success, so wallpaper changes made elsewhere show no toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperReceiver();

    /**
     * Both stay zero until onCreate measures the display; ThumbnailHolder reads thumbnailSize for
     * its square image, which works because the adapter is attached only after these are set.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;

    /**
     * 0 selects a one-column list, 1 a grid of columnCount columns; any other value falls back to
     * the list.
     */
    private int layoutMode = 1;

    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * Request code for the storage permission, set to 2 together with pendingItemPosition so the
     * rationale dialog and onRequestPermissionsResult use the same code.
     */
    int pendingPermissionRequest;
    private int pendingItemPosition;
    PhotoAdapter adapter;

    /**
     * Listens for ACTION_WALLPAPER_CHANGED; any change that arrives while wallpaperPending is set
     * counts as the success of this activity's own request.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Binds thumbnail file names from the index array to grid cells; the adapter positions are
     * later passed to getPhotoPath, so the index array and the full-size array are expected to
     * list photos in the same order.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache thumbnailCache = null;
        int photoListResId = R.array.Gallery130895_photo_index_files;
        /**
         * Read from the outer activity's resources when the adapter is built, so the list stays
         * fixed for the adapter's lifetime.
         */
        Resources resources = getResources();
        String[] photoNames = resources.getStringArray(photoListResId);
        private Context context;
        private final LayoutInflater inflater;

        public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            thumbnailCache = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return photoNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The view is tagged with the asset path before the cache lookup; when the cache
            // already holds a drawable it is shown at once and the tag cleared, otherwise the tag
            // stays and the load task handed to the cache is left pending.
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if ((thumbnailHolder != null) && (thumbnailHolder.thumbnail != null)) {
                // Paths are relative to the assets root: an entry such as a.jpg becomes
                // Gallery130895/gallery_754063_548182_130895/a.jpg.
                String photoPath = "Gallery130895/gallery_754063_548182_130895/" + photoNames[position];
                ImageLoadTask loadTask = new ImageLoadTask(thumbnailHolder.thumbnail, photoPath);
                thumbnailHolder.thumbnail.setTag(photoPath);
                BitmapDrawable drawable = thumbnailCache.loadDrawable(photoPath, loadTask);
                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent, because RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view);
        }

        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                // The context menu is hooked up only when it would have at least one entry.
                if (wallpaperSupported || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // A square cell of the size worked out in onCreate.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                int position = getAdapterPosition();
                try {
                    // The detail screen is looked up by name at run time, and if the class is
                    // absent the tap does nothing; CLEAR_TOP brings back an existing copy by
                    // clearing the activities above it, and index_position tells it which photo to
                    // show.
                    Class cls = Class.forName("com.book.pensamientossabios.Gallery130895_Content");
                    Intent intent = new Intent(Gallery130895.this, cls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.launch(Gallery130895.this, intent);
                } catch (ClassNotFoundException e) {
                    return;
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The item id carries the adapter position and the group id the action (1
                // wallpaper, 3 share); onContextItemSelected decodes both.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperSupported) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery130895_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared helper with the "material" style key.
        return activityHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Maps a position to the full-size asset path from the photo_files array; an empty entry
     * yields "", which the callers treat as no photo. An index outside the array throws.
     */
    private String getPhotoPath(int index) {
        String[] photoPaths = getResources().getStringArray(R.array.Gallery130895_photo_files);
        return !"".equals(photoPaths[index]) ? "Gallery130895/gallery_754063_548182_130895/" + photoPaths[index] : "";
    }

    // Appends an increasing counter to the file name until no file with that name exists yet.
    private static String buildUniqueFileUri(String basePath, String fileName, String extension){
        File uniqueFile = new File(basePath, fileName + extension);
        for (int n = 1; uniqueFile.exists(); n++) {
            uniqueFile = new File(basePath, fileName + n + extension);
        }
        return "file://" + basePath + File.separator + uniqueFile.getName();
    }

    /**
     * Copies the asset bytes to dest in 8 KB chunks until read returns -1; an IOException is
     * printed and rethrown so the caller can delete the partial file, and the finally block closes
     * the input before the output.
     */
    private static void copyStream(AssetFileDescriptor source, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));
            int bytesRead = 0;
            byte[] buffer = new byte[8192];
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Copies a photo asset into a public Pictures subfolder and returns its file URI, or null when
     * the position has no photo. With wallpaper true the name becomes "wallpaper" plus the
     * original extension (photo.png gives wallpaper.png, with a counter if taken); otherwise the
     * original name is kept, and an empty name falls back to image.jpg or wallpaper.jpg.
     */
    private Uri copyAssetToPictures(int position, boolean wallpaper) {
        File outputFile = null;
        String relativeFilePath = getPhotoPath(position);
        if (relativeFilePath != "") {
            Uri uri = Uri.parse(relativeFilePath);
            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                // The extension keeps the dot and comes from the last one: a.b.jpg gives .jpg, and
                // a name with no dot gives "".
                String extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
                if (wallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                File externalFolder;
                // From API 8 the standard public Pictures directory is used; older releases build
                // the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    externalFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Pensamientos Sabios");
                } else {
                    externalFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Pensamientos Sabios");
                }
                if (!externalFolder.exists()) {
                    // mkdirs also creates any missing parent folders.
                    externalFolder.mkdirs();
                }
                String full = externalFolder.getAbsolutePath();
                if (full != null) {
                    full = buildUniqueFileUri(full, fileName, extension);
                }
                Uri outUri;
                // The file URI string is parsed back so the URI sent to the media scanner and the
                // File written point at the same path.
                if (full != null) {
                    outUri = Uri.parse(full);
                    if (outUri != null) {
                        outputFile = new File(outUri.getPath());
                    }
                } else {
                    outUri = null;
                }
                if (outputFile != null) {
                    try {
                        copyStream(getResources().getAssets().openFd(relativeFilePath), outputFile);
                        // Asks the media scanner to index the new file so gallery apps pick it up.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri));
                        return outUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        outputFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return outUri;
                    }
                }
                return outUri;
            }
        }
        return null;
    }

    /**
     * Takes one of two routes. Before API 9, unless WallpaperHelper prefers the chooser, the asset
     * is streamed straight into WallpaperManager; otherwise the photo is copied to Pictures, given
     * a MediaStore content URI and offered to other apps through an ATTACH_DATA chooser, with
     * direct setting as the last fallback.
     */
    private void setAsWallpaper(int position) {
        String photoPath;
        Uri referenceUri = null;
        if (wallpaperSupported) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserPreferred()) {
                photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        // Raised before setStream so the WALLPAPER_CHANGED broadcast it causes is
                        // reported as success; it is reset if reading the asset fails.
                        wallpaperPending = true;
                        InputStream photoStream = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(photoStream);
                        } finally {
                            // Closed in finally so the asset stream is released even when
                            // setStream throws.
                            photoStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperSupported) {
                photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    Uri uri = copyAssetToPictures(position, wallpaperSupported);
                    File outputFile = new File(uri.getPath());
                    String filePath = outputFile.getAbsolutePath();
                    // Looks for an existing MediaStore row whose DATA column equals the copied
                    // file's absolute path.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
                    // With no row, one is inserted for the file, provided the copy exists, to get
                    // a content URI; a found row yields EXTERNAL_CONTENT_URI plus its _ID, for
                    // example .../images/media/42.
                    if (cursor == null || !cursor.moveToFirst()) {
                        if (outputFile.exists()) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.Images.Media.DATA, filePath);
                            referenceUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        }
                    } else {
                        referenceUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (referenceUri != null) {
                        // ATTACH_DATA with an image type lets the user pick a "set as" handler;
                        // the read and write grants let that handler open the content URI, and the
                        // chooser itself starts with NEW_TASK.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(referenceUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e2) {
                            if (WallpaperHelper.hasAlternativeSetter()) {
                                WallpaperHelper.openAlternativeSetter(this);
                            } else {
                                try {
                                    if (photoPath != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream photoStream = getResources().getAssets().open(photoPath);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(photoStream);
                                            } finally {
                                                photoStream.close();
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e3) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e4) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The item id is the photo position. Group 1 sets the wallpaper after the storage permission
     * check, 3 shares, and 2 is consumed with no action; items with NO_POSITION or an unknown
     * group go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        boolean result = true;
        int itemId = menuItem.getItemId();
        if (itemId != RecyclerView.NO_POSITION) {
            switch (menuItem.getGroupId()) {
                case 1:
                    if (wallpaperSupported) {
                        // Stored before the permission check so the position survives the
                        // asynchronous request and can be read again in
                        // onRequestPermissionsResult.
                        pendingPermissionRequest = 2;
                        pendingItemPosition = itemId;
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When the system says an explanation is due, a dialog is shown and
                            // only OK sends the request; Cancel leaves the wallpaper unset.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery130895.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingPermissionRequest);
                                                return;
                                            default:
                                                return;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, dialogListener).setNegativeButton(android.R.string.cancel, dialogListener).create().show();
                                return result;
                            } else {
                                // Otherwise the request is sent directly, and its answer arrives
                                // in onRequestPermissionsResult with code 2.
                                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // Permission already held, so the wallpaper is set at once.
                            setAsWallpaper(pendingItemPosition);
                            return result;
                        }
                    }
                    return result;
                case 2:
                    return result;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent;
                        if (shareEnabled) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            // Shared as a content URI that the app's FileAssetProvider serves at
                            // the asset path, typed image/jpeg; an empty path means no chooser is
                            // opened.
                            sendIntent.setType("image/jpeg");
                            String photoPath = getPhotoPath(itemId);
                            if (photoPath != "") {
                                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.book.pensamientossabios.provider.FileAssetProvider/" + photoPath));
                                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        } else {
                            shareIntent = null;
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return result;
                default:
                    result = super.onContextItemSelected(menuItem);
                    break;
            }
        } else {
            result = super.onContextItemSelected(menuItem);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperChangeReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        // The client id is loaded only once per instance.
        if (clientId == -1) {
            clientId = ClientIdHelper.getClientId(this);
        }
        setToolbarTitle(R.string.Gallery130895_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Thumbnails take a third of the shorter screen side, then are stretched to fill whole columns.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // On a 1000x1600 display: min(333, 533) = 333 and 1000 / 333 = 3, but 3 < 3.003, so
            // there are 4 columns and the final size is 1000 / 4 = 250. On 1080x1920 the division
            // is exact: 3 columns of 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < ((double) display.getWidth() / (double) thumbnailSize)) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;
            // Item changes never alter the RecyclerView's own size, so layout passes need not
            // remeasure it.
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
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
            adapter = new PhotoAdapter(this);
            if (layoutMode == 1) {
                // Spacing between grid cells; the list layout gets none.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; leaving it out would leak the receiver when the
        // activity is destroyed.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Code 2 comes from the wallpaper action, whether sent directly or from the
                // rationale dialog; an empty result array means the request was interrupted, and
                // nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // Layout used for this screen; onCreate skips the whole grid setup when it holds no
        // R.id.recycler view.
        setContentView(R.layout.photo_index_main);
    }
}
