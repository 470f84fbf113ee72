package com.quadevio.guanjiaxiaomei.ui.charge.park;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkManagerListActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waiting for the server's answers and reading what the park and store screens show. */
public final class Screens {
    private Screens() {
    }

    /**
     * Taps a view once the screen has settled. ButterKnife's click listeners ignore taps until a
     * runnable they post to the main looper has run, so the looper is idled first.
     */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** Re-arms ButterKnife's clicks, which a test that ended right after a tap leaves disarmed. */
    public static void rearmClicks() {
        try {
            // The field is static, hence the null target. If it cannot be found, every test's
            // setUp fails with IllegalStateException.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops the Volley requests a test leaves running, so that no answer reaches the next test's app. */
    public static void cancelRequests() {
        // The filter accepts every request, so the whole queue is cancelled.
        VolleyManager.getQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    /** Idles the main looper until every Volley request sent so far has been answered. */
    public static void waitForRequests() {
        // A lambda cannot assign a local variable, so the count lives in a one-element array.
        int[] open = new int[1];
        waitFor(() -> {
            open[0] = 0;
            // The filter returns false, so nothing is cancelled; cancelAll is used only to visit
            // and count the requests still in the queue.
            VolleyManager.getQueue().cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    open[0]++;
                    return false;
                }
            });
            // A count of 0 means every request sent so far has finished.
            return open[0] == 0;
        });
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        // The 10 s limit is measured on the wall clock. The 20 ms sleep between polls gives
        // background threads time to deliver answers.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that holds on the last
            // idle still passes.
            assertTrue("timed out waiting for the screen", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the next activity the screen starts and returns its intent. */
    public static Intent waitForStart(Activity a, Class<?> target) {
        return waitForStart(a, target.getName());
    }

    public static Intent waitForStart(Activity a, String target) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept from the same call
        // that tested it.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // Class names are compared, so a target can be given as a string. The failure message
        // shows the class that was actually started.
        assertTrue(next[0].getComponent().getClassName(), next[0].getComponent().getClassName().equals(target));
        return next[0];
    }

    /** All the text a view shows, its children's and its adapter's rows included. */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    public static String text(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        // Invisible and gone views are skipped, so hidden text never matches.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        // Adapter rows are built afresh with a null convertView, so rows not laid out on screen
        // are read too. The AdapterView's own children are not walked.
        if (v instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) v), sb);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Taps the view that shows exactly this text. */
    public static void clickText(View root, String label) {
        View v = find(root, label);
        assertTrue("no view shows " + label, v != null);
        tap(v);
    }

    private static View find(View v, String label) {
        // Only an exact match counts; the first match in depth-first order wins.
        if (v instanceof TextView && label.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the parking list's "添加" menu (its entries come from the server) and taps an entry. */
    public static Intent addMenu(String entry, Class<?> target) {
        ParkManagerListActivity list = Robolectric.buildActivity(ParkManagerListActivity.class, new Intent())
                .setup().get();
        TextView add = list.findViewById(R.id.header_right);
        // The button shows "添加" and becomes visible only once the menu entries have arrived.
        waitFor(() -> "添加".contentEquals(add.getText()) && add.getVisibility() == View.VISIBLE);
        tap(add);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(menu.getContentView(), entry);
        return waitForStart(list, target);
    }

    /** Taps the row of a list, as the user does. */
    public static void clickRow(AdapterView<?> list, int position) {
        // A fresh row view is built for the click, and the id passed is the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
