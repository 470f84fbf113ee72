/*
 * After the TestServer starts and ApprovalTest.login runs, opens WebViewActivity with a url and a
 * title extra. It checks that the web view was given exactly that url and that the title text
 * appears on the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.web;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: web pages open in the app's web view with their title. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Before
    public void setUp() {
        TestServer.start();
        ApprovalTest.login();
    }

    @Test
    public void thePageOfTheServerIsLoaded() {
        // The page url is built from the running server's base address.
        String url = TestServer.start().base() + "html/html?h5Id=1788";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "服务协议")).setup().get();
        // The web view has no id here; it is read as the first child of web_view_group.
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.web_view_group)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertTrue(text(web).contains("服务协议"));
    }
}
