/*
 * Opens ImagePagerActivity with two image URLs and starting index 0, then checks that the pager
 * holds both pages and that the indicator reads position over count, before and after moving to
 * the second page.
 */
package com.quadevio.guanjiaxiaomei.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen viewer pages through the images it is given and counts them. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    @Test
    public void pagesThroughTheGivenImages() {
        Bundle extras = new Bundle();
        // The URLs go in as a CharSequence list under "urls", beside the type and index extras.
        extras.putCharSequenceArrayList("urls", new ArrayList<CharSequence>(Arrays.asList("http://img/1.jpg", "http://img/2.jpg")));
        Intent intent = new Intent().putExtra(ImagePagerActivity.IMAGE_TYPE, ImagePagerActivity.TYPE_URLS)
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, 0).putExtras(extras);
        Activity screen = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        TextView indicator = screen.findViewById(R.id.indicator);
        assertEquals(2, pager.getAdapter().getCount());
        // The indicator shows the one-based position: index 0 of 2 reads "1/2".
        assertEquals("1/2", indicator.getText().toString());

        pager.setCurrentItem(1);
        // The page-change callback runs on the main looper, so the indicator updates only after it
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", indicator.getText().toString());
    }
}
