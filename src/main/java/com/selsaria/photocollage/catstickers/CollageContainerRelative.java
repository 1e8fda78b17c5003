/*
 * A RelativeLayout that holds collage cells. It outlines any selected CollageContainerFrame child
 * and can draw a border around itself. When a frame view is set and both the active and selected
 * flags are on, dispatchDraw also masks the drawn content to that frame's area using a DST_IN
 * paint. In square mode, onMeasure forces equal exact sides. After each measure it reports the
 * incoming spec sizes to mOnMeasuredListener. setSelectedView stores any object and forwards it to
 * mOnSelectedListener.
 */
package com.selsaria.photocollage.catstickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CollageContainerRelative extends RelativeLayout {
    private boolean mFrameSelected;
    private boolean mFrameActive;
    /**
     * Holds whatever was last passed to setSelectedView, including null; no type is enforced.
     */
    private Object mSelectedView;

    private Paint mBorderPaint;
    private Paint mSelectionPaint;
    private Paint mFrameMaskPaint;

    public OnSelectedListener mOnSelectedListener;
    /**
     * This listener has no setter and is assigned directly through the public field.
     */
    public OnMeasuredListener mOnMeasuredListener;

    private int mStrokeWidth = 0;
    private boolean mSquare = false;   // forces a square measure when set

    public interface OnSelectedListener{
        public void onSelected(Object object);
    }

    public interface OnMeasuredListener {
        public void onMeasured(int width, int height);
    }

    private OuterFrameView mOuterFrameView;
    private Bitmap mFrameMaskBitmap;

    public CollageContainerRelative(Context context) {
        this(context, null);
    }

    public CollageContainerRelative(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollageContainerRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The selection outline width is scaled with screen density, while the border paint is
        // built from mStrokeWidth, which is 0 at this point.
        int selectionStrokeWidth = (int) Utils.withDensity(getContext(), CollageContainerFrame.SELECTION_STROKE_WIDTH);
        mBorderPaint = CollageContainerHelper.initBorderPaint(mStrokeWidth);
        mSelectionPaint = CollageContainerHelper.initSelectionPaint(context, selectionStrokeWidth);
        mFrameMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFrameMaskPaint.setStyle(Paint.Style.FILL);
        mFrameMaskPaint.setColor(Color.BLACK);
        // DST_IN keeps existing pixels scaled by the source alpha, so drawing opaque black leaves
        // content as it is and drawing transparent clears it.
        mFrameMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setFrameActive(boolean active){
        mFrameActive = active;
        invalidate();
    }

    public void setFrameSelected(boolean selected){
        mFrameSelected = selected;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the mask and the selection outlines below act on top of
        // them.
        super.dispatchDraw(canvas);

        if (null != mOuterFrameView && mFrameActive && mFrameSelected) {
            // Grab the mask image
            if (null != mFrameMaskBitmap) {
                // The mask bitmap is stretched over the frame view's bounds in this container's
                // coordinates; getX/getY include any translation.
                Rect targetRect = new Rect((int) mOuterFrameView.getX(), (int) mOuterFrameView.getY(),
                        (int) (mOuterFrameView.getWidth() + mOuterFrameView.getX()), (int) (mOuterFrameView.getHeight() + mOuterFrameView.getY()));
                Rect srcRect = new Rect(0, 0, mFrameMaskBitmap.getWidth(), mFrameMaskBitmap.getHeight());
                canvas.drawBitmap(mFrameMaskBitmap, srcRect, targetRect, mFrameMaskPaint);
            }

            // Grab bits outside the mask
            mFrameMaskPaint.setColor(Color.TRANSPARENT);
            // With a transparent source, DST_IN clears four strips above, left of, below and right
            // of the frame, each reaching one pixel into it; e.g. a frame at y=100 clears rows 0
            // to 101.
            canvas.drawRect(0, 0, getWidth(), mOuterFrameView.getY() + 1, mFrameMaskPaint);
            canvas.drawRect(0, 0, mOuterFrameView.getX() + 1, getHeight(), mFrameMaskPaint);
            canvas.drawRect(0, mOuterFrameView.getY() + mOuterFrameView.getHeight() - 1, getWidth(), getHeight(), mFrameMaskPaint);
            canvas.drawRect(mOuterFrameView.getX() + mOuterFrameView.getWidth() - 1, 0, getWidth(), getHeight(), mFrameMaskPaint);

            // The paint is reused on every draw, so black must be restored before the next pass.
            mFrameMaskPaint.setColor(Color.BLACK);
            canvas.drawRect(mOuterFrameView.getX(), mOuterFrameView.getY(), mOuterFrameView.getX() + mOuterFrameView.getWidth(), mOuterFrameView.getY() + mOuterFrameView.getHeight(), mFrameMaskPaint);
        }

        // Selection outlines are drawn after masking, so the mask never clears them; each selected
        // frame child gets a rectangle at its own position and size.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CollageContainerFrame) {
                CollageContainerFrame cell = (CollageContainerFrame) getChildAt(i);
                if (cell.isSelected()) {
                    CollageContainerHelper.drawFrames(canvas, (int)cell.getX(), (int)cell.getY(), cell.getWidth(), cell.getHeight(), mSelectionPaint, false, false, false, false);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A ViewGroup skips onDraw unless it has a background or drawing is enabled, and this
        // border is skipped when the stroke width is 0.
        if (mBorderPaint.getStrokeWidth() > 0) {
            CollageContainerHelper.drawFrames(canvas, getWidth(), getHeight(), mBorderPaint, true, true, true, true);
        }
    }

    /**
     * The listener fires on every call, even when the same object or null is passed again.
     */
    public void setSelectedView(Object object) {
        mSelectedView = object;

        // do callback
        if(mOnSelectedListener != null)
            mOnSelectedListener.onSelected(object);
    }

    public Object getSelectedView(){
        return mSelectedView;
    }

    public void setOnSelectedListener(OnSelectedListener listener){
        mOnSelectedListener = listener;
    }

    public void setOuterFrameView(OuterFrameView frameView) {
        mOuterFrameView = frameView;
    }

    /**
     * Passing null recycles the held bitmap; passing another bitmap replaces the old one without
     * recycling it.
     */
    public void setFrameMaskBitmap(Bitmap frameMaskBitmap) {
        if (null == frameMaskBitmap && null != mFrameMaskBitmap) {
            mFrameMaskBitmap.recycle();
        }
        mFrameMaskBitmap = frameMaskBitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width 1080 EXACTLY with height 1920 AT_MOST gives 1080×1080; two AT_MOST specs of 800
        // and 600 give 600×600, the smaller side.
        if (mSquare) {
            // Adjust width as necessary
            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);

            int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);

            int newMeasureSpec = 0;
            // An exact, positive width wins over an exact height.
            if (measureWidthMode == MeasureSpec.EXACTLY && measuredWidth > 0) {
                newMeasureSpec = measuredWidth;
            } else if (measureHeightMode == MeasureSpec.EXACTLY && measuredHeight > 0) {
                newMeasureSpec = measuredHeight;
            } else {
                newMeasureSpec = measuredWidth < measuredHeight ? measuredWidth : measuredHeight;
            }
            newMeasureSpec = MeasureSpec.makeMeasureSpec(newMeasureSpec, MeasureSpec.EXACTLY);
            super.onMeasure(newMeasureSpec, newMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        // The sizes come from the original specs, not the squared result, so the listener can
        // receive 1080×1920 while the view measured 1080×1080.
        if (mOnMeasuredListener != null) {
            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            mOnMeasuredListener.onMeasured(measuredWidth, measuredHeight);
        }
    }
}
