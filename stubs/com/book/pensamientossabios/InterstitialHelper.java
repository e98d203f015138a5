/*
 * Stand-in for the ad service's interstitial: it never has an ad, so show() runs its action at
 * once, exactly once.
 */
package com.book.pensamientossabios;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase
{
	@Override
	protected void load()
	{
		// No ad to load.
	}

	@Override
	protected boolean isLoaded()
	{
		return false;
	}

	@Override
	protected boolean isAvailable()
	{
		return false;
	}

	@Override
	protected int getState()
	{
		return InterstitialRunMode.RUN_ON_CLOSE;
	}

	@Override
	protected boolean isReadyFor(Activity activity)
	{
		return false;
	}
}
