/*
 * Receives drag offsets, the start point and velocity of a fling, and a scale factor with its
 * focus point.
 */
package com.quadevio.guanjiaxiaomei.view.image.gestures;

public interface OnGestureListener {
	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX, float velocityY);

	public void onScale(float scaleFactor, float focusX, float focusY);
}
