/*
 * Logs in through the login screen's fields and button against the stub server, then checks the
 * saved user, the locally cached home tools, and each refusal message. typeIn builds a new
 * LoginActivity on every call, so each attempt starts from an empty screen. The logout test logs
 * in through the shared helper and checks that the server's session row for the old token is gone.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.widget.EditText;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.data.greendao.OtherCacheDbManager;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;
import com.quadevio.guanjiaxiaomei.ui.home.MainActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: logging in with mobile and password (and its refusals), and logging out from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Fills mobile and password and clicks login, returning at once so each caller waits for what
     * it expects: a started screen or a toast.
     */
    private LoginActivity typeIn(String mobile, String pwd) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.ext_reg_mobile)).setText(mobile);
        ((EditText) a.findViewById(R.id.etx_reg_pwd)).setText(pwd);
        a.findViewById(R.id.login_button).performClick();
        return a;
    }

    @Test
    public void theAccountLogsInAndGetsItsTools() {
        LoginActivity a = typeIn("13800000001", "123456");
        waitForStart(a, MainActivity.class);
        assertEquals(1, LoginUtils.getInstance().getUserId());
        assertEquals("13800000001", LoginUtils.getInstance().getAccount());
        // The tools cached on the phone must number exactly the rows of the server's tools table.
        assertEquals(server.store.table("tools").size(), OtherCacheDbManager.init().getHomeTools().size());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyOneIsRefused() {
        LoginActivity a = typeIn("13800000001", "654321");
        // This toast text comes back from the server, so it is waited for.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        // The empty password and the seven-digit mobile are refused without a request: their
        // toasts are checked right after the click, with no wait.
        typeIn("13800000001", "");
        assertEquals("手机号,密码不能为空", ShadowToast.getTextOfLatestToast());
        typeIn("1380000", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        ApprovalTest.login();
        String token = LoginUtils.getInstance().getToken();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.btn_signout).performClick();
        // Signing out asks for confirmation in a dialog, and win_sure is its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.win_sure).performClick();
        waitForStart(a, LoginActivity.class);
        // After logout the stored user id drops to zero or below, and the server no longer finds a
        // session for the old token.
        assertTrue(LoginUtils.getInstance().getUserId() <= 0);
        assertNull(server.store.find("sessions", "token", token));
    }
}
