/*
 * Provides a swipe-to-reveal row: the first child is the content and the second child is an action
 * area revealed by dragging the content left. A ViewDragHelper captures either child, clamps its
 * position, and shifts the other child by the same dx so both move together. On release, the row
 * snaps fully open or closed, decided by fling velocity or by the halfway point. computeScroll
 * keeps the settle animation running frame by frame. State changes reach the listener only when
 * the state actually differs, and the layout needs at least two children.
 */
package com.quadevio.guanjiaxiaomei.view.swipe;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class SlideSwipeLayout extends LinearLayout{
	private ViewDragHelper viewDragHelper;
	//滑动关闭到临界速度
	private float criticalVel;
	private View leftView,rightView;
	private GestureDetector gestureDetector;
	//右边视图的宽度
	private int rightWidth;
	/**
	 * Starts as CLOSE, and is written only by updateState.
	 */
	SwipeState currentState=SwipeState.CLOSE;
	private OnSwipeStateChangedListener mOnSwipeStateChangedListener;
	public void setOnSwipeStateChangedListener(
			OnSwipeStateChangedListener mOnSwipeStateChangedListener) {
		this.mOnSwipeStateChangedListener = mOnSwipeStateChangedListener;
	}

	/**
	 * 是否可以拖动
	 */
	private boolean mSiwpeChange = true;

	/**
	 * 开启关闭侧滑
	 */
	public void setSwipeChange(boolean isSwipeChange){
		mSiwpeChange = isSwipeChange;
	}


	public static enum SwipeState{
		CLOSE,OPEN,DRAGING
	}
	public static interface OnSwipeStateChangedListener{
		public void onSwipeStateChanged(SlideSwipeLayout slideSwipeLayout,SwipeState state );
	}

	private GestureDetector.OnGestureListener gestureListener=new GestureDetector.SimpleOnGestureListener(){


		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {

			// If the horizontal movement dominates, for example distanceX 12 against distanceY 5,
			// ancestors are told not to intercept, so a scrolling parent does not take over the
			// swipe.
			if(Math.abs(distanceX)>Math.abs(distanceY)){
				requestDisallowInterceptTouchEvent(true);

			}

			return false;
		}



	};
	public SlideSwipeLayout(Context context) {
		this(context,null);
	}
	public SlideSwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	private void init() {
		viewDragHelper = ViewDragHelper.create(this, callback);
		criticalVel=160.0f*getResources().getDisplayMetrics().density;
		gestureDetector=new GestureDetector(getContext(), gestureListener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While swiping is enabled, the drag helper gets first chance at every event, so a
		// horizontal swipe can be taken from child views before they consume it.
		return mSiwpeChange && viewDragHelper.shouldInterceptTouchEvent(ev)?true:super.onInterceptTouchEvent(ev);
	}

	/**
	 * Returning true while swiping is enabled keeps the following MOVE and UP events coming here,
	 * which the drag helper needs to track and release the drag.
	 */
	@Override
	public boolean onTouchEvent( MotionEvent event) {
		if(mSiwpeChange){
			viewDragHelper.processTouchEvent(event);
			gestureDetector.onTouchEvent(event);
		}else{
			return super.onTouchEvent(event);
		}
		return true;
	}
	private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {


		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return true;
		}



		// The nonzero ranges let the helper's slop check pass over clickable children; vertical
		// movement stays at 0 because the vertical clamp falls back to the base callback.
		@Override
		public int getViewHorizontalDragRange(View child) {
			return 1;
		}



		@Override
		public int getViewVerticalDragRange(View child) {
			return 1;
		}



		// With width 1080 and rightWidth 200, the content is kept within -200..0 and the action
		// area within 880..1080, so the two ranges mirror each other.
		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			if (child == leftView) {
				if (left < -rightWidth) {
					left = -rightWidth;
				} else if (left > 0) {
					left = 0;
				}
			} else if (child == rightView) {
				if (left > getWidth()) {
					left = getWidth();
				} else if (left < getWidth() - rightWidth) {
					left = getWidth() - rightWidth;
				}
			}
			return left;
		}



		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			return super.clampViewPositionVertical(child, top, dy);
		}



		@Override
		public void onViewDragStateChanged(int state) {
			// Once settling ends, the content's left edge decides the state: 0 means CLOSE,
			// -rightWidth means OPEN, and any other position is reported as DRAGING.
			if(state==ViewDragHelper.STATE_IDLE){
				if(leftView.getLeft()==0){
					updateState(SwipeState.CLOSE);
				}else if(leftView.getLeft()==-rightWidth){
					updateState(SwipeState.OPEN);
				}else{
					updateState(SwipeState.DRAGING);
				}
			}

		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top,
				int dx, int dy) {
			// Offsets the other child by the same dx so that both children slide as one strip.
			if(changedView==leftView){
				rightView.offsetLeftAndRight(dx);
			}else if(changedView==rightView){
				leftView.offsetLeftAndRight(dx);
			}

			if (android.os.Build.VERSION.SDK_INT <= 10) {     // version <= 2.3.3
				invalidate();
			}
			// Fires on every movement, but updateState notifies the listener only on the first
			// change into DRAGING.
			updateState(SwipeState.DRAGING);
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// Fast rightward flings close the row and fast leftward flings open it; otherwise the
			// halfway point decides, so with rightWidth 200 a left of -120 opens and -80 closes.
			if(xvel>criticalVel){
				close();
			}else if(xvel<-criticalVel){
				open();
			}else{
				if(leftView.getLeft()<-rightWidth/2){
					open();
				}else{
					close();
				}
			}
		}
	};

	private void updateState(SwipeState state) {

		if(currentState!=state){
			currentState=state;
			if(mOnSwipeStateChangedListener!=null){
				mOnSwipeStateChangedListener.onSwipeStateChanged(this, state);
			}
		}
	}



	public void open(){
		
		// Only the content child is slid; the action area follows through onViewPositionChanged,
		// and the invalidate starts the computeScroll loop.
		if(viewDragHelper.smoothSlideViewTo(leftView, -rightWidth, 0)){
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}
	public void close(){
		
		if(viewDragHelper.smoothSlideViewTo(leftView, 0, 0)){
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/**
	 * 持续动画
	 */
	@Override
	public void computeScroll() {
		// Passing true defers the idle-state callback out of the draw pass; the loop stops once
		// settling reports that it is done.
		if(viewDragHelper.continueSettling(true)){
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}
	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
		// Child order is fixed: index 0 is the content and index 1 is the action area.
		leftView=getChildAt(0);
		rightView=getChildAt(1);
		// The width is still 0 right after inflation, so it is read after the first layout pass.
		rightView.post(new Runnable() {
			@Override
			public void run() {
				rightWidth=rightView.getWidth();
			}
		
		});

	}

}
