/*
 * Adapter that shows each Photo as a clickable card with an image and a loading spinner.
 * onCreateViewHolder inflates the card, tints the spinner and attaches a click handler. That
 * handler reports the holder's current adapter position to the listener held by PhotosAdapter.
 * onBindViewHolder picks the image source from the item. TYPE_PATH items go through the shared
 * image loader with a progress listener. Resource items are set directly.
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

public class SecondaryButtonsAdapter extends PhotosAdapter<SecondaryButtonsAdapter.ViewHolder> {

    /**
     * Caches the card's image and spinner, and casts the inflated root to CardView, so the item
     * layout's root must be a CardView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public ProgressBar mProgressBar;
        public CardView mCardView;

        public ViewHolder(View v) {
            super(v);
            mImageView = (ImageView) v.findViewById(R.id.image_view);
            mProgressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
            mCardView = (CardView) v;
        }
    }

    public SecondaryButtonsAdapter(List<Photo> myDataset) {
        super(myDataset);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.collage_buttons_item, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        // Recolors the spinner with the accent color when it has an indeterminate drawable;
        // otherwise it is left as is.
        if (vh.mProgressBar.getIndeterminateDrawable() != null)
            vh.mProgressBar.getIndeterminateDrawable().setColorFilter(parent.getResources().getColor(R.color.colorAccentSolid), PorterDuff.Mode.SRC_IN);
        vh.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Reads the position at click time rather than at bind time, so moved items report
                // where they are now. After the item has been removed, RecyclerView returns
                // NO_POSITION (-1).
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(vh.getAdapterPosition());
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Photo item = mDataset.get(position);
        // Chooses the source by filterType. For example, -1 shows thumbPath, 7 shows
        // filters/flowers_7.png, and -2 shows filters/flowers_original.png.
        if (item.type == Photo.TYPE_PATH) {
            if (item.filterType == -1) {
                String imageUrl = item.thumbPath;
                mImageLoader.displayImage(imageUrl, holder.mImageView, mDisplayOptions, new ProgressImageLoadingListener(holder.mProgressBar));
            } else if (item.filterType >= 0) {
                mImageLoader.displayImage("http://collage-assets.example/photocollage/filters/flowers_" + item.filterType + ".png",
                        holder.mImageView, mDisplayOptions, new ProgressImageLoadingListener(holder.mProgressBar));
            } else {
                mImageLoader.displayImage("http://collage-assets.example/photocollage/filters/flowers_original.png",
                        holder.mImageView, mDisplayOptions, new ProgressImageLoadingListener(holder.mProgressBar));
            }
        } else {
            // Resource items are set directly, without the loader. A load still pending for this
            // recycled holder is cancelled, and its progress bar put away.
            mImageLoader.cancelDisplayTask(holder.mImageView);
            holder.mProgressBar.setVisibility(View.GONE);
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mImageView.setImageResource(item.resourceId);
        }
    }
}
