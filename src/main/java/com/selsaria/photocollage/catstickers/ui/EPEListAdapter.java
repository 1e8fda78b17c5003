/*
 * Base list adapter that keeps its items in one of two lists, chosen once by the edit-mode flag in
 * the constructor. getCount, getItem and addItem all read or write only that list. getView
 * inflates a row from the subclass's layout only when no recycled view is passed, then hands the
 * row to fillView, so subclasses only bind data to a ready view.
 */
package com.selsaria.photocollage.catstickers.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class EPEListAdapter extends BaseAdapter {
	private List<Object> mItems;
	private List<Object> mEditModeItems;
	protected LayoutInflater mInflater;
	/**
	 * Set once in the constructor; the list for the other mode is never created and stays null.
	 */
	private boolean mIsInEditMode = false;

	public EPEListAdapter(Context context, boolean isInEditMode) {
		mIsInEditMode = isInEditMode;
		mInflater = LayoutInflater.from(context);
		// Only the list for the chosen mode is created
		if (isInEditMode)
			mEditModeItems = new ArrayList<>();
		else
			mItems = new ArrayList<>();
	}

	protected abstract int getLayoutResource();

	@Override
	public int getCount() {
		return mIsInEditMode ? mEditModeItems.size() : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mIsInEditMode ? mEditModeItems.get(position) : mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id changes if items before it are inserted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			 convertView = mInflater.inflate(getLayoutResource(), parent, false);

		return fillView(position,convertView);
	}

	protected abstract View fillView(int position, View convertView);


	public void addItem(Object album) {
		if (mIsInEditMode)
			mEditModeItems.add(album);
		else
			mItems.add(album);
	}
}
