/*
 * Static helpers that build the Paints used by collage cells and draw a rectangular border on a
 * Canvas with four lines. The shorter drawFrames overload draws the box at the origin of the
 * canvas.
 */
package com.selsaria.photocollage.catstickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class CollageContainerHelper {
	/**
	 * Each line is moved inward by half the stroke width, truncated to int, so the stroke falls
	 * inside the box; with stroke 5 the left line sits at _x + 2. The vertical lines run from _y
	 * to _y + _height.
	 */
	public static void drawFrames(Canvas canvas, int _x, int _y, int _width, int _height, Paint _paint, boolean _leftEdge, boolean _rightEdge, boolean _topEdge, boolean _bottomEdge){
		int spaceLeft = 0;
		int spaceRight = 0;
		int spaceTop = 0;
		int spaceBottom = 0;
		// left
		canvas.drawLine((int)(_paint.getStrokeWidth()) / 2 + _x + spaceLeft, _y + spaceTop, (int)(_paint.getStrokeWidth()) / 2 + spaceLeft + _x, _height + spaceBottom +_y, _paint);
		// right
		canvas.drawLine(_x + _width - (int)(_paint.getStrokeWidth()) / 2 + spaceRight, _y + spaceTop, _x + _width - (int)(_paint.getStrokeWidth()) / 2 + spaceRight, _y + _height + spaceBottom, _paint);
		//top
		canvas.drawLine(_x + spaceLeft, (int)(_paint.getStrokeWidth()) / 2 + _y + spaceTop, _x + _width + spaceRight, (int)(_paint.getStrokeWidth()) / 2 + _y + spaceTop, _paint);
		// bottom
		canvas.drawLine(_x + spaceLeft, _y + _height - (int)(_paint.getStrokeWidth()) / 2 + spaceBottom, _x + _width + spaceRight, _y + _height - (int)(_paint.getStrokeWidth()) / 2 + spaceBottom, _paint);
	}
	
	public static void drawFrames(Canvas canvas, int _width, int _height, Paint _paint, boolean _leftEdge, boolean _rightEdge, boolean _topEdge, boolean _bottomEdge){
		drawFrames(canvas, 0, 0, _width, _height, _paint, _leftEdge, _rightEdge, _topEdge, _bottomEdge);
	}
	
	/**
	 * White, stroke-only paint for cell borders; CollageContainerFrame passes 0 when it creates
	 * the paint and sets the width later through setBorderSize.
	 */
	public static Paint initBorderPaint(int _strokeWidth){
		Paint newPaint = new Paint();
	    newPaint.setAntiAlias(true);
	    newPaint.setStyle(Paint.Style.STROKE);
	    newPaint.setColor(Color.WHITE);
	    newPaint.setStrokeWidth(_strokeWidth);
	    return newPaint;
	}
	
	public static Paint initSelectionPaint(Context context, int _strokeWidth){
		Paint newPaint = new Paint();
	    newPaint.setAntiAlias(true);
	    newPaint.setStyle(Paint.Style.STROKE);
	    newPaint.setColor(context.getResources().getColor(R.color.colorAccentSolid));
	    newPaint.setStrokeWidth(_strokeWidth);
	    return newPaint;
	}
	
	public static Paint initSelectionLinePaint(Context context, int _strokeWidth){
		Paint newPaint = new Paint();
	    newPaint.setAntiAlias(true);
	    newPaint.setStyle(Paint.Style.STROKE);
	    newPaint.setColor(context.getResources().getColor(R.color.colorAccentSolid));
	    newPaint.setStrokeWidth(_strokeWidth);
	    // Round caps extend each end of a line by half the stroke width.
	    newPaint.setStrokeCap(Paint.Cap.ROUND);
	    return newPaint;
	}
	
	public static Paint initAddFramePaint(Context context){
		Paint newPaint = new Paint();
		newPaint.setAntiAlias(true);
		newPaint.setStyle(Paint.Style.FILL);
		newPaint.setColor(context.getResources().getColor(R.color.colorGreen));
		// setAlpha after setColor replaces only the alpha, leaving the fill fully transparent with
		// the green RGB kept.
		newPaint.setAlpha(0);
		return newPaint;
	}
}
