package com.andview.refreshview;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The pull-to-refresh container calls refresh on a pull at the top and load more at the end of the list. */
@RunWith(RobolectricTestRunner.class)
public class XRefreshViewTest {

    private final List<String> calls = new ArrayList<>();

    private XRefreshView inScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_person_choose);
        XRefreshView refresh = activity.findViewById(R.id.rv_employee_refresh_view);
        refresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                calls.add("refresh " + isPullDown);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                calls.add("more");
            }
        });
        return refresh;
    }

    private static void touch(XRefreshView v, int action, float y) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 50, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void pullDownAtTheTopRefreshesOnceUntilStopped() {
        XRefreshView refresh = inScreen();
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 200);
        touch(refresh, MotionEvent.ACTION_UP, 400);
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        touch(refresh, MotionEvent.ACTION_UP, 400);
        assertEquals(1, calls.size());
        assertEquals("refresh true", calls.get(0));

        refresh.stopRefresh();
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 200);
        touch(refresh, MotionEvent.ACTION_UP, 400);
        assertEquals("refresh true", calls.get(1));
    }

    @Test
    public void reachingTheEndLoadsMoreUntilComplete() {
        XRefreshView refresh = inScreen();
        refresh.setPullLoadEnable(true);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            rows.add("row " + i);
        }
        ListView list = refresh.findViewById(R.id.lv_employee_list);
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, rows));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls.size());

        list.setSelection(59);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
        assertEquals("more", calls.get(0));

        refresh.stopLoadMore();
        refresh.setLoadComplete(true);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.setSelection(59);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
    }
}
