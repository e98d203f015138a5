package com.book.pensamientossabios;

/**
 * When InterstitialHelperBase runs the action that an interstitial ad stands before.
 */
public final class InterstitialRunMode
{
	public static final int RUN_BEFORE_SHOW = 0;
	public static final int RUN_AFTER_SHOW = 1;
	public static final int RUN_ON_CLOSE = 2;
	public static final int RUN_ON_CLOSE_OR_LOAD = 3;
}
