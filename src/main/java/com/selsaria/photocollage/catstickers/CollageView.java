/*
 * An ImageView inside a CollageContainerFrame that keeps its pan and zoom as custom offsets and a
 * scale factor. The CustomTouchView callbacks accumulate them, and rescale applies them on top of
 * a scale that fills the container. A flip is held as the sign of scaleX or scaleY. rotate90 keeps
 * rotation within -180..180. enableTouch attaches the listener built by initMultiTouchListener, so
 * that method must run first, and resetScale clears every custom transform.
 */
package com.selsaria.photocollage.catstickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.thuytrinh.android.collageviews.CustomTouchView;
import com.thuytrinh.android.collageviews.MultiTouchListener;

/**
 * ImageView shown inside a collage cell that can be scaled, moved, rotated and flipped,
 * with touch handling through a MultiTouchListener.
 */
public class CollageView extends ImageView implements CustomTouchView {
    private static final int PADDING = 8;
    private static final float STROKE_WIDTH = 8;

    private Paint mBorderPaint;
    private MultiTouchListener mMultiTouchListener;

    // use these fields for position and zoom
    private float mCustomTranslationX = 0;
    private float mCustomTranslationY = 0;
    private float mCustomScale = 1;

    public CollageView(Context context) {
       this(context,null);
    }

    public CollageView(Context context, AttributeSet attrs) {
       // The one-argument constructor also passes through here and gets the padding; the
       // three-argument constructor alone sets none.
       this(context, attrs,0);
       setPadding(PADDING, PADDING, PADDING, PADDING);
    }

    public CollageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBorderPaint();
    }

    private void initBorderPaint() {
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(STROKE_WIDTH);
    }

    public void setBorderSize(int border) {
        mBorderPaint.setStrokeWidth(border);
        // Padding equal to the border keeps the image inside the stroke drawn in onDraw.
        setPadding(border, border, border, border);
    }

    /**
     * Requires a drawable and a CollageContainerFrame parent; otherwise the cast or getDrawable()
     * call fails.
     */
    public void rescale() {
        float iw = getDrawable().getIntrinsicWidth();
        float ih = getDrawable().getIntrinsicHeight();

        float containerWidth = ((CollageContainerFrame) getParent()).getCurrentWidth();
        float containerHeight = ((CollageContainerFrame) getParent()).getCurrentHeight();


        float scaleToFit;
        // Picks the scale that covers the container: for a 400×300 container and an 800×400 image,
        // 1.33 < 2, so the scale is 300/400 = 0.75 and the image becomes 600×300, overflowing the
        // width.
        if ((containerWidth / containerHeight) < (iw / ih)) {
            scaleToFit = containerHeight / ih;
        } else {
            scaleToFit = containerWidth / iw;
        }

        // for zoom in-out
        scaleToFit = scaleToFit * mCustomScale;

        // The view sits at its intrinsic size at the origin and scales about its centre, so
        // shifting by half the size difference centres it; for container 400 and image 800, X is
        // -200.
        float translateX = (containerWidth - iw) / 2;
        float translateY = (containerHeight - ih) / 2;

        // Change view size to drawable size.
        FrameLayout.LayoutParams layoutParamsFrame = new FrameLayout.LayoutParams((int) iw, (int) ih);
        setLayoutParams(layoutParamsFrame);

        // keep the current flip direction while scaling to fit the container
        float signumX = Math.signum(getScaleX());
        float signumY = Math.signum(getScaleY());

        // The custom zoom multiplies the fit scale, and the custom offsets are added after
        // centring.
        setScaleX(scaleToFit * signumX);
        setScaleY(scaleToFit * signumY);
        setTranslationX(translateX + mCustomTranslationX);
        setTranslationY(translateY + mCustomTranslationY);
    }

    public void resetScale() {
        mCustomTranslationX = 0;
        mCustomTranslationY = 0;
        mCustomScale = 1;

        // A scale of 1 on both axes also removes any flip.
        setScaleX(1);
        setScaleY(1);
        setTranslationX(0);
        setTranslationY(0);
        setRotation(0);
    }

    public void rotate90() {
        float rotation = getRotation();
        rotation += 90;
        // 180 + 90 = 270 wraps to -90, keeping the value within -180..180.
        if (rotation > 180) {
            rotation = rotation - 360;
        } else if (rotation < -180) {
            rotation = rotation + 360;
        }
        setRotation(rotation);
    }

    @Override
    public void setScaleSignumX(float signumX) {
    }

    @Override
    public void setScaleSignumY(float signumY) {
    }

    public void flipHorizontal() {
        float rotation = getRotation();
        // The absolute value treats -90 like 90, and the 225–315 band covers rotations outside
        // ±180.
        rotation = Math.abs(rotation);

        // When the view is rotated by about 90 or 270 degrees, flip the other axis
        if ((rotation > 45 && rotation < 135) || (rotation > 225 && rotation < 315)) {
            setScaleY(-getScaleY());
        } else {
            setScaleX(-getScaleX());
        }
    }

    public void flipVertical() {
        float rotation = getRotation();
        rotation = Math.abs(rotation);

        if ((rotation > 45 && rotation < 135) || (rotation > 225 && rotation < 315)) {
            setScaleX(-getScaleX());
        } else {
            setScaleY(-getScaleY());
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (mBorderPaint.getStrokeWidth() > 0) {
            // A stroke is centred on its path, so insetting by half its width keeps the whole line
            // inside the view.
            canvas.drawRect(
                    mBorderPaint.getStrokeWidth() / 2,
                    mBorderPaint.getStrokeWidth() / 2,
                    getWidth() - mBorderPaint.getStrokeWidth() / 2,
                    getHeight() - mBorderPaint.getStrokeWidth() / 2, mBorderPaint);

        }
    }

    public void initMultiTouchListener() {
        // Only creates the listener; it has no effect on touch until enableTouch attaches it.
        mMultiTouchListener = new MultiTouchListener(getContext(), null);
    }

    public void enableTouch() {
        setOnTouchListener(mMultiTouchListener);
        setClickable(true);
        setAlpha(1f);
    }

    public void disableTouch() {
        setOnTouchListener(null);

        setClickable(false);
        // Disabled views are dimmed to 85% opacity; enableTouch restores full opacity.
        setAlpha(0.85f);
    }

    @Override
    public void addCustomTranslationX(float editX) {
        mCustomTranslationX += editX;
    }

    @Override
    public void addCustomTranslationY(float editY) {
        mCustomTranslationY += editY;
    }

    @Override
    public void addCustomScale(float editScale) {
        // The zoom is multiplicative, so two 2× pinches give 4×.
        mCustomScale = mCustomScale * editScale;
    }
}
