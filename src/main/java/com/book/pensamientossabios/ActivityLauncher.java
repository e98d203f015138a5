package com.book.pensamientossabios;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher
{
	/**
	 * Starts the screen as the action of the interstitial ad.
	 */
	public static void launch(final Activity activity, final Intent intent)
	{
		AdLoader.interstitial.show(() -> activity.startActivity(intent));
	}
}
