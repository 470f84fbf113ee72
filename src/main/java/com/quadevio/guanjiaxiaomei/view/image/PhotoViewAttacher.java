/*
 * Gives an ImageView pinch zoom, drag while zoomed, double-tap zoom, single tap and long press by
 * drawing the image through a matrix. mBaseMatrix fits the whole drawable, centered, into the
 * view. mSuppMatrix holds the user's zoom and pan, and apply() combines the two into mDrawMatrix
 * and sets it on the view. The attacher installs itself as the view's touch listener and passes
 * every event to both detectors. update() must run again after the drawable or the view size
 * changes; onTouch does this automatically while the base matrix is still identity.
 */
package com.quadevio.guanjiaxiaomei.view.image;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放、拖动、双击放大、单击和长按
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /**
     * Upper zoom bound relative to the fitted image; the lower bound is 1, which is the fitted
     * size.
     */
    private static final float MAX_SCALE = 4f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private View.OnLongClickListener mLongClickListener;

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps the factor so the scale stays within 1 to MAX_SCALE. Example: at scale 3,
                // a factor of 1.5 would give 4.5, so the factor becomes 4/3 and the scale lands on
                // 4.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 1f) {
                    factor = 1f / scale;
                }
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    // The tap is reported as a fraction of the displayed image: 0 at its left or
                    // top edge and 1 at its right or bottom edge, with values outside 0 to 1 for
                    // taps beside the image. With no rect or a zero size, 0 is reported.
                    float x = rect == null || rect.width() == 0 ? 0 : (e.getX() - rect.left) / rect.width();
                    float y = rect == null || rect.height() == 0 ? 0 : (e.getY() - rect.top) / rect.height();
                    mPhotoTapListener.onPhotoTap(mImageView, x, y);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin absorbs float error. A zoomed image resets to fit; otherwise the
                // scale doubles around the tap point.
                if (getScale() > 1.01f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging only moves the image while it is zoomed; at fitted size it stays put.
                if (getScale() > 1.01f) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClick(mImageView);
                }
            }
        });
        // Often runs before layout, when width and height are 0. The base matrix then stays
        // identity, and onTouch retries.
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    /**
     * 图片变化后重新计算：图片居中完整显示，缩放复位
     */
    public void update() {
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable d = mImageView.getDrawable();
        int vw = mImageView.getWidth();
        int vh = mImageView.getHeight();
        // If the drawable is missing, the view is not laid out yet or the drawable has no
        // intrinsic size, the base matrix stays identity, which onTouch treats as not yet fitted.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Fits the image on the first touch once a drawable exists; this also resets any user
        // zoom.
        if (mImageView.getDrawable() != null && mBaseMatrix.isIdentity()) {
            update();
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Every event is consumed, so the view's own click handling never runs, and taps arrive
        // through the gesture listener instead.
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // MSCALE_X of the user matrix alone gives the zoom relative to the fitted size; x and y
        // stay equal because only equal scales are posted.
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's bounds through the full draw matrix, which gives where the image
        // sits in view coordinates.
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    private void apply() {
        // The base matrix comes first and the user matrix is post-concatenated, so zoom and pan
        // act in view coordinates after fitting.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }
}
