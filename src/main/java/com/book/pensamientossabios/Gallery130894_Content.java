/*
 * Photo viewer for Gallery130894: its title, photo file array and asset folder go to
 * PhotoContentActivity.
 */
package com.book.pensamientossabios;

public class Gallery130894_Content extends PhotoContentActivity
{
	public Gallery130894_Content()
	{
		super(Gallery130894.class, R.string.Gallery130894_activity_title, R.array.Gallery130894_photo_files,
				"Gallery130894/gallery_754063_548182_130894/");
	}
}
