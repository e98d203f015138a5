package com.book.pensamientossabios;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * The wallpaper routes that depend on the device, decided from Build as in DeviceUtils.
 */
public class WallpaperHelper
{
	/**
	 * The chooser is preferred on every device but Amazon's, which take the direct route where
	 * it exists.
	 */
	public static boolean isChooserPreferred()
	{
		return !DeviceUtils.isAmazonDevice();
	}

	/**
	 * Amazon's devices are the ones that fall back on the system picker.
	 */
	public static boolean hasAlternativeSetter()
	{
		return DeviceUtils.isAmazonDevice();
	}

	public static void openAlternativeSetter(Activity activity)
	{
		try
		{
			activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
		}
		catch (ActivityNotFoundException e)
		{
			// No picker answered: the wallpaper stays as it is.
		}
	}
}
