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
	 * Amazon's devices come without the apps that take the ATTACH_DATA chooser, so only they
	 * skip it where the direct route exists.
	 */
	public static boolean isChooserPreferred()
	{
		return !DeviceUtils.isAmazonDevice();
	}

	/**
	 * Amazon's devices set wallpapers through their system picker.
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
