/*
 * Stand-in for the collage-views library (no registry serves it): written for this project from
 * what CollageView uses. A view that keeps the moves and zooms of a MultiTouchListener itself, so
 * that its own layout pass can apply them again.
 */
package com.thuytrinh.android.collageviews;

public interface CustomTouchView {
    void setScaleSignumX(float signumX);

    void setScaleSignumY(float signumY);

    void addCustomTranslationX(float editX);

    void addCustomTranslationY(float editY);

    void addCustomScale(float editScale);
}
