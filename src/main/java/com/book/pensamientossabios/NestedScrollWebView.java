/*
 * A WebView that acts as a nested-scrolling child, so a parent such as a collapsing toolbar layout
 * can take part of each vertical drag. onTouchEvent offers each move to the parent before and
 * after scrolling itself, and the NestedScrollingChildHelper carries out the dispatches.
 * nestedOffset adds up how far the view has moved on screen during a gesture. That total is added
 * to event coordinates, so the view's own movement is not read as finger movement.
 */
package com.book.pensamientossabios;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView implements NestedScrollingChild
{
	/**
	 * Created in every constructor before nested scrolling is enabled, because the overrides below
	 * delegate to it.
	 */
	private NestedScrollingChildHelper childHelper;
	/**
	 * Previous touch Y in view coordinates, corrected for any shift the parent caused.
	 */
	private int lastY;
	/**
	 * Reused buffers that the helper fills; index 1 holds the vertical value.
	 */
	private final int[] scrollOffset = new int[2];
	private final int[] scrollConsumed = new int[2];
	/**
	 * Reset on each ACTION_DOWN, so shifts from one gesture do not carry into the next.
	 */
	private int nestedOffset;

	public NestedScrollWebView(Context context)
	{
		super(context);
		initChildHelper();
	}

	public NestedScrollWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initChildHelper();
	}

	public NestedScrollWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initChildHelper();
	}

	private void initChildHelper()
	{
		childHelper = new NestedScrollingChildHelper(this);
		setNestedScrollingEnabled(true);
	}

	@Override
	public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed)
	{
		return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
	}

	@Override
	public boolean dispatchNestedPreFling(float velocityX, float velocityY)
	{
		return childHelper.dispatchNestedPreFling(velocityX, velocityY);
	}

	@Override
	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow)
	{
		return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow)
	{
		return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
	}

	@Override
	public boolean hasNestedScrollingParent()
	{
		return childHelper.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
	}

	@Override
	public boolean isNestedScrollingEnabled()
	{
		return childHelper.isNestedScrollingEnabled();
	}

	// Nested scrolling logic: forwards vertical drags to the nested scrolling parent
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		boolean returnValue = false;

		// A copy that also receives this gesture's window shifts, so the WebView's own handler
		// sees coordinates that match the finger.
		MotionEvent trackedEvent = MotionEvent.obtain(event);

		final int action = event.getActionMasked();

		if (action == MotionEvent.ACTION_DOWN)
			nestedOffset = 0;

		// Determine the location of this event on the screen
		int y = (int) event.getY();
		event.offsetLocation(0, nestedOffset);
		trackedEvent.offsetLocation(0, nestedOffset);

		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				lastY = y;

				startNestedScroll(
						ViewCompat.SCROLL_AXIS_VERTICAL);

				returnValue = super.onTouchEvent(event);

				break;

			case MotionEvent.ACTION_MOVE:
				// Moving the finger up by 30 gives dy = 30. If the parent consumes 10 in the
				// pre-scroll, 20 remains for this view.
				int dy = lastY - y;
				if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset))
				{
					dy -= scrollConsumed[1];
					trackedEvent.offsetLocation(0, scrollOffset[1]);
					nestedOffset += scrollOffset[1];
				}

				int oldY = getScrollY();

				lastY = y - scrollOffset[1];

				// Content cannot scroll above the top. With oldY 5 and dy -20, newScrollY is 0, so
				// this view takes -5 and the remaining -15 goes to the parent as unconsumed.
				int newScrollY = Math.max(
						0, oldY + dy);

				dy -= newScrollY - oldY;
				if (dispatchNestedScroll(0, newScrollY - oldY, 0, dy, scrollOffset))
				{
					lastY -= scrollOffset[1];

					trackedEvent.offsetLocation(0, scrollOffset[1]);
					nestedOffset += scrollOffset[1];
				}

				returnValue = super.onTouchEvent(trackedEvent);

				trackedEvent.recycle();

				break;

			// A second finger ends the nested scroll, just as lifting or cancelling does.
			case MotionEvent.ACTION_POINTER_DOWN:

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_UP:
				stopNestedScroll();

				returnValue = super.onTouchEvent(event);
				break;
		}

		return returnValue;
	}

	@Override
	public void setNestedScrollingEnabled(boolean enabled)
	{
		childHelper.setNestedScrollingEnabled(enabled);
	}

	@Override
	public boolean startNestedScroll(int axes)
	{
		return childHelper.startNestedScroll(axes,
				ViewCompat.TYPE_TOUCH);
	}

	@Override
	public void stopNestedScroll()
	{
		childHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH);
	}

	/**
	 * The class's simple name as a string constant.
	 */
	public static final String CLASS_NAME = NestedScrollWebView.class.getSimpleName();
}
