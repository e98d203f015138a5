/*
 * Stand-in for the ad service's settings: only the placement that the screens pass.
 */
package com.book.pensamientossabios;

public class AdSettings
{
	public enum Placement
	{
		CONTENT
	}
}
