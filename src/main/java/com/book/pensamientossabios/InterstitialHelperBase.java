/*
 * Base class for interstitial ad helpers that runs a caller's action at a point chosen by
 * getState(). The options are before showing, after showing or when no ad is available, when the
 * ad closes, or on close or load. show() stores the action, and subclasses report progress through
 * onShowFinished and onLoadFinished. Each of these paths ends by calling
 * AdLoader.onInterstitialFinished. The static audio fields are written by AudioServiceReceiver
 * when playback pauses while waitingForAudio is set.
 */
package com.book.pensamientossabios;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
	/**
	 * Returns isAvailable(). With RUN_BEFORE_SHOW and no ad available, the action runs at the
	 * first runPendingAction. The second call finds it null and does nothing, but
	 * onInterstitialFinished is still called twice.
	 */
	public final boolean show(Runnable runnable)
	{
		pendingAction = runnable;

		if (getState() == InterstitialRunMode.RUN_BEFORE_SHOW)
		{
			runPendingAction();
			AdLoader.onInterstitialFinished();
		}

		boolean ret = isAvailable();

		if (!ret ||
			(getState() == InterstitialRunMode.RUN_AFTER_SHOW))
		{
			runPendingAction();
			AdLoader.onInterstitialFinished();
		}

		return ret;
	}


	/**
	 * Clears the action after running it, so an action runs at most once whichever path reaches it
	 * first.
	 */
	private void runPendingAction()
	{
		if (pendingAction != null)
		{
			pendingAction.run();
			pendingAction = null;
		}
	}

	boolean enabled = true;

	static Context context = null;

	static boolean waitingForAudio = false;
	static AudioItem pendingAudioItem = null;

	protected abstract void load();
	protected abstract boolean isLoaded();
	protected abstract boolean isAvailable();
	protected abstract int getState();
	protected abstract boolean isReadyFor(Activity activity);
	protected void onClosed()
	{
		// Do nothing (override when necessary)
	}

	/**
	 * Called by subclasses when the ad is done showing; it runs the action only in the two
	 * close-based modes.
	 */
	final protected void onShowFinished()
	{
		if ((getState() == InterstitialRunMode.RUN_ON_CLOSE) ||
			(getState() == InterstitialRunMode.RUN_ON_CLOSE_OR_LOAD))
			runPendingAction();

		AdLoader.onInterstitialFinished();
	}

	/**
	 * Called by subclasses when loading ends; only RUN_ON_CLOSE_OR_LOAD runs the action here.
	 */
	final protected void onLoadFinished()
	{
		if (getState() == InterstitialRunMode.RUN_ON_CLOSE_OR_LOAD)
			runPendingAction();

		AdLoader.onInterstitialFinished();
	}

	static AudioServiceReceiver audioReceiver = null;

	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null)
			{
				if ("".equals(intent.getAction()))
				{
					String state = intent.getStringExtra("");

					AudioPlayer.State playerState = AudioPlayer.State.valueOf(state);

					switch(playerState)
					{
						case Paused:
						{
							if (waitingForAudio)
							{
								InterstitialHelperBase.pendingAudioItem =
										intent.getParcelableExtra("");

								InterstitialHelperBase.waitingForAudio = false;
							}
						}
						break;

						default:
							break;
					}
				}
			}
		}
	}

	private Runnable pendingAction;
}
