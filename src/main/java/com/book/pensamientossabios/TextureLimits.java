package com.book.pensamientossabios;

/**
 * The largest bitmap that the hardware canvas can draw, recorded by MaxTextureSizeLinearLayout.
 * 0 while unknown.
 */
public class TextureLimits
{
	public static int maxWidth = 0;
	public static int maxHeight = 0;
}
