/*
 * Plain JUnit tests of the run-mode rules in InterstitialHelperBase, using a subclass whose mode
 * and ad availability are fixed when it is built. Each test calls show with an action that counts
 * its runs, then fires onLoadFinished and onShowFinished by hand as an ad would. They check when
 * the action runs under each mode and that it runs once at most.
 */
package com.book.pensamientossabios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class InterstitialHelperBaseTest
{
	static class TestInterstitial extends InterstitialHelperBase
	{
		final int state;
		final boolean available;
		/**
		 * How many times the show action ran; every test expects it to end at exactly 1.
		 */
		int runs;

		TestInterstitial(int state, boolean available)
		{
			this.state = state;
			this.available = available;
		}

		boolean show()
		{
			return show(() -> runs++);
		}

		@Override
		protected void load()
		{
		}

		@Override
		protected boolean isLoaded()
		{
			// One flag drives isLoaded, isAvailable and isReadyFor, so an ad is either fully ready
			// or wholly absent.
			return available;
		}

		@Override
		protected boolean isAvailable()
		{
			return available;
		}

		@Override
		protected int getState()
		{
			return state;
		}

		@Override
		protected boolean isReadyFor(Activity activity)
		{
			return available;
		}
	}

	@Test
	public void runBeforeShowRunsTheActionAtOnce()
	{
		TestInterstitial ad = new TestInterstitial(InterstitialRunMode.RUN_BEFORE_SHOW, true);
		assertTrue(ad.show());
		assertEquals(1, ad.runs);
		// Callbacks that come after an action has already run must not run it a second time.
		ad.onLoadFinished();
		ad.onShowFinished();
		assertEquals(1, ad.runs);
	}

	@Test
	public void runAfterShowRunsTheActionOnceTheAdIsShown()
	{
		TestInterstitial ad = new TestInterstitial(InterstitialRunMode.RUN_AFTER_SHOW, true);
		assertTrue(ad.show());
		assertEquals(1, ad.runs);
		ad.onShowFinished();
		assertEquals(1, ad.runs);
	}

	@Test
	public void runOnCloseWaitsForTheAdToClose()
	{
		TestInterstitial ad = new TestInterstitial(InterstitialRunMode.RUN_ON_CLOSE, true);
		assertTrue(ad.show());
		ad.onLoadFinished();
		assertEquals(0, ad.runs);
		ad.onShowFinished();
		// A second close must not repeat the action.
		ad.onShowFinished();
		assertEquals(1, ad.runs);
	}

	@Test
	public void runOnCloseOrLoadRunsOnTheFirstOfThem()
	{
		TestInterstitial ad = new TestInterstitial(InterstitialRunMode.RUN_ON_CLOSE_OR_LOAD, true);
		assertTrue(ad.show());
		assertEquals(0, ad.runs);
		ad.onLoadFinished();
		assertEquals(1, ad.runs);
		ad.onShowFinished();
		assertEquals(1, ad.runs);
	}

	@Test
	public void withNoAdTheActionRunsAtOnce()
	{
		// With no ad, show returns false, yet the action still runs at once.
		TestInterstitial ad = new TestInterstitial(InterstitialRunMode.RUN_ON_CLOSE, false);
		assertFalse(ad.show());
		assertEquals(1, ad.runs);
		ad.onShowFinished();
		assertEquals(1, ad.runs);
	}
}
