/*
 * Stand-in for the ad service's loader, which is not rebuilt here: no ad is served, so every
 * container stays empty, and the interstitial is the stand-in that never has an ad.
 */
package com.book.pensamientossabios;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdLoader
{
	static final InterstitialHelperBase interstitial = new InterstitialHelper();

	public static void loadAd(Activity activity, LinearLayout container, AdSettings.Placement placement)
	{
		// No ad is served: the container stays empty.
	}

	public static void onInterstitialFinished()
	{
		interstitial.load();
	}
}
