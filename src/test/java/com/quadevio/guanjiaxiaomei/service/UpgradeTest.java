/*
 * Drives the upgrade flow from the settings screen against the stub server. A tap on the version
 * row starts a check that shows a dialog. Accepting the dialog starts and binds DownloadService,
 * and the test hands the service's binder to the app's connection itself. The download must end
 * with an install intent for the APK, given as a content URI from the app's file provider with
 * read access granted. A second test lowers the served version so that the check reports the app
 * as up to date.
 */
package com.quadevio.guanjiaxiaomei.service;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalTest;
import com.quadevio.guanjiaxiaomei.ui.comm.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the settings' version entry checks for a newer version and downloads it. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private StubServer server;
    private Application app;
    private SettingActivity setting;

    @Before
    public void setUp() {
        // Kept so the second test can edit the served update record.
        server = TestServer.start();
        // The version check runs as a logged-in user, so the test logs in before the settings
        // screen is built.
        ApprovalTest.login();
        app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so its views can be
        // clicked.
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // FileProvider keeps the folders of the first test's app in a static cache; each test has its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Clicks the version row and polls until an alert dialog is shown, then returns that dialog.
     */
    private AlertDialog checkVersion() {
        setting.findViewById(R.id.li_version).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() {
        // The external storage state is set to mounted before the check is started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the system binds the service once for its connection (Robolectric would call back for each bind)
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, DownloadService.class));
        AlertDialog notice = checkVersion();
        // The dialog shows the release notes from the seed update record.
        assertTrue(shadowOf(notice).getMessage().toString().contains("修复已知问题"));
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // the system starts the download service and hands its binder to the upgrade manager
        waitFor(() -> !shadowOf(app).getBoundServiceConnections().isEmpty());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, started).create();
        ServiceConnection conn = shadowOf(app).getBoundServiceConnections().get(0);
        // Because the component is declared unbindable, Robolectric does not deliver the binder,
        // so the test passes the created service's binder to the first connection by hand.
        conn.onServiceConnected(started.getComponent(), service.get().onBind(started));

        Intent[] install = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the lambda stores it in the
        // holder as it polls.
        waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // through the app's file provider, readable by the installer
        assertEquals("content://com.quadevio.guanjiaxiaomei.fileprovider", install[0].getData().getScheme() + "://" + install[0].getData().getAuthority());
        // The downloaded file name ends with the version from the seed record.
        assertTrue(install[0].getData().getPath().endsWith("guanjiatianluo_v1.1.0.apk"));
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theCurrentVersionIsSaidToBeTheLatest() {
        // Sets versionCode to 1 in the seed update record, so the check finds no newer version.
        server.store.table("appUpdate").get(0).put("versionCode", 1);
        setting.findViewById(R.id.li_version).performClick();
        // Passes once the latest toast shows the app's "no update" string.
        waitFor(() -> app.getString(R.string.soft_update_no).equals(ShadowToast.getTextOfLatestToast()));
    }
}
