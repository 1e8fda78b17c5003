/*
 * Lays out one resizable cell of a photo collage: a FrameLayout that holds CollageView children,
 * keeps its own float width and height, and writes them into RelativeLayout.LayoutParams of a
 * CollageContainerRelative parent. Cells are linked to their neighbours through four mirrored
 * lists, one per side. A touch that starts in the band along an edge is intercepted and turned
 * into a width or height delta. resizeEdgeCells spreads that delta to the neighbours across the
 * edge and to the cells sharing the same border, then commitResize applies one common, clamped
 * magnitude to every cell in the parent. The border is drawn over the children only while touch is
 * enabled.
 */
package com.selsaria.photocollage.catstickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class CollageContainerFrame extends FrameLayout{
	/**
	 * Width in unscaled units of the band along each edge where a touch grabs the border; it goes
	 * through Utils.withDensity before use, and the border stroke width is added to it.
	 */
	public static final int BORDER_TOUCH_AREA = 24;
	public static final float MINIMUM_SIZE = 60f;
	/**
	 * Lower bound for a cell's width or height as a fraction of the parent's size, e.g. 0.15 of a
	 * 1000-pixel parent gives 150.
	 */
	public static final float MINIMUM_SIZE_PERCENT = 0.15f;
	public static final int SELECTION_STROKE_WIDTH = 3;
	private boolean mTouchEnabled = false;
	private int mStrokeWidth = 0;
	private boolean mSquare = false;
	/**
	 * Edge identifiers used by mContainerBorderToMove, getInverseEdgeCells and resizeEdgeCells.
	 */
	public static final int RIGHT = 0, LEFT = 1, TOP = 2, BOTTOM = 3;
	private boolean mContainerBorderMoving = false;
	private float mContainerBorderStartX = 0, mContainerBorderStartY = 0;
	/**
	 * Edge being dragged, -1 until a move event first lands in an edge band.
	 */
	private int mContainerBorderToMove = -1;
	/**
	 * Neighbour lists per side: a cell in mInverseRightCells lies across this cell's right border,
	 * and the add methods mirror each link in the other cell's opposite list.
	 */
	private ArrayList<CollageContainerFrame> mInverseLeftCells = new ArrayList<CollageContainerFrame>(), mInverseRightCells = new ArrayList<CollageContainerFrame>(), mInverseTopCells = new ArrayList<CollageContainerFrame>(), mInverseBottomCells = new ArrayList<CollageContainerFrame>();
	/**
	 * Built with the initial stroke width of 0, so no border is drawn until setBorderSize gives it
	 * a width.
	 */
	private Paint mBorderPaint = CollageContainerHelper.initBorderPaint(mStrokeWidth);
	private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Images load with a waiting placeholder, disk caching but no memory caching, a 500 ms fade-in
     * and power-of-two downsampling.
     */
    private DisplayImageOptions mDisplayOptions = new DisplayImageOptions.Builder()
    		.delayBeforeLoading(0)
    		.showImageOnLoading(R.drawable.ic_wait)
    		.cacheInMemory(false)
    		.cacheOnDisk(true)
    		.displayer(new FadeInBitmapDisplayer(500))
    		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
    		.build();
    private GestureDetector mSingleTapGestureDetector;
    /**
     * Pending, already clamped size changes set during a drag; commitResize reads their sign, and
     * addWidth and addHeight reset them to zero.
     */
    private float mDeltaWidth, mDeltaHeight;
    /**
     * Current size in pixels, kept as floats so fractional drag steps add up before being
     * truncated to int for the layout params.
     */
    private float mWidth, mHeight;
    private boolean mLeftEdge, mRightEdge, mTopEdge, mBottomEdge;
    
    /**
     * Must be set before enableTouch, because dispatchTouchEvent passes every event to this
     * detector without a null check while touch is enabled.
     */
    public void setSingleTapGestureDetector(GestureDetector _gestureDetector){
    	mSingleTapGestureDetector = _gestureDetector;
    }
	
	
	public void setBorderSize(int _size, boolean _leftEdge, boolean _rightEdge, boolean _topEdge, boolean _bottomEdge){
		mBorderPaint.setStrokeWidth(_size);
		mStrokeWidth = _size; // save stroke width
		// Outer edges get the full border as padding and inner edges get half of it, so two
		// neighbouring cells add up to one full border between them; with size 10, each inner side
		// pads 5 and the shared seam is 10 wide.
		int paddingLeft = _leftEdge ? _size : _size / 2, paddingRight = _rightEdge ? _size :_size / 2, paddingTop = _topEdge ? _size : _size / 2, paddingBottom = _bottomEdge ? _size : _size / 2;
		mLeftEdge = _leftEdge;
		mRightEdge = _rightEdge;
		mTopEdge = _topEdge;
		mBottomEdge = _bottomEdge;
		setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}
	
	public void setSquare(boolean _square){
		mSquare = _square;
	}
	
	@Override
 	protected void dispatchDraw(Canvas canvas) {
 		super.dispatchDraw(canvas);
 		// The frame is drawn after the children so it lies on top of the picture, and only in
 		// touch mode with a non-zero stroke.
 		if (mTouchEnabled && mBorderPaint.getStrokeWidth() > 0)
			CollageContainerHelper.drawFrames(canvas, getWidth(), getHeight(), mBorderPaint, mLeftEdge, mRightEdge, mTopEdge, mBottomEdge);
 	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// In square mode both dimensions get one EXACTLY spec: an exact width wins, then an exact
		// height, and otherwise the smaller size is used; e.g. AT_MOST 400 by AT_MOST 300 measures
		// 300 by 300.
		if (mSquare){
			int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
	        int widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);

	        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
	        int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);

	        int size;
	        //Check to see if the width has been specified or height is smaller
	        if (widthMeasureMode == MeasureSpec.EXACTLY && widthMeasureSize > 0) {
	            size = widthMeasureSize;
	        } else if (heightMeasureMode == MeasureSpec.EXACTLY && heightMeasureSize > 0){
	            size = heightMeasureSize;
	        } else { //Neither are specified, go to smaller of the two
	        	if (widthMeasureSize < heightMeasureSize)
	        		size = widthMeasureSize;
	        	else
	        		size = heightMeasureSize;
	        }

	        int finalMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
	        super.onMeasure(finalMeasureSpec, finalMeasureSpec);
		}
		else{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	public CollageContainerFrame(Context context) {
		this(context, null);
	}

	public CollageContainerFrame(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CollageContainerFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	/**
	 * The contains check ends the mutual recursion: A adds B and calls B.addInverseRightCell(A),
	 * which adds A and calls back into A, where B is already present, so each link is stored once
	 * per side.
	 */
	public void addInverseLeftCell(CollageContainerFrame _leftCell){
		if (!mInverseLeftCells.contains(_leftCell)){
			mInverseLeftCells.add(_leftCell);
			_leftCell.addInverseRightCell(this);
		}
	}
	
	public void addInverseRightCell(CollageContainerFrame _rightCell){
		if (!mInverseRightCells.contains(_rightCell)){
			mInverseRightCells.add(_rightCell);
			_rightCell.addInverseLeftCell(this);
		}
	}
	
	public void addInverseTopCell(CollageContainerFrame _topCell){
		if (!mInverseTopCells.contains(_topCell)){
			mInverseTopCells.add(_topCell);
			_topCell.addInverseBottomCell(this);
		}
	}
	
	public void addInverseBottomCell(CollageContainerFrame _bottomCell){
		if (!mInverseBottomCells.contains(_bottomCell)){
			mInverseBottomCells.add(_bottomCell);
			_bottomCell.addInverseTopCell(this);
		}
	}
	
	/**
	 * Returns the live list, not a copy, and null for any value other than the four edge
	 * constants.
	 */
	public ArrayList<CollageContainerFrame> getInverseEdgeCells(int _edge){
		ArrayList<CollageContainerFrame> inverseEdgeCells = null;
		switch (_edge){
			case RIGHT: inverseEdgeCells = mInverseRightCells;
			break;
			case LEFT: inverseEdgeCells = mInverseLeftCells;
			break;
			case TOP: inverseEdgeCells = mInverseTopCells;
			break;
			case BOTTOM: inverseEdgeCells = mInverseBottomCells;
			break;
		}
		return inverseEdgeCells;
	}
	
	public float getDeltaWidth(){
		return mDeltaWidth;
	}
	
	public float getDeltaHeight(){
		return mDeltaHeight;
	}
	
	/**
	 * _edge is the dragged side, and the deltas are what the neighbours across it should change
	 * by. The caller has already set this cell's own delta, which seeds the maximum. Neighbours
	 * across the edge take _delta. Cells on the far side of those neighbours' facing border, other
	 * than this one, share this cell's border and take the opposite sign. Each setDelta returns
	 * its clamped value, so the smallest magnitude wins; e.g. dragging the right edge by +20 when
	 * the right neighbour can shrink only 12 moves every affected cell by 12.
	 */
	private void resizeEdgeCells(int _edge, float _deltaX, float _deltaY){
		float maxDeltaX = Math.abs(mDeltaWidth), maxDeltaY = Math.abs(mDeltaHeight);
		
		ArrayList<CollageContainerFrame> directEdgeCells = new ArrayList<CollageContainerFrame>(); // direct edge is same edge
		
		ArrayList<CollageContainerFrame> inverseEdgeCells;
		int directEdge;
		
		if (_edge == LEFT){
			inverseEdgeCells = mInverseLeftCells;
			directEdge = RIGHT;
		}
		else if (_edge == RIGHT){
			inverseEdgeCells = mInverseRightCells;
			directEdge = LEFT;
		}
		else if (_edge == TOP){
			inverseEdgeCells = mInverseTopCells;
			directEdge = BOTTOM;
		}
		else{ // bottom
			inverseEdgeCells = mInverseBottomCells;
			directEdge = TOP;
		}
		// set delta and retrieve max resize change in active cell direction
		for (CollageContainerFrame cell : inverseEdgeCells){
			// resize inverse edge cells
			if (_edge == LEFT || _edge == RIGHT)
				maxDeltaX = Math.min(Math.abs(cell.setDeltaWidth(_deltaX)), maxDeltaX);
			else
				maxDeltaY = Math.min(Math.abs(cell.setDeltaHeight(_deltaY)), maxDeltaY);
			// get inverse edge cells of this cell in the direction along direct edge of the initially touched cell
			// note direct and inverse is direction of touched cell relative to any adjacent cells
			// direct: above the touched cell
			// inverse: below the touched cell
			// e.g. cell A is adjacent to cell B, cell B is direct edge of cell A
			// cell B is adjacent to the touched cell C
			// therefore, B is an inverse bottom cell of C but C is also a direct edge of B
			ArrayList<CollageContainerFrame> cellDirectEdges = cell.getInverseEdgeCells(directEdge);
			for(CollageContainerFrame directEdgeCell : cellDirectEdges){
				if (!directEdgeCells.contains(directEdgeCell) && directEdgeCell != this){
					directEdgeCells.add(directEdgeCell);
				}
			}
		}
		
		// set delta and retrieve max resize change in non-active cell direction
		for (CollageContainerFrame cell : directEdgeCells){
			if (_edge == LEFT || _edge == RIGHT)
				maxDeltaX = Math.min(Math.abs(cell.setDeltaWidth(-_deltaX)), maxDeltaX);
			else
				maxDeltaY = Math.min(Math.abs(cell.setDeltaHeight(-_deltaY)), maxDeltaY);
		}
		commitResize(maxDeltaX, maxDeltaY);
	}
	
	private void commitResize(float _maxDeltaX, float _maxDeltaY){
		// The parent must be a CollageContainerRelative. Every frame child is visited; cells that
		// took no part in the drag have zero deltas, so signum gives 0 and their size stays as it
		// was.
		CollageContainerRelative collageContainer = (CollageContainerRelative) getParent();
		for (int i = 0; i < collageContainer.getChildCount(); ++ i){
			if (collageContainer.getChildAt(i) instanceof CollageContainerFrame){
				CollageContainerFrame cell = (CollageContainerFrame) collageContainer.getChildAt(i);
				float signX = Math.signum(cell.getDeltaWidth()), signY = Math.signum(cell.getDeltaHeight());
				cell.addWidth(_maxDeltaX * signX);
				cell.addHeight(_maxDeltaY * signY);
			}
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The tap detector only sees events while touch is enabled, and the event is dispatched
		// normally either way.
		if (mTouchEnabled)
			mSingleTapGestureDetector.onTouchEvent(ev);
	    return super.dispatchTouchEvent(ev);
	}

	
	public float setDeltaWidth(float _deltaWidth){
		mDeltaWidth = checkDeltaWidth(_deltaWidth);
		return mDeltaWidth;
	}
	
	public float setDeltaHeight(float _deltaHeight){
		mDeltaHeight = checkDeltaHeight(_deltaHeight);
		return mDeltaHeight;
	}
	
	
	/**
	 * Clamps a proposed change so the width stays between MINIMUM_SIZE_PERCENT of the parent and
	 * the full parent width; e.g. parent 1000, width 200 and delta -80 gives 120, below the 150
	 * minimum, so -50 is returned. The upper bound is skipped while the parent width is 0, and the
	 * parent must be a RelativeLayout.
	 */
	public float checkDeltaWidth(float _deltaWidth){
		RelativeLayout parent = (RelativeLayout) getParent();
		int minimumWidth = (int) (parent.getWidth() * MINIMUM_SIZE_PERCENT);
		if (mWidth + _deltaWidth < minimumWidth) // resized to less than minimum
			_deltaWidth = minimumWidth - mWidth;
		else if (parent.getWidth() > 0 && mWidth + _deltaWidth > parent.getWidth()) // exceed parent width
			_deltaWidth = parent.getWidth() - mWidth;
		return _deltaWidth;
	}
	
	
	/**
	 * Same as checkDeltaWidth, but each bound is pulled one pixel inward.
	 */
	public float checkDeltaHeight(float _deltaHeight){
		RelativeLayout parent = (RelativeLayout) getParent();
		int minimumHeight = (int) (parent.getHeight() * MINIMUM_SIZE_PERCENT);
		if (mHeight + _deltaHeight < minimumHeight) // resized to less than minimum
			_deltaHeight = minimumHeight - mHeight + 1;
		else if (parent.getHeight() > 0 && mHeight + _deltaHeight > parent.getHeight()) // exceed parent height
			_deltaHeight = parent.getHeight() - mHeight - 1; // minus one so there is always a non overlap edge
		return _deltaHeight;
	}
	
	
	/**
	 * A _parentWidth of -1 means the width is read from the parent. Without a parent, the minimum
	 * comes from MINIMUM_SIZE through Utils.withDensity and there is no upper bound. During an
	 * orientation change the width may exceed the parent. Layout params are written only when
	 * already set; otherwise only mWidth changes.
	 */
	public void setWidth(float _width, float _parentWidth, boolean _orientationChange){
		RelativeLayout parent = (RelativeLayout) getParent();
		if (_parentWidth == -1 && parent != null)
			_parentWidth = parent.getWidth();
		int minimumWidth = parent == null ? (int) Utils.withDensity(getContext(), MINIMUM_SIZE) : (int) (_parentWidth * MINIMUM_SIZE_PERCENT);
		mWidth = _width;
		if (mWidth < minimumWidth)
			mWidth = minimumWidth;
		if (parent != null && _parentWidth > 0 && mWidth > _parentWidth && !_orientationChange)
			mWidth = _parentWidth;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		if (lp != null){
			lp.width = (int) mWidth;
			setLayoutParams(lp);
		}
	}
	
	public void setWidth(float _width, boolean _orientationChange){
		setWidth(_width, -1, _orientationChange);
	}
	
	/**
	 * Every child must be a CollageView, since each one is cast without a check.
	 */
	public void enableTouch(){
		mTouchEnabled = true;
		for(int i = 0; i < getChildCount(); ++i){
			((CollageView) getChildAt(i)).enableTouch();
		}
		setClickable(true);
	}
	
	public void disableTouch(){
		mTouchEnabled = false;
		for(int i = 0; i < getChildCount(); ++i){
			((CollageView) getChildAt(i)).disableTouch();
		}
		setClickable(false);
	}
	
	public float getCurrentWidth(){
		return mWidth;
	}
	
	public float getCurrentHeight(){
		return mHeight;
	}
	
	/**
	 * Unlike setWidth, this needs layout params to be present. The delta is clamped again against
	 * the current width, the pending delta is cleared, and the first child, if it is a
	 * CollageView, is rescaled to the new bounds.
	 */
	public void addWidth(float _deltaWidth){
		_deltaWidth = checkDeltaWidth(_deltaWidth);
		mWidth += _deltaWidth;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		lp.width = (int) mWidth;
		setLayoutParams(lp);
		mDeltaWidth = 0.0f;
		if (getChildAt(0) instanceof CollageView)
			((CollageView) getChildAt(0)).rescale();
	}
	
	/**
	 * Mirrors setWidth for the vertical axis, with -1 meaning the parent's height is read.
	 */
	public void setHeight(float _height, float _parentHeight, boolean _orientationChange){
		RelativeLayout parent = (RelativeLayout) getParent();
		if (_parentHeight == -1 && parent != null)
			_parentHeight = parent.getHeight();
		int minimumHeight = parent == null ? (int) Utils.withDensity(getContext(), MINIMUM_SIZE) : (int) (_parentHeight * MINIMUM_SIZE_PERCENT);
		mHeight = _height;
		if (mHeight < minimumHeight)
			mHeight = minimumHeight;
		if (parent != null && _parentHeight > 0 && mHeight > _parentHeight && !_orientationChange)
			mHeight = _parentHeight;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		if (lp != null){
			lp.height = (int) mHeight;
			setLayoutParams(lp);
		}
	}
	
	public void setHeight(float _height, boolean _orientationChange){
		setHeight(_height, -1, _orientationChange);
	}
	
	/**
	 * Vertical counterpart of addWidth, clamped by checkDeltaHeight.
	 */
	public void addHeight(float _deltaHeight){
		_deltaHeight = checkDeltaHeight(_deltaHeight);
		mHeight += _deltaHeight;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		lp.height = (int) mHeight;
		setLayoutParams(lp);
		mDeltaHeight = 0.0f;
		if (getChildAt(0) instanceof CollageView)
			((CollageView) getChildAt(0)).rescale();
	}
	
	/**
	 * Adds a wrap-content CollageView and starts an asynchronous load of _picturePath into it
	 * through the shared ImageLoader.
	 */
	public void addCollageView(String _picturePath){
		final CollageView collageView = new CollageView(getContext());
		collageView.setBorderSize(0);
		collageView.setAdjustViewBounds(true);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		collageView.setLayoutParams(layoutParams);
		collageView.initMultiTouchListener();
		ViewTreeObserver vto = collageView.getViewTreeObserver(); 
		// The listener removes itself before rescaling, so rescale runs once, at the first
		// pre-draw after the view is added, when the view has been measured.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
		    public boolean onPreDraw() {
		        collageView.getViewTreeObserver().removeOnPreDrawListener(this);
		        collageView.rescale();
		        return true;
		    }
		});
		addView(collageView);
		mImageLoader.displayImage(_picturePath, collageView, mDisplayOptions);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Touch band in pixels; a point is in the band if it lies within this distance plus the
		// stroke width of any edge.
		int containerBorderTouchArea = (int) Utils.withDensity(getContext(), BORDER_TOUCH_AREA);
		if (mTouchEnabled){
			float deltaX, deltaY;
			switch (action){
				//
				// Touch Move Event
				//
				case MotionEvent.ACTION_MOVE:
					if (mContainerBorderMoving){
						deltaX = event.getX() - mContainerBorderStartX;
						deltaY = event.getY() - mContainerBorderStartY;
						// The edge is chosen again on every move from the current position,
						// testing left, then right, then top, then bottom, so a corner picks a
						// horizontal edge. Outside every band the previous choice is kept.
						if (event.getX() < containerBorderTouchArea + mBorderPaint.getStrokeWidth())
							mContainerBorderToMove = LEFT;
						else if (event.getX() > getWidth() - containerBorderTouchArea - mBorderPaint.getStrokeWidth())
							mContainerBorderToMove = RIGHT;
						else if (event.getY() < containerBorderTouchArea + mBorderPaint.getStrokeWidth())
							mContainerBorderToMove = TOP;
						else if (event.getY() > getHeight() - containerBorderTouchArea - mBorderPaint.getStrokeWidth())
							mContainerBorderToMove = BOTTOM; 
						// resize width
						if (mContainerBorderToMove == LEFT || mContainerBorderToMove == RIGHT){
							if (mContainerBorderToMove == LEFT){
								// Only an edge that has a neighbour can be dragged. Dragging the
								// left edge rightwards (positive deltaX) shrinks this cell and
								// grows the left neighbours.
								if (mInverseLeftCells.size() > 0){
									setDeltaWidth(-deltaX);
									resizeEdgeCells(mContainerBorderToMove, deltaX, 0);
								}
							}
							else if (mInverseRightCells.size() > 0){
								setDeltaWidth(deltaX);
								resizeEdgeCells(mContainerBorderToMove, -deltaX, 0);
							}
						}
						// resize height
						if (mContainerBorderToMove == TOP || mContainerBorderToMove == BOTTOM){
							if (mContainerBorderToMove == TOP && mInverseTopCells.size() > 0){
								setDeltaHeight(-deltaY);
								resizeEdgeCells(mContainerBorderToMove, 0, deltaY);
							}
							else if (mContainerBorderToMove == BOTTOM && mInverseBottomCells.size() > 0){
								setDeltaHeight(deltaY);
								resizeEdgeCells(mContainerBorderToMove, 0, -deltaY);
							}
						}
						// reset start
						if (mContainerBorderToMove == LEFT || mContainerBorderToMove == TOP){
							mContainerBorderStartX = event.getX() - deltaX;
							mContainerBorderStartY = event.getY() - deltaY;
						}
						else{
							mContainerBorderStartX = event.getX();
							mContainerBorderStartY = event.getY();
						}
					}
				break;
			
				//
				// Touch Up Event
				//
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// Ends the drag; invalidate redraws the border at the final sizes.
					mContainerBorderMoving = false;
					invalidate();
					break;
				
				//
				// Touch Down Event
				//
				case MotionEvent.ACTION_DOWN: 
					// A drag starts only when the down event lands in one of the four edge bands.
					if (event.getX() > getWidth() - containerBorderTouchArea - mBorderPaint.getStrokeWidth() || event.getX() < containerBorderTouchArea + mBorderPaint.getStrokeWidth() || event.getY() > getHeight() - containerBorderTouchArea - mBorderPaint.getStrokeWidth() || event.getY() < containerBorderTouchArea + mBorderPaint.getStrokeWidth() ){
						mContainerBorderMoving = true;
						mContainerBorderStartX = event.getX();
						mContainerBorderStartY = event.getY();
					}
					break;
				default:
					break;
			}
		}
		// Returning true consumes every event, including while touch is disabled.
		return true;
	}
	
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int borderTouchArea = (int) Utils.withDensity(getContext(), BORDER_TOUCH_AREA);
		// Taking the event from the children once a drag is running, or when the touch lands in an
		// edge band, keeps border drags away from the CollageView inside.
		return ( mContainerBorderMoving || event.getX() > getWidth() - borderTouchArea - mBorderPaint.getStrokeWidth() || event.getX() < borderTouchArea + mBorderPaint.getStrokeWidth() || event.getY() > getHeight() - borderTouchArea - mBorderPaint.getStrokeWidth() || event.getY() < borderTouchArea + mBorderPaint.getStrokeWidth() );
	}

}
