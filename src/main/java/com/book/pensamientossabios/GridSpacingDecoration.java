package com.book.pensamientossabios;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given number of dp between the cells of a grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
	private final int halfSpacing;

	public GridSpacingDecoration(Context context, float dp)
	{
		// Each cell takes half the spacing on every side, so two neighbours are dp apart.
		halfSpacing = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
