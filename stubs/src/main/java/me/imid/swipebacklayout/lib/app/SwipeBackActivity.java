/*
 * Stand-in for the SwipeBackLayout library's SwipeBackActivity (no registry here serves it):
 * an AppCompatActivity whose swipe-from-the-left-edge gesture closes the screen. Only the
 * members the app calls.
 */
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

public class SwipeBackActivity extends AppCompatActivity {

    private boolean swipeBackEnable = true;
    private float downX = -1;
    private float downY;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /**
     * The page stays put until release here, unlike the library, which slides it with the finger.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            float edge = 20 * getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX() <= edge ? ev.getX() : -1;
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // a swipe that starts at the left edge and goes right over a third of the screen
                    if (downX >= 0 && ev.getX() - downX > getResources().getDisplayMetrics().widthPixels / 3f
                            && Math.abs(ev.getY() - downY) < ev.getX() - downX) {
                        downX = -1;
                        finish();
                        return true;
                    }
                    downX = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
