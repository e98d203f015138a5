package com.book.pensamientossabios;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app-wide cache of decoded images, keyed by asset path.
 */
public class ImageCache
{
	private static ImageCache instance = null;

	private final LruCache<String, BitmapDrawable> drawables;

	private ImageCache(Context context)
	{
		// An eighth of the app's memory class, counted in kilobytes.
		int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		drawables = new LruCache<String, BitmapDrawable>(memoryClass * 1024 / 8)
		{
			@Override
			protected int sizeOf(String assetPath, BitmapDrawable drawable)
			{
				return drawable.getBitmap().getByteCount() / 1024;
			}
		};
	}

	public static synchronized ImageCache getInstance(Context context)
	{
		if (instance == null)
			instance = new ImageCache(context.getApplicationContext());
		return instance;
	}

	/**
	 * Returns the cached drawable for the asset path. When there is none, it returns null and
	 * starts the task, which fills the cache.
	 */
	public BitmapDrawable loadDrawable(String assetPath, ImageLoadTask task)
	{
		BitmapDrawable drawable = drawables.get(assetPath);
		if (drawable == null)
			task.execute();
		return drawable;
	}

	void put(String assetPath, BitmapDrawable drawable)
	{
		drawables.put(assetPath, drawable);
	}
}
