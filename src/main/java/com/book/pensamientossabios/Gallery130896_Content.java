/*
 * Photo viewer for Gallery130896: its title, photo file array and asset folder go to
 * PhotoContentActivity.
 */
package com.book.pensamientossabios;

public class Gallery130896_Content extends PhotoContentActivity
{
	public Gallery130896_Content()
	{
		super(Gallery130896.class, R.string.Gallery130896_activity_title, R.array.Gallery130896_photo_files,
				"Gallery130896/gallery_754063_548182_130896/");
	}
}
