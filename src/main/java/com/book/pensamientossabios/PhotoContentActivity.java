/*
 * Pages through one gallery's photos at full size. Each subclass supplies its gallery class,
 * title, photo file array and asset folder. onCreate hands a FragmentStatePagerAdapter to the
 * pager, and the up button returns to the gallery.
 */
package com.book.pensamientossabios;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The full-size viewer of a gallery's photos: one PhotoViewerFragment per photo, opened at the
 * tapped index.
 */
public abstract class PhotoContentActivity extends AndromoActivity
{
	private static NavigationHelper navigationHelper = new NavigationHelper();

	private final Class<?> galleryClass;
	private final int titleId;
	private final int photoFilesId;
	private final String assetFolder;

	protected PhotoContentActivity(Class<?> galleryClass, int titleId, int photoFilesId, String assetFolder)
	{
		this.galleryClass = galleryClass;
		this.titleId = titleId;
		this.photoFilesId = photoFilesId;
		this.assetFolder = assetFolder;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// super.onCreate sets photo_content_main and the toolbar first, so the pager and the title
		// bar exist by the next lines.
		super.onCreate(savedInstanceState);
		setToolbarTitle(titleId);

		final String[] photoFiles = getResources().getStringArray(photoFilesId);
		PhotoViewPager pager = findViewById(R.id.pager);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager())
		{
			@Override
			public Fragment getItem(int position)
			{
				// Folder plus file name, e.g. "Gallery130891/gallery_754063_548182_130891/" +
				// "photo2.jpg", is the asset path that the fragment decodes.
				return PhotoViewerFragment.newInstance(assetFolder + photoFiles[position]);
			}

			@Override
			public int getCount()
			{
				return photoFiles.length;
			}
		});
		// Opens at the tapped photo's "index_position"; without that extra, it opens at the first
		// photo.
		pager.setCurrentItem(getIntent().getIntExtra("index_position", 0));
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_content_main);
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(titleId);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Detail";
	}

	@Override
	protected boolean isParentReachable()
	{
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		// For each shown subclass this names the gallery, not the viewer itself, so
		// isParentReachable holds and up returns to the gallery.
		return new String[] { galleryClass.getName() };
	}
}
