/*
 * Spinner adapter that shows each item's name as text. The closed view and the drop-down rows are
 * both filled by the same fillView and differ only in which layout is inflated when no recycled
 * view is passed.
 */
package com.selsaria.photocollage.catstickers.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.selsaria.photocollage.catstickers.Album;
import com.selsaria.photocollage.catstickers.R;

public class EPESpinnerAdapter extends EPEListAdapter implements SpinnerAdapter {
    public EPESpinnerAdapter(Context context, boolean isInEditMode) {
        super(context,isInEditMode);
    }

    @Override
    protected View fillView(int position, View convertView) {
        // Every item must be an Album; any other object added through addItem fails with a
        // ClassCastException here.
        Album album = (Album) getItem(position);
        TextView item = (TextView) convertView.findViewById(R.id.text_view);
        item.setText(album.name);

        return convertView;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.spinner_item;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.spinner_dropdown_item, parent, false);

        return fillView(position,convertView);
    }
}
