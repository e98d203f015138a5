package com.book.pensamientossabios;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread, scaled down to the view's size, and puts it in the
 * ImageCache. The view gets it only while its tag still names that asset path.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable>
{
	private final ImageView imageView;
	private final String assetPath;
	private final Resources resources;
	private final int width;
	private final int height;

	public ImageLoadTask(ImageView imageView, String assetPath)
	{
		this.imageView = imageView;
		this.assetPath = assetPath;
		resources = imageView.getResources();
		width = imageView.getLayoutParams().width;
		height = imageView.getLayoutParams().height;
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params)
	{
		try
		{
			Bitmap bitmap = decodeAsset(resources.getAssets(), assetPath, width, height);
			return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable)
	{
		if (drawable == null)
			return;

		ImageCache.getInstance(imageView.getContext()).put(assetPath, drawable);
		// A recycled view that was bound to another path since keeps its own image.
		if (assetPath.equals(imageView.getTag()))
			imageView.setImageDrawable(drawable);
	}

	/**
	 * Decodes the asset, halved as often as it takes to fit within width by height. A width or
	 * height of 0 or less sets no bound.
	 */
	static Bitmap decodeAsset(AssetManager assets, String assetPath, int width, int height) throws IOException
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decodeStream(assets, assetPath, options);

		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (width > 0 && height > 0 &&
				(options.outWidth / options.inSampleSize > width || options.outHeight / options.inSampleSize > height))
			options.inSampleSize *= 2;
		return decodeStream(assets, assetPath, options);
	}

	private static Bitmap decodeStream(AssetManager assets, String assetPath, BitmapFactory.Options options) throws IOException
	{
		InputStream in = assets.open(assetPath);
		try
		{
			return BitmapFactory.decodeStream(in, null, options);
		}
		finally
		{
			in.close();
		}
	}
}
