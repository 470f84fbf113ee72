/*
 * Touch handler contract: consumes events, reports scaling state, and notifies one gesture
 * listener.
 */
package com.quadevio.guanjiaxiaomei.view.image.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
	public abstract boolean onTouchEvent(MotionEvent event);

	public abstract boolean isScaling();

	public abstract void setOnGestureListener(OnGestureListener listener);

}
