package com.book.pensamientossabios;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.IOException;

/**
 * One full-size photo, decoded from its asset no larger than the texture limits once those are
 * known.
 */
public class PhotoViewerFragment extends Fragment
{
	private static final String ARG_ASSET_PATH = "asset_path";

	PhotoView photoView;

	public static PhotoViewerFragment newInstance(String assetPath)
	{
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_ASSET_PATH, assetPath);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		photoView = new PhotoView(getActivity());
		try
		{
			photoView.setImageBitmap(ImageLoadTask.decodeAsset(getResources().getAssets(),
					getArguments().getString(ARG_ASSET_PATH), TextureLimits.maxWidth, TextureLimits.maxHeight));
		}
		catch (IOException e)
		{
			// A missing asset leaves the view empty.
		}
		return photoView;
	}
}
