/*
 * Starts the test screen while the TestServer is running, taps click2 and expects et_input to show
 * the length text "总长度: 4".
 */
package com.quadevio.guanjiaxiaomei.ui.test;

import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 8: the test screen from the my page. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void theSplitButtonShowsTheCount() {
        TestServer.start();
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        screen.findViewById(R.id.click2).performClick();
        assertEquals("总长度: 4", ((TextView) screen.findViewById(R.id.et_input)).getText().toString());
    }
}
