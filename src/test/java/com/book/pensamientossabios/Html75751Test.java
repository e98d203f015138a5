/*
 * Robolectric tests that drive the Html75751 web screen through the shadow of its WebView. They
 * cover opening the bundled archive, routing links by scheme, rewriting store links for the device
 * maker, keeping links inside the app, and passing scroll drags to a nesting parent. The helpers
 * build the activity, drain the main looper so any work posted during setup has run, and read back
 * what the WebView was told to load or which activity the screen started. Assertions rest on
 * shadow records, such as the last loaded URL, reload and back counts, the next started intent and
 * the latest toast, not on any rendering.
 */
package com.book.pensamientossabios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.NestedScrollingParent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Html75751Test
{
	/**
	 * Asset base that archive pages are expected to load from; tests append page names to it.
	 */
	static final String ARCHIVE = "file:///android_asset/Html75751/";

	/**
	 * Builds and fully sets up the activity with the given intent, then idles the main looper so a
	 * first load posted during setup has happened before the caller asserts.
	 */
	static Html75751 open(Intent intent)
	{
		Html75751 activity = Robolectric.buildActivity(Html75751.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static String lastLoaded(Html75751 activity)
	{
		// The most recent URL handed to the WebView for loading, as the shadow records it.
		return shadowOf(activity.webView).getLastLoadedUrl();
	}

	static Intent started(Html75751 activity, String url)
	{
		// Feeds the URL to the screen's own WebViewClient as if the page had navigated, insists
		// the client claims it, and returns the next intent the activity started, or null if it
		// started none.
		WebViewClient client = shadowOf(activity.webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, url));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void theArchiveOpensBrowsesAndKeepsItsState()
	{
		// The controller is kept so the same instance's state can be saved further down.
		ActivityController<Html75751> controller = Robolectric.buildActivity(Html75751.class).setup();
		Html75751 activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ARCHIVE + "index.html", lastLoaded(activity));

		WebViewClient client = shadowOf(activity.webView).getWebViewClient();
		// A simulated page start and finish check that the refresh item shows its busy action view
		// only while a page loads.
		client.onPageStarted(activity.webView, ARCHIVE + "page2.html", null);
		assertTrue(activity.refreshItem.isActionViewExpanded());
		// The client claims an archive page and yet that page ends up last loaded, so the screen
		// loads it itself.
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, ARCHIVE + "page2.html"));
		client.onPageFinished(activity.webView, ARCHIVE + "page2.html");
		assertFalse(activity.refreshItem.isActionViewExpanded());
		assertEquals(ARCHIVE + "page2.html", lastLoaded(activity));

		assertTrue(activity.onOptionsItemSelected(activity.refreshItem));
		assertEquals(1, shadowOf(activity.webView).getReloadInvocations());

		// These history entries give the saved state something to carry; the rebuilt activity must
		// come back on the newest entry, page2.html.
		shadowOf(activity.webView).pushEntryToHistory(ARCHIVE + "index.html");
		shadowOf(activity.webView).pushEntryToHistory(ARCHIVE + "page2.html");
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		Html75751 restored = Robolectric.buildActivity(Html75751.class).setup(state).get();
		assertEquals(ARCHIVE + "page2.html", restored.webView.getUrl());

		// With history present, Back is consumed and turned into exactly one goBack.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());

		// The extra's path starts with a slash while ARCHIVE ends with one, yet the expected URL
		// holds a single slash: "/page2.html" must become ARCHIVE + "page2.html".
		Intent page = new Intent().putExtra("com.book.pensamientossabios.NAVIGATION_PAGE", "/page2.html");
		assertEquals(ARCHIVE + "page2.html", lastLoaded(open(page)));
	}

	@Test
	public void linksAreRoutedByScheme()
	{
		Html75751 activity = open(new Intent());

		assertEquals(Intent.ACTION_DIAL, started(activity, "tel:+34900000000").getAction());
		assertEquals(Intent.ACTION_VIEW, started(activity, "mailto:info@example.com").getAction());
		Intent external = started(activity, "https://example.com/");
		assertEquals(Intent.ACTION_VIEW, external.getAction());
		assertEquals(Uri.parse("https://example.com/"), external.getData());

		// A download is expected to be handed to a viewer intent typed by its MIME type; the user
		// agent and content disposition are left empty here.
		shadowOf(activity.webView).getDownloadListener()
				.onDownloadStart("https://example.com/a.pdf", "", "", "application/pdf", 10);
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("application/pdf", download.getType());

		// From here on, starting an intent that nothing resolves fails, so the dial link must
		// still be claimed but start nothing and show the no-dialer toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertNull(started(activity, "tel:+34900000000"));
		assertEquals(activity.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());

		// The flag starts at true, so reading false afterwards can only come from the screen
		// denying geolocation.
		final boolean[] allowed = { true };
		shadowOf(activity.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
				(origin, allow, retain) -> allowed[0] = allow);
		assertFalse(allowed[0]);
	}

	@Test
	public void storeLinksGoToTheDevicesOwnStore()
	{
		String market = "market://details?id=com.example.app";
		String page = "https://play.google.com/store/apps/details?id=com.example.app";
		// On a default device DeviceUtils leaves market links alone.
		assertFalse(DeviceUtils.shouldHandleUrl(market));

		// With this manufacturer set, market links are taken over, but a URL that only copies the
		// store path on another host is not.
		ShadowBuild.setManufacturer("Amazon");
		assertTrue(DeviceUtils.shouldHandleUrl(market));
		assertFalse(DeviceUtils.shouldHandleUrl("https://example.com/store/apps/details?id=com.example.app"));
		Html75751 activity = open(new Intent());
		// The store web page becomes the maker's store scheme carrying the same package id.
		assertEquals(Uri.parse("amzn://apps/android?p=com.example.app"), started(activity, page).getData());
		// A developer link has no such form, so handleUrl reports false.
		assertFalse(DeviceUtils.handleUrl(activity, "market://developer?id=Someone"));

		// The manufacturer is changed without reopening the activity, so the check must happen per
		// link, not once at startup.
		ShadowBuild.setManufacturer("HUAWEI");
		assertEquals(Uri.parse("appmarket://details?id=com.example.app"), started(activity, market).getData());
	}

	@Test
	public void aBlankPageReloadsTheLastUrlWhenLinksStayInTheApp()
	{
		Html75751 activity = open(new Intent());
		// Forced through reflection, because the field is not reachable from the test.
		ReflectionHelpers.setField(activity, "openExternally", false);
		WebViewClient client = shadowOf(activity.webView).getWebViewClient();
		// An outside web link is claimed yet starts nothing; about:blank is claimed and replaced
		// by reloading the last real URL, page2.html.
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://example.com/"));
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, ARCHIVE + "page2.html"));
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "about:blank"));
		assertEquals(ARCHIVE + "page2.html", lastLoaded(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** A parent that takes every vertical drag before its child. */
	static class TakingParent extends FrameLayout implements NestedScrollingParent
	{
		/**
		 * Running total of the vertical deltas the parent took.
		 */
		int taken;

		TakingParent()
		{
			super(RuntimeEnvironment.getApplication());
		}

		@Override
		public boolean onStartNestedScroll(View child, View target, int axes)
		{
			// Accepting every nested scroll lets the WebView always find this parent.
			return true;
		}

		@Override
		public void onNestedPreScroll(View target, int dx, int dy, int[] consumed)
		{
			taken += dy;
			// Claims the whole vertical delta, leaving none for the WebView to scroll.
			consumed[1] = dy;
		}
	}

	@Test
	public void aDragGoesToTheNestedScrollingParentFirst()
	{
		TakingParent parent = new TakingParent();
		NestedScrollWebView webView = new NestedScrollWebView(RuntimeEnvironment.getApplication());
		parent.addView(webView);
		// Down at y=300, then a move to y=280, gives dy = 300 - 280 = 20, all of it taken by the
		// parent; the up event then ends the nested scroll.
		webView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
		assertTrue(webView.hasNestedScrollingParent());
		webView.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 280, 0));
		assertEquals(20, parent.taken);
		webView.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 280, 0));
		assertFalse(webView.hasNestedScrollingParent());
	}
}
