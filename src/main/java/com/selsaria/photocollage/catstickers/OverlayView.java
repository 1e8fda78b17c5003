/*
 * Movable, scalable overlay sticker in a collage. While selected, onDraw first paints the bitmap
 * recolored in the accent color and stretched to the full view size. The normal drawing then goes
 * on top, inside the padding, so a colored rim the width of the padding shows around the sticker.
 * enableTouch attaches the multi-touch listener and lets touch events reach a single-tap
 * GestureDetector. disableTouch removes the listener and dims the view. initMultiTouchListener and
 * setSingleTapGestureDetector must both be called before enableTouch.
 */
package com.selsaria.photocollage.catstickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.thuytrinh.android.collageviews.MultiTouchListener;

public class OverlayView extends ImageView {
    /**
     * Rim width before Utils.withDensity scales it to the device.
     */
    public static final int PADDING = 4;
    /**
     * Gates dispatchTouchEvent; while it is false the tap detector is never touched, so it may
     * still be null.
     */
    private boolean mTouchEnabled = false;
    private MultiTouchListener mMultiTouchListener;
    private GestureDetector mSingleTapGestureDetector;
    private Paint mPaint = new Paint();
    private Rect mRectSrc;
    private Rect mRectDest;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // SRC_IN keeps the bitmap's alpha but replaces every pixel color with the accent color,
        // which gives a solid silhouette.
        mPaint.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.colorAccentSolid), PorterDuff.Mode.SRC_IN));
        mRectSrc = new Rect();
        mRectDest = new Rect();
        int padding = (int)Utils.withDensity(context, PADDING);
        // The padding shrinks the area the normal drawable gets, which leaves room for the rim
        // drawn in onDraw.
        setPadding(padding, padding, padding, padding);
    }

    public void rotate90() {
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
        if ((rotation > 45F && rotation < 135F) || (rotation > 225F && rotation < 315F)) {
            setScaleY(-getScaleY());
        } else {
            setScaleX(-getScaleX());
        }
    }

    public void flipVertical() {
        float rotation = Math.abs(getRotation());
        if ((rotation > 45F && rotation < 135F) || (rotation > 225F && rotation < 315F)) {
            setScaleX(-getScaleX());
        } else {
            setScaleY(-getScaleY());
        }
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        if (mTouchEnabled) {
            // The detector only observes the event; its return value is ignored. The event still
            // goes through super, so the MultiTouchListener receives it as well.
            mSingleTapGestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setSingleTapGestureDetector(GestureDetector gestureDetector) {
        mSingleTapGestureDetector = gestureDetector;
    }

    public void initMultiTouchListener() {
        // init touch
        mMultiTouchListener = new MultiTouchListener(getContext(), null);
        // Lets the sticker be pinched down to a tenth of its size before scaling stops.
        mMultiTouchListener.setMinimumScale(0.1f);
    }

    public void enableTouch() {
        mTouchEnabled = true;
        setOnTouchListener(mMultiTouchListener);
        setClickable(true);
        setAlpha(1f);
    }

    public void disableTouch() {
        mTouchEnabled = false;
        setOnTouchListener(null);
        setClickable(false);
        // A disabled overlay stays visible at 65% opacity.
        setAlpha(0.65f);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // The rim is only drawn for a selected view holding a BitmapDrawable; other drawables get
        // plain drawing.
        if (isSelected() && getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            mRectSrc.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The destination is the whole view, padding included, which makes the silhouette
            // larger than the padded image drawn after it.
            mRectDest.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, mRectSrc, mRectDest, mPaint);
        }
        super.onDraw(canvas);
    }
}
