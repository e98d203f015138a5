/*
 * Photo viewer for Gallery130895: its title, photo file array and asset folder go to
 * PhotoContentActivity.
 */
package com.book.pensamientossabios;

public class Gallery130895_Content extends PhotoContentActivity
{
	public Gallery130895_Content()
	{
		super(Gallery130895.class, R.string.Gallery130895_activity_title, R.array.Gallery130895_photo_files,
				"Gallery130895/gallery_754063_548182_130895/");
	}
}
