/*
 * A RecyclerView adapter for a grid of Photo items. It loads each item's path through the image
 * loader and display options from PhotosAdapter, at one fixed target size. Each cell shows a
 * progress bar while its image loads and a check icon when the item is checked. A card click
 * reports the holder's current adapter position to mOnItemClickListener.
 */
package com.selsaria.photocollage.catstickers;

import android.graphics.PorterDuff;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selsaria.photocollage.catstickers.ui.ProgressImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class GalleryAdapter extends PhotosAdapter<GalleryAdapter.ViewHolder> {
    /**
     * These decode sizes are passed to the loader for every image, whatever the cell's real size.
     */
    private int mTargetWidth;
    private int mTargetHeight;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageViewAware mImageViewAware;
        public ProgressBar mProgressBar;
        public ImageView mIconChecked;

        public CardView mCardView;

        public ViewHolder(View v) {
            super(v);
            mImageViewAware = new ImageViewAware((ImageView) v.findViewById(R.id.image_view));
            mProgressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
            mIconChecked = (ImageView) v.findViewById(R.id.icon_checked);
            // The item layout's root must be a CardView, since the view is cast to it.
            mCardView = (CardView) v;
        }
    }

    public GalleryAdapter(int targetWidth, int targetHeight, List<Photo> myDataset) {
        super(myDataset);
        mTargetWidth = targetWidth;
        mTargetHeight = targetHeight;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_list_item, parent, false);
        final ViewHolder vh = new ViewHolder(v);

        // Tints the loading spinner with the accent colour; the guard handles a bar with no
        // indeterminate drawable.
        if (vh.mProgressBar.getIndeterminateDrawable() != null) {
            vh.mProgressBar.getIndeterminateDrawable().setColorFilter(parent.getResources().getColor(R.color.colorAccentSolid), PorterDuff.Mode.SRC_IN);
        }

        vh.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it reflects items added or removed
                    // since binding; it can be NO_POSITION (-1) and is passed on unchanged.
                    mOnItemClickListener.onItemClick(vh.getAdapterPosition());
                }
            }
        });
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        Photo item = mDataset.get(position);

        if (item.checked) {
            holder.mIconChecked.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the cell layout does not
            // shift.
            holder.mIconChecked.setVisibility(View.INVISIBLE);
        }


        String imageUrl = item.path;

        ImageSize targetSize = new ImageSize(mTargetWidth, mTargetHeight);
        // Each bind starts a load into a possibly recycled holder, with that holder's progress bar
        // driven by the listener.
        mImageLoader.displayImage(imageUrl, holder.mImageViewAware, mDisplayOptions, targetSize, new ProgressImageLoadingListener(holder.mProgressBar), null);
    }
}
