/*
 * Base screen for the app's activities. onCreate applies status-bar styling, builds one shared
 * progress dialog and registers the activity with AppManager. onDestroy removes that registration,
 * drops pending handler work and unsubscribes everything collected through addRxBus. Touch
 * dispatch swallows an ACTION_DOWN that arrives within 300 ms of the last accepted one, and it
 * hides the soft keyboard when a tap lands outside the focused EditText. Dialog display is gated
 * by canShow: reShowWait sets it and posts the show, while dismiss clears it so a show that is
 * still pending is skipped.
 */
package com.quadevio.guanjiaxiaomei.ui.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.other.AppManager;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import rx.Subscription;

/**
 * Activity基类
 *
 */
public class BaseProgressActivity extends SwipeBackActivity {

    // RxBus
    private List<Subscription> mSubscriptions = new ArrayList<>();
    /**
     * Created in onCreate with the progress message and outside-touch cancel disabled; reShowWait
     * rebuilds it if it has been set to null.
     */
    public ProgressDialog progressDialog;
    /**
     * Read by the posted show runnable; dismiss clears it so a show queued by reShowWait but not
     * yet run does nothing.
     */
    private boolean canShow = true;
    private boolean needReport;
    /**
     * Runnables posted here run on the thread that built the activity, normally the main thread;
     * onDestroy empties its queue.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress));
        progressDialog.setCanceledOnTouchOutside(false);
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * Time of the last ACTION_DOWN that was let through; only isFastDoubleClick writes it.
     */
    private long lastClickTime = 0;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean canEvent;
        // The && short-circuits, so the 300 ms check and its timestamp update happen only on
        // ACTION_DOWN; a swallowed down returns true undispatched, while later MOVE/UP events
        // still go through super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isFastDoubleClick()) {
            canEvent = true;
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                // Hide only when focus is on an EditText and the touch falls outside it, so
                // tapping inside the field keeps the keyboard open.
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
            canEvent = super.dispatchTouchEvent(ev);
        }
        return canEvent;
    }

    /**
     * Compares the touch point with the focused view's window rectangle, for example view at (10,
     * 200) sized 100 by 40 gives left 10, right 110, top 200, bottom 240, so a touch at (50, 220)
     * returns false and (50, 300) returns true; edges count as outside because the comparisons are
     * strict, and null or non-EditText views return false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view that is not attached to a window has a null token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Accepted taps move lastClickTime and blocked ones do not, for example accepted at 1000, a
     * tap at 1200 is blocked (200 ms), a tap at 1350 is accepted (350 ms) and becomes the new
     * reference.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD <= 300) {
            return true;
        } else {
            lastClickTime = time;
        }
        return false;
    }

    /**
     * Each header helper needs the current layout to contain the referenced id, otherwise
     * findViewById returns null and the call throws; call them after setContentView.
     */
    protected void setTitle(String title) {
        TextView header_title = (TextView) findViewById(R.id.header_title);
        header_title.setText(title);
    }

    /**
     * Also shows the right text view with empty text, but only the image gets the click listener.
     */
    protected void setRightImg(int rightImgId, View.OnClickListener click) {
        ImageView header_right = (ImageView) findViewById(R.id.header_right_img);
        TextView rightTv = (TextView) findViewById(R.id.header_right);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("");
        header_right.setVisibility(View.VISIBLE);
        header_right.setImageResource(rightImgId);
        header_right.setOnClickListener(click);
    }

    protected void setRightNoImg() {
        ImageView header_right = (ImageView) findViewById(R.id.header_right_img);
        header_right.setVisibility(View.GONE);
    }

    protected void setLeftBack() {
        View view = findViewById(R.id.header_left);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finishAnim();
            }
        });
    }

    /**
     * Icon and text share the same listener, so a tap on either triggers it.
     */
    protected void setRightImgAndTv(int rightImgId, final String right, View.OnClickListener click) {
        ImageView head_right = (ImageView) findViewById(R.id.header_right_img);
        head_right.setImageResource(rightImgId);
        TextView rightTv = (TextView) findViewById(R.id.header_right);
        rightTv.setText(right);
        head_right.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        head_right.setOnClickListener(click);
        rightTv.setOnClickListener(click);
    }

    protected void setRightNothing() {
        ImageView head_right = (ImageView) findViewById(R.id.header_right_img);
        TextView rightTv = (TextView) findViewById(R.id.header_right);
        head_right.setVisibility(View.GONE);
        rightTv.setVisibility(View.GONE);
    }

    /**
     * Casts header_left to TextView, unlike setLeftBack which accepts any View, then clears its
     * text.
     */
    protected void setLeftNoTitle() {
        TextView view = (TextView) findViewById(R.id.header_left);
        view.setText("");
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finishAnim();
            }
        });
    }

    protected void setRight(final String right, View.OnClickListener click) {
        TextView header_right = (TextView) findViewById(R.id.header_right);
        header_right.setText(right);
        header_right.setVisibility(View.VISIBLE);
        header_right.setOnClickListener(click);
    }

    protected void setRight(final String right) {
        TextView header_right = (TextView) findViewById(R.id.header_right);
        header_right.setText(right);
        header_right.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing canShow first makes a show already posted by reShowWait skip itself even if the
     * dialog is not yet visible.
     */
    @TargetApi(17)
    public void dismiss() {
        canShow = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only swaps the message and allows outside-touch cancel; it does not show the dialog.
     */
    protected void setFailed() {
        if (progressDialog != null) {
            progressDialog.setMessage(getString(R.string.progress_fail));
            progressDialog.setCanceledOnTouchOutside(true);
        }
    }

    public void setFailed(String text) {
        if (progressDialog != null) {
            progressDialog.setMessage(text);
            progressDialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * The show is posted instead of called directly, and the runnable rechecks isFinishing and
     * canShow when it runs, so a dismiss or finish in between cancels it; the dialog can be
     * cancelled with back but not by touching outside.
     */
    public void reShowWait() {
        canShow = true;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请稍后");

        handler.post(new Runnable() {

            @Override
            public void run() {
                if (!isFinishing() && canShow) {
                    progressDialog.show();
                }
            }
        });
    }

    protected long lastRefreshTime;

    @Override
    protected void onResume() {
        super.onResume();
        if (needReport) {
            needReport = false;

        }
        // Paired with the onPause call using the same class-name key.
        UMUtils.onResume(this, getLocalClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back always ends the screen with the slide-out animation.
        finishAnim();
    }

    /**
     * Held until onDestroy, which unsubscribes each one that is still subscribed.
     */
    protected void addRxBus(Subscription rxBusSubscription) {
        mSubscriptions.add(rxBusSubscription);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        // Removes any pending show runnables so none touch the dialog after destruction.
        handler.removeCallbacksAndMessages(null);
        for (int i = 0; i < mSubscriptions.size(); i++) {
            Subscription sub = mSubscriptions.get(i);
            if (!sub.isUnsubscribed()) {
                sub.unsubscribe();
            }
        }
        super.onDestroy();
    }

    public void finishAnim() { // 按照入栈方式退出
        finish();
        // overridePendingTransition must follow finish to replace the default exit transition.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Call right after startActivity so the override applies to the transition just requested.
     */
    public void startAnim() { // 按照出栈方式启动
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Unlike reShowWait, this needs progressDialog to be non-null.
     */
    public void reShow() {
        canShow = true;
        progressDialog.setCanceledOnTouchOutside(false);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (canShow) {
                }
            }
        }, 1000);
    }

}
