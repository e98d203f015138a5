package com.book.pensamientossabios;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.WeakReference;

/**
 * Hack to work around the 'pointerIndex out of range' exception
 */
public class PhotoViewPager extends ViewPager
{
	public PhotoViewPager(Context context)
	{
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * The adapter must return a PhotoViewerFragment. Its view is looked up once per page and held
	 * weakly; once collected, this returns null until the page changes.
	 */
	public PhotoView getCurrentImageView()
	{
		if (currentImageViewRef == null || currentImageViewPosition != getCurrentItem())
		{
			currentImageViewRef = null;
			currentImageViewPosition = getCurrentItem();
			PhotoViewerFragment pvf =
					(PhotoViewerFragment) getAdapter().instantiateItem(this, getCurrentItem());

			PhotoView pv = pvf.photoView;

			if (pv != null)
				currentImageViewRef = new WeakReference<PhotoView>(pv);
		}

		return (currentImageViewRef != null) ? currentImageViewRef.get() : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// An IllegalArgumentException from a bad pointer index during multi-touch is swallowed,
		// and the touch is left to the child.
		try
		{
			return super.onInterceptTouchEvent(ev);
		}
		catch (IllegalArgumentException ex)
		{
			return false;
		}
	}

	WeakReference<PhotoView> currentImageViewRef = null;
	int currentImageViewPosition;
}
