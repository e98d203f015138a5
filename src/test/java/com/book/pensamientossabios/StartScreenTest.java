/*
 * Robolectric tests of the start screen, a list whose first five entries open the gallery and web
 * screens and whose sixth opens the app's own store listing. Entries are tapped through the shadow
 * ListView, and each test reads the intent that the tap started. The store tests change the device
 * manufacturer or which apps can resolve an intent. They check that the store link falls back to a
 * web page, switches to another store scheme, or shows a toast when the link has no converted
 * form.
 */
package com.book.pensamientossabios;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest
{
	/**
	 * Store link the sixth entry should open on a device with default settings.
	 */
	static final String PLAY_LINK = "market://details?id=com.book.pensamientossabios";

	static MainActivity open()
	{
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps the entry and returns the intent it started. */
	static Intent tap(MainActivity activity, int position)
	{
		// Expects the list to be the first child of the content view.
		ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(list).performItemClick(position);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void eachEntryOpensItsScreen()
	{
		MainActivity activity = open();
		Class<?>[] screens = { Gallery130891.class, Gallery130894.class, Gallery130895.class, Gallery130896.class,
				Html75751.class };
		// List positions 0 to 4 must match the order of this array.
		for (int i = 0; i < screens.length; i++)
			assertEquals(screens[i].getName(), tap(activity, i).getComponent().getClassName());

		Intent store = tap(activity, 5);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse(PLAY_LINK), store.getData());
	}

	@Test
	public void withNoStoreAppTheStorePageOpensOnTheWeb()
	{
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.book.pensamientossabios"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only a browser resolves the web store intent, and unresolved starts now fail, so the
		// market link cannot open and the entry must fall back to the http page.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		assertEquals(web.getData(), tap(open(), 5).getData());
	}

	@Test
	public void anAmazonDeviceOpensTheAppstore()
	{
		ShadowBuild.setManufacturer("Amazon");
		assertEquals(Uri.parse("amzn://apps/android?p=com.book.pensamientossabios"), tap(open(), 5).getData());
	}

	@Test
	public void anAmazonDeviceShowsTheToastForALinkItCanNotTurn()
	{
		ShadowBuild.setManufacturer("Amazon");
		final Context app = RuntimeEnvironment.getApplication();
		// Returns a developer link for the sublink string and the normal value for every other id.
		final Resources developerLink = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
				app.getResources().getConfiguration())
		{
			@Override
			public String getString(int id)
			{
				return id == R.string.Market230352_sublink ? "developer?id=Someone" : super.getString(id);
			}
		};
		// The application context this wrapper hands out serves the overridden resources, so the
		// sublink Market230352 reads is the developer link.
		Context context = new ContextWrapper(app)
		{
			@Override
			public Context getApplicationContext()
			{
				return new ContextWrapper(app)
				{
					@Override
					public Resources getResources()
					{
						return developerLink;
					}
				};
			}
		};

		// With this manufacturer, a developer link has no other-store form, so the expected result
		// is the toast and no started activity.
		new Market230352().runIntent(context);
		assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
