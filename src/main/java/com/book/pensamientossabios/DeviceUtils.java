package com.book.pensamientossabios;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * What the device is and which store it has, read from Build, and the intents that open links.
 */
public class DeviceUtils
{
	private static final String PLAY_STORE_PAGE = "play.google.com/store/apps/";

	public static boolean isAmazonDevice()
	{
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * Huawei's devices have AppGallery as their own store.
	 */
	public static boolean isAlternateStoreDevice()
	{
		return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * The first Kindle Fire has no way to set a wallpaper.
	 */
	public static boolean isWallpaperUnsupported()
	{
		return isAmazonDevice() && "Kindle Fire".equals(Build.MODEL);
	}

	/**
	 * Turns a Play sublink into the Appstore's form: "details?id=P" becomes "android?p=P". Any
	 * other link gives "".
	 */
	public static String cleanAmazonLink(String link)
	{
		String packageName = getDetailsPackage(link);
		return packageName != null ? "android?p=" + packageName : "";
	}

	/**
	 * AppGallery's page for the sublink's app, or null when the link names no app.
	 */
	public static String getAlternateStoreLink(Context context, String link)
	{
		String packageName = getDetailsPackage(link);
		return packageName != null ? "appmarket://details?id=" + packageName : null;
	}

	private static String getDetailsPackage(String link)
	{
		if (link == null || !link.startsWith("details?"))
			return null;
		String packageName = Uri.parse("market://" + link).getQueryParameter("id");
		return packageName == null || packageName.equals("") ? null : packageName;
	}

	public static void openUrl(Context context, String url)
	{
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void openUrlWithFallback(Context context, String url, String fallbackUrl)
	{
		try
		{
			openUrl(context, url);
		}
		catch (ActivityNotFoundException e)
		{
			openUrl(context, fallbackUrl);
		}
	}

	/**
	 * Google Play links are claimed on devices whose store is another one.
	 */
	public static boolean shouldHandleUrl(String url)
	{
		return (isAmazonDevice() || isAlternateStoreDevice()) && getPlaySublink(url) != null;
	}

	/**
	 * Opens a Google Play link in the device's own store, as Market230352 does. Returns false when
	 * the link can't be turned into that store's form.
	 */
	public static boolean handleUrl(Activity activity, String url)
	{
		String link = getPlaySublink(url);
		if (link == null)
			return false;

		if (isAmazonDevice())
		{
			String cleanedLink = cleanAmazonLink(link);
			if (cleanedLink.length() == 0)
				return false;
			openUrlWithFallback(activity, "amzn://apps/" + cleanedLink, "http://www.amazon.com/gp/mas/dl/" + cleanedLink);
			return true;
		}

		String storeLink = isAlternateStoreDevice() ? getAlternateStoreLink(activity, link) : null;
		if (storeLink == null)
			return false;
		openUrlWithFallback(activity, storeLink, storeLink);
		return true;
	}

	/**
	 * The part after "market://" or after a Play store page's "store/apps/", or null for any
	 * other URL.
	 */
	private static String getPlaySublink(String url)
	{
		if (url == null)
			return null;
		if (url.startsWith("market://"))
			return url.substring("market://".length());
		if (url.matches("https?://play\\.google\\.com/store/apps/.+"))
			return url.substring(url.indexOf(PLAY_STORE_PAGE) + PLAY_STORE_PAGE.length());
		return null;
	}
}
