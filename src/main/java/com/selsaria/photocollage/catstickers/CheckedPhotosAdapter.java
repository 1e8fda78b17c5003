/*
 * Shows a list of Photo items as cards, each with an image and a loading spinner. It builds on
 * PhotosAdapter, which supplies the data list, image loader, display options and click listener.
 * onCreateViewHolder inflates a card and wires its click to that listener. onBindViewHolder loads
 * the photo's path into the card's image.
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

import java.util.List;

public class CheckedPhotosAdapter extends PhotosAdapter<CheckedPhotosAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public ProgressBar mProgressBar;
        public CardView mCardView;

        public ViewHolder(View v) {
            super(v);
            mImageView = (ImageView) v.findViewById(R.id.image_view);
            mProgressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
            // The item layout's root view must be a CardView, or this cast fails.
            mCardView = (CardView) v;
        }
    }

    public CheckedPhotosAdapter(List<Photo> myDataset) {
        super(myDataset);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.checked_photos_list_item, parent, false);
        final ViewHolder vh = new ViewHolder(v);

        // Tints the spinner with the dark gray color when the bar has an indeterminate drawable.
        if (vh.mProgressBar.getIndeterminateDrawable() != null)
            vh.mProgressBar.getIndeterminateDrawable().setColorFilter(parent.getResources().getColor(R.color.colorDarkGray), PorterDuff.Mode.SRC_IN);

        vh.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(vh.getAdapterPosition());
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Photo item = mDataset.get(position);
        String imageUrl = item.path;
        // The photo's path is passed as the image URI, and the holder's progress bar goes to the
        // loading listener for this load.
        mImageLoader.displayImage(imageUrl, holder.mImageView, mDisplayOptions, new ProgressImageLoadingListener(holder.mProgressBar));
    }
}
