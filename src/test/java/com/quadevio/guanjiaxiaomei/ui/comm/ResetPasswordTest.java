/*
 * Walks through the password reset flow: request a code for a mobile, read the code the stub
 * stored, enter it, then set a new password on the next screen. Success means the users row holds
 * the MD5 of the new password and the success screen shows the mobile. The second test covers a
 * wrong code, mismatched passwords refused on the phone, and a bad code sent with matching
 * passwords. That last case returns to the code screen and leaves the stored password as the MD5
 * of 123456.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.content.Intent;
import android.widget.EditText;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.util.MD5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: a forgotten password is reset with the code the server "sent" by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Waits for the code-sent toast, so the code is in the server's table before a test reads it.
     */
    private GetVerifyCodeActivity askCode(String mobile) {
        GetVerifyCodeActivity a = Robolectric.buildActivity(GetVerifyCodeActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_input_mobile)).setText(mobile);
        a.findViewById(R.id.btn_get_auth_code).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return a;
    }

    @Test
    public void theSmsCodeLetsTheUserSetANewPassword() {
        GetVerifyCodeActivity a = askCode("13800000001");
        // No SMS goes out; the code is read from the stub's smsCodes row for the mobile, and
        // String.valueOf accepts it whether stored as a number or as text.
        String code = String.valueOf(server.store.find("smsCodes", "mobile", "13800000001").get("code"));
        ((EditText) a.findViewById(R.id.etx_auth_code)).setText(code);
        a.findViewById(R.id.next_button).performClick();

        Intent next = waitForStart(a, ResetPsdActivity.class);
        ResetPsdActivity reset = Robolectric.buildActivity(ResetPsdActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.et_pwd)).setText("abc123");
        ((EditText) reset.findViewById(R.id.et_again_pwd)).setText("abc123");
        reset.findViewById(R.id.btn_submit).performClick();

        Intent done = waitForStart(reset, ReSetPwdSuccessActivity.class);
        Map<String, Object> user = server.store.find("users", "mobile", "13800000001");
        // The server keeps the MD5 of the password, so the expected value is hashed with the app's
        // own MD5Util.
        assertEquals(MD5Util.md5("abc123"), user.get("password"));
        assertTrue(text(Robolectric.buildActivity(ReSetPwdSuccessActivity.class, done).setup().get()).contains("13800000001"));
    }

    @Test
    public void aWrongCodeOrAMismatchedPasswordIsRefused() {
        GetVerifyCodeActivity a = askCode("13800000001");
        ((EditText) a.findViewById(R.id.etx_auth_code)).setText("000000x");
        a.findViewById(R.id.next_button).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Built directly with an auth_code of "1" the server rejects, so this screen is tested
        // without a valid code.
        ResetPsdActivity reset = Robolectric.buildActivity(ResetPsdActivity.class, new Intent()
                .putExtra("mobile_num", "13800000001").putExtra("auth_code", "1")).setup().get();
        ((EditText) reset.findViewById(R.id.et_pwd)).setText("abc123");
        ((EditText) reset.findViewById(R.id.et_again_pwd)).setText("abc124");
        reset.findViewById(R.id.btn_submit).performClick();
        // A mismatch is refused before any request, so the toast is checked straight after the
        // click.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true); // ButterKnife takes clicks again once the main looper has run
        ((EditText) reset.findViewById(R.id.et_again_pwd)).setText("abc123");
        reset.findViewById(R.id.btn_submit).performClick();
        // With matching passwords the request is sent, the server rejects the code, and the screen
        // goes back to the code screen.
        waitForStart(reset, GetVerifyCodeActivity.class);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The stored hash is unchanged, so a failed reset writes nothing.
        assertEquals(MD5Util.md5("123456"), server.store.find("users", "mobile", "13800000001").get("password"));
    }
}
