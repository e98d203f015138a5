/*
 * Stand-in for the zoomable image view under the name that the code uses. The same view is
 * served as uk.co.senab.photoview.PhotoView (com.github.chrisbanes.photoview:library 1.2.4):
 * this subclass only hands everything on to it.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;

public class PhotoView extends uk.co.senab.photoview.PhotoView
{
	public PhotoView(Context context)
	{
		super(context);
	}
}
