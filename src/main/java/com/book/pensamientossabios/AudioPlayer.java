/*
 * Holds the player states; Paused is the only value.
 */
package com.book.pensamientossabios;

public class AudioPlayer
{
	public enum State
	{
		Paused
	}
}
