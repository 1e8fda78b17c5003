/*
 * Stand-in for the collage-views library (no registry serves it): written for this project from
 * what CollageView, OverlayView and OuterFrameView use. One finger drags the touched view, two
 * fingers also pinch-zoom and twist it. Positions are taken in the parent's coordinates, so the
 * view's own transform does not distort the gesture.
 */
package com.thuytrinh.android.collageviews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
    public boolean isRotateEnabled = true;
    public boolean isScaleEnabled = true;
    public boolean isTranslateLimitedByParent = false;

    private CustomTouchView mCustomTouchView;
    private OnTranslateListener mOnTranslateListener;
    private float mMinimumScale = 0.01f;
    // the previous focus (one finger: the finger, two: their middle), span and angle
    private float mPrevX, mPrevY, mPrevSpan, mPrevAngle;

    public interface OnTranslateListener {
        void onTranslate();
    }

    /**
     * customTouchView receives every move and zoom step; with null, the touched view does when it
     * is a CustomTouchView.
     */
    public MultiTouchListener(Context context, CustomTouchView customTouchView) {
        mCustomTouchView = customTouchView;
    }

    public void setOnTranslateListener(OnTranslateListener listener) {
        mOnTranslateListener = listener;
    }

    public void setMinimumScale(float minimumScale) {
        mMinimumScale = minimumScale;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] points = toParent(view, event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            move(view, points);
        }
        if (action == MotionEvent.ACTION_POINTER_UP) {
            // the lifted finger no longer counts for the next step
            int up = event.getActionIndex();
            float[] rest = new float[points.length - 2];
            for (int i = 0, j = 0; i < points.length / 2; i++) {
                if (i != up) {
                    rest[j++] = points[2 * i];
                    rest[j++] = points[2 * i + 1];
                }
            }
            points = rest;
        }
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            remember(points);
        }
        return true;
    }

    private void move(View view, float[] points) {
        CustomTouchView custom = mCustomTouchView;
        if (custom == null && view instanceof CustomTouchView) {
            custom = (CustomTouchView) view;
        }
        float x = focus(points, 0), y = focus(points, 1);
        float dx = x - mPrevX, dy = y - mPrevY;
        if (points.length >= 4) {
            float span = span(points);
            if (isScaleEnabled && mPrevSpan > 0 && span > 0) {
                float step = span / mPrevSpan;
                if (Math.abs(view.getScaleX() * step) < mMinimumScale) {
                    step = mMinimumScale / Math.abs(view.getScaleX());
                }
                view.setScaleX(view.getScaleX() * step);
                view.setScaleY(view.getScaleY() * step);
                if (custom != null) {
                    custom.addCustomScale(step);
                }
            }
            if (isRotateEnabled) {
                view.setRotation(view.getRotation() + angle(points) - mPrevAngle);
            }
        }
        if (isTranslateLimitedByParent && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
            view.getMatrix().mapRect(bounds);
            bounds.offset(view.getLeft(), view.getTop());
            dx = limit(dx, bounds.left, bounds.right, parent.getWidth());
            dy = limit(dy, bounds.top, bounds.bottom, parent.getHeight());
        }
        view.setTranslationX(view.getTranslationX() + dx);
        view.setTranslationY(view.getTranslationY() + dy);
        if (custom != null) {
            custom.addCustomTranslationX(dx);
            custom.addCustomTranslationY(dy);
        }
        if (mOnTranslateListener != null && (dx != 0 || dy != 0)) {
            mOnTranslateListener.onTranslate();
        }
    }

    /**
     * Shortens a step so that the edges from start to end stay within 0..size.
     */
    private static float limit(float delta, float start, float end, float size) {
        if (start + delta < 0) {
            delta = Math.min(0, -start);
        } else if (end + delta > size) {
            delta = Math.max(0, size - end);
        }
        return delta;
    }

    private void remember(float[] points) {
        mPrevX = focus(points, 0);
        mPrevY = focus(points, 1);
        mPrevSpan = points.length >= 4 ? span(points) : 0;
        mPrevAngle = points.length >= 4 ? angle(points) : 0;
    }

    /**
     * The first two pointers in the parent's coordinates: x0, y0, x1, y1.
     */
    private static float[] toParent(View view, MotionEvent event) {
        int count = Math.min(event.getPointerCount(), 2);
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        Matrix matrix = view.getMatrix();
        matrix.mapPoints(points);
        for (int i = 0; i < count; i++) {
            points[2 * i] += view.getLeft();
            points[2 * i + 1] += view.getTop();
        }
        return points;
    }

    private static float focus(float[] points, int axis) {
        return points.length >= 4 ? (points[axis] + points[2 + axis]) / 2 : points[axis];
    }

    private static float span(float[] points) {
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    private static float angle(float[] points) {
        return (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
    }
}
