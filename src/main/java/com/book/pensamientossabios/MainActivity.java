/*
 * Start screen that lists the app's screens by title in a plain ListView built in code. A tap on a
 * row either opens the matching screen through ActivityLauncher, which goes through the
 * interstitial ad first, or, for the last row, runs Market230352's intent.
 */
package com.book.pensamientossabios;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen: the app's screens by title. The store link comes last.
 */
public class MainActivity extends AndromoActivity implements AdapterView.OnItemClickListener
{
	private static NavigationHelper navigationHelper = new NavigationHelper();

	private static final Class<?>[] SCREENS = { Gallery130891.class, Gallery130894.class, Gallery130895.class,
			Gallery130896.class, Html75751.class };
	/**
	 * One title per SCREENS entry, in the same order, plus a final title for the store row, so
	 * TITLES is one entry longer than SCREENS.
	 */
	private static final int[] TITLES = { R.string.Gallery130891_activity_title, R.string.Gallery130894_activity_title,
			R.string.Gallery130895_activity_title, R.string.Gallery130896_activity_title,
			R.string.Html75751_activity_title, R.string.Market230352_activity_title };

	@Override
	protected void setContentView()
	{
		String[] titles = new String[TITLES.length];
		for (int i = 0; i < TITLES.length; i++)
			titles[i] = getString(TITLES[i]);

		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Rows 0 to 4 index SCREENS directly; row 5, the store title, falls past its end and goes
		// to Market230352.
		if (position < SCREENS.length)
			ActivityLauncher.launch(this, new Intent(this, SCREENS[position]));
		else
			new Market230352().runIntent(this);
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.app_name);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Start";
	}

	/**
	 * True only when activity_000_classes names a first class other than MainActivity itself.
	 */
	@Override
	protected boolean isParentReachable()
	{
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}
}
