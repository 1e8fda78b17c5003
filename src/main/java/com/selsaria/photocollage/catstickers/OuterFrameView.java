/*
 * Movable frame image inside a collage. Its MultiTouchListener only allows dragging, with rotation
 * and scaling off and movement kept inside the parent. After each drag step it repaints the parent
 * when that parent is a CollageContainerRelative. rotate90 turns the view in quarter turns, and
 * the flips mirror it along the screen axis rather than the view's own axis.
 * initMultiTouchListener must run before enableTouch, because enableTouch attaches whatever
 * listener the field holds at that moment.
 */
package com.selsaria.photocollage.catstickers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ImageView;

import com.thuytrinh.android.collageviews.MultiTouchListener;

public class OuterFrameView extends ImageView {
    private MultiTouchListener mMultiTouchListener;

    public OuterFrameView(Context context) {
        this(context, null);
    }

    public OuterFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OuterFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initMultiTouchListener() {
        // init touch
        mMultiTouchListener = new MultiTouchListener(getContext(), null);
        mMultiTouchListener.isRotateEnabled = false;
        mMultiTouchListener.isScaleEnabled = false;
        mMultiTouchListener.isTranslateLimitedByParent = true;
        mMultiTouchListener.setOnTranslateListener(new MultiTouchListener.OnTranslateListener() {
            @Override
            public void onTranslate() {
                // Only a CollageContainerRelative parent is redrawn; any other parent type is left
                // alone.
                ViewParent parent = getParent();
                if (parent instanceof CollageContainerRelative) {
                    CollageContainerRelative collageContainerRelative = (CollageContainerRelative) parent;
                    collageContainerRelative.invalidate();
                }
            }
        });
    }

    public void rotate90() {
        // Keeps the angle in (-180, 180]; for example, 180 + 90 = 270 becomes -90 and 90 + 90
        // stays 180.
        float rotation = getRotation() + 90F;
        if (rotation > 180F) {
            rotation -= 360F;
        } else if (rotation < -180F) {
            rotation += 360F;
        }
        setRotation(rotation);
    }

    public void flipHorizontal() {
        float rotation = Math.abs(getRotation());
        // At about a quarter turn the view's Y axis lies along the screen's horizontal. A
        // screen-horizontal flip therefore negates scaleY instead; for example, rotation -90 gives
        // abs 90, so scaleY is flipped.
        if ((rotation > 45F && rotation < 135F) || (rotation > 225F && rotation < 315F)) {
            setScaleY(-getScaleY());
        } else {
            setScaleX(-getScaleX());
        }
    }

    public void flipVertical() {
        float rotation = Math.abs(getRotation());
        // Mirror of flipHorizontal: when the view is turned sideways, its X axis is the one that
        // runs vertically on screen.
        if ((rotation > 45F && rotation < 135F) || (rotation > 225F && rotation < 315F)) {
            setScaleX(-getScaleX());
        } else {
            setScaleY(-getScaleY());
        }
    }

    public void enableTouch() {
        setOnTouchListener(mMultiTouchListener);
        setClickable(true);
        setAlpha(1f);
    }

    public void disableTouch() {
        setOnTouchListener(null);
        setClickable(false);
        // A disabled frame stays visible but dimmed to 35% opacity.
        setAlpha(0.35f);
    }
}
