/*
 * Photo viewer for Gallery130891: its title, photo file array and asset folder go to
 * PhotoContentActivity.
 */
package com.book.pensamientossabios;

public class Gallery130891_Content extends PhotoContentActivity
{
	public Gallery130891_Content()
	{
		super(Gallery130891.class, R.string.Gallery130891_activity_title, R.array.Gallery130891_photo_files,
				"Gallery130891/gallery_754063_548182_130891/");
	}
}
