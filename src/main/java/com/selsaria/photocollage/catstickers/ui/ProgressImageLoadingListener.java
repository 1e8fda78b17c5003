/*
 * Image-loading callback that swaps a progress bar with the target view. When loading starts, the
 * bar is shown and the view hidden; on failure, completion or cancellation, the bar is removed and
 * the view shown again. Either one may be null, and each callback skips whichever is null.
 */
package com.selsaria.photocollage.catstickers.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ProgressImageLoadingListener implements ImageLoadingListener {
    private ProgressBar mProgressBar;
    public ProgressImageLoadingListener(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the view's space in the layout, so nothing around it
        // shifts while loading.
        if (view != null)
            view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // GONE also removes the bar's space; the view is made visible even though the load failed.
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);

        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);

        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);

        if (view != null)
            view.setVisibility(View.VISIBLE);
    }
}
