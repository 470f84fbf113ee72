/*
 * Runs SplashActivity with no login stored and answers the privacy dialog it shows. Accepting
 * stores the "isYinsiAgreed" flag and, once the main looper has run the splash's delayed step,
 * leads to login; a later start with a login stored shows no new dialog and goes to the main
 * screen. Refusing finishes the splash without starting anything.
 */
package com.quadevio.guanjiaxiaomei.ui.home;

import android.app.Dialog;
import android.os.Looper;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;
import com.quadevio.guanjiaxiaomei.ui.comm.LoginActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the first start asks for the privacy agreement, then goes to login or to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        LoginUtils.getInstance().clearLoginInfo(); // a first start: nobody logged in
    }

    /**
     * Moves the main looper's clock on by 1000 ms so the splash's delayed step runs. It then
     * requires the splash to be finishing and returns the class name of the screen it started; if
     * no screen was started, the lookup of its component fails.
     */
    private String nextScreen(SplashActivity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void acceptingTheAgreementStoresItAndOpensLogin() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog the splash showed on its first start.
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_agreement_confirm).performClick();
        assertTrue(SharedPrefsUtil.getValue(a, "isYinsiAgreed", false));
        assertEquals(LoginActivity.class.getName(), nextScreen(a));

        // the next start asks no more and, logged in, goes to the main screen
        ApprovalTest.login();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The latest dialog is still the first start's, so the second start opened none.
        assertEquals(agreement, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextScreen(again));
    }

    @Test
    public void refusingTheAgreementClosesTheApp() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement_cancel).performClick();
        assertTrue(a.isFinishing());
        assertFalse(SharedPrefsUtil.getValue(a, "isYinsiAgreed", false));
        // Refusing starts no screen at all.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
