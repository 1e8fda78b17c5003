/*
 * A View that draws divider lines between collage cells, reading them from its parent, which must
 * be a CollageContainerRelative. For each CollageContainerFrame sibling it draws only the right
 * and bottom edges, and only when getInverseEdgeCells returns a non-empty list for that side.
 * Stroke width and colour are set on its single Paint.
 */
package com.selsaria.photocollage.catstickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class InnerBorderView extends View {
    private Paint mPaint;

    public InnerBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public InnerBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerBorderView(Context context) {
        this(context, null);
    }

    private void initPaint() {
        // Default Paint is opaque black and not anti-aliased until setBorderColor is called.
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderSize(float borderSize){
        // The setters do not invalidate, so changes appear only on the next redraw.
        mPaint.setStrokeWidth(borderSize);
    }

    public float getBorderSize(){
        return mPaint.getStrokeWidth();
    }

    public void setBorderColor(int color){
        mPaint.setColor(color);
    }

    public int getBorderColor(){
        return mPaint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A parent of any other type throws ClassCastException here.
        CollageContainerRelative parentContainer = ((CollageContainerRelative) getParent());
        for (int i = 0; i < parentContainer.getChildCount(); i++) {
            View childAt = parentContainer.getChildAt(i);
            if (childAt instanceof CollageContainerFrame) {
                final CollageContainerFrame cell = (CollageContainerFrame) childAt;

                // right edge
                if (cell.getInverseEdgeCells(CollageContainerFrame.RIGHT).size() > 0) {
                    // Cell coordinates are in the parent's space, so the lines line up only when
                    // this view sits at the parent's origin; a cell at x=0, width 300 gets a line
                    // at x=300.
                    canvas.drawLine(cell.getX() + cell.getWidth(), cell.getY(),
                            cell.getX() + cell.getWidth(), cell.getY() + cell.getHeight(), mPaint);
                }

                // bottom edge
                if (cell.getInverseEdgeCells(CollageContainerFrame.BOTTOM).size() > 0) {
                    canvas.drawLine(cell.getX(), cell.getY() + cell.getHeight(),
                            cell.getX() + cell.getWidth(), cell.getY() + cell.getHeight(), mPaint);
                }
            }

        }
    }
}
