/*
 * Base RecyclerView adapter for lists of Photo items. Concrete subclasses create and bind the view
 * holders. It holds the list it is given rather than a copy, so changes made through it or by the
 * caller are seen by both. It shares one image-loader instance and one set of display options with
 * subclasses, and keeps an optional click listener for subclasses to call. None of the list
 * methods calls a notify method, so callers must notify the RecyclerView after changing the list.
 */
package com.selsaria.photocollage.catstickers;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public abstract class PhotosAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<Photo> mDataset;
    protected ImageLoader mImageLoader;
    protected DisplayImageOptions mDisplayOptions;
    protected OnItemClickListener mOnItemClickListener;

    public PhotosAdapter(List<Photo> myDataset) {
        mDataset = myDataset;

        mImageLoader = ImageLoader.getInstance();
        // Options for every item: a 100 ms delay before loading, the view cleared first, memory
        // and disk caching, a 500 ms fade-in and exact scaling to the view.
        mDisplayOptions = new DisplayImageOptions.Builder().
                delayBeforeLoading(100).
                resetViewBeforeLoading(true).
                cacheInMemory(true).
                cacheOnDisk(true).
                displayer(new FadeInBitmapDisplayer(500)).
                imageScaleType(ImageScaleType.EXACTLY).
                build();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addItem(Photo item) {
        mDataset.add(item);
    }

    public void addItem(int position, Photo item) {
        // Positions follow the List contract: an out-of-range index throws
        // IndexOutOfBoundsException.
        mDataset.add(position, item);
    }

    public void removeItem(int position) {
        mDataset.remove(position);
    }

    public Photo getItem(int position) { return mDataset.get(position); }

    public void clear() {
        mDataset.clear();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Receives the adapter position of the clicked item, not the Photo itself.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
