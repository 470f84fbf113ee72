/*
 * Tests the face attendance screens against the StubServer returned by login, with camera and
 * storage permissions granted. PreviewFaceResultActivity asks for a photo. takePhoto answers that
 * request with a solid-colour JPEG written where the camera was told to save it. The tests then
 * wait for the recognition text and, where staff were found, clock them in and check the stored
 * rows. Native graphics mode lets the Bitmap really be drawn and compressed. The face-set list and
 * RecordActivity's clock state are covered too.
 */
package com.quadevio.guanjiaxiaomei.ui.work;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.util.img.PictureUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.login;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.tapDialog;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.text;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Face attendance (tool code 27): a photo finds the staff in it, who are clocked in; the record is
 * listed. And the attendance calendar of the "my" page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceAttendanceTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the folders of the first test's app in a static cache; each test has its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Answers the camera the screen opened with a photo of one colour. */
    private static void takePhoto(Activity a, int color) throws Exception {
        // The screen's camera request must be an image capture that carries an output Uri.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // The photo is written into PictureUtil's camera folder, named after the output Uri's last
        // path segment, where the screen is expected to read it.
        try (OutputStream os = new FileOutputStream(new File(PictureUtil.getCameraDir(), out.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // The data is null: with EXTRA_OUTPUT the picture lives in the file, not in the result
        // intent.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void recognisedStaffAreClockedInAndListed() throws Exception {
        PreviewFaceResultActivity a = Robolectric.buildActivity(PreviewFaceResultActivity.class, new Intent()).setup().get();
        TextView result = a.findViewById(R.id.tv_result);
        // Waits until the screen has asked for a photo before answering it.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        takePhoto(a, Color.BLUE);
        waitFor(() -> result.getText().toString().startsWith("到岗人员："));
        // For the blue photo the server is expected to find exactly one person, as the "1人" count
        // shows.
        assertEquals("到岗人员：1人；赵刚。", result.getText().toString());

        a.findViewById(R.id.bt_bottom_right).performClick();
        tapDialog("上班打卡");
        waitFor(() -> "打卡成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> rows = server.store.table("faceAttendance");
        // The newest faceAttendance row, the last in the table, is the clock-in just made.
        Map<String, Object> row = rows.get(rows.size() - 1);
        assertEquals("赵刚", row.get("staffNameStr"));
        assertEquals("上班", row.get("faceAttendanceTypeName"));
        // 赵刚's own attendance and duty state
        assertEquals(1, server.store.where("attendance", "userId", 4).size());
        assertEquals(1, server.store.find("users", "userId", 4).get("workStatus"));

        AttendanceHistoryActivity history = Robolectric.buildActivity(AttendanceHistoryActivity.class, new Intent()).setup().get();
        ListView list = history.findViewById(R.id.lv_list_attendance);
        waitFor(() -> text(list).contains("1人 上班") && text(list).contains("赵刚"));
    }

    /** With two face sets the user picks one; the photo preview and its buttons then show. */
    @Test
    public void aFaceSetPickedFromTheListShowsThePreview() throws Exception {
        // A second face set for zone 1; with two sets the preview stays hidden until one is
        // picked.
        Map<String, Object> guards = new LinkedHashMap<>();
        guards.put("faceSetId", "fs-2");
        guards.put("zoneId", 1);
        guards.put("categoryPoolName", "保安部");
        guards.put("categoryPoolId", 13);
        guards.put("face", new ArrayList<>());
        server.store.insert("faceSets", guards);
        PreviewFaceResultActivity a = Robolectric.buildActivity(PreviewFaceResultActivity.class, new Intent()).setup().get();
        ListView sets = a.findViewById(R.id.lv_face_set_list);
        waitFor(() -> sets.getAdapter().getCount() == 2);
        assertEquals(View.GONE, a.findViewById(R.id.ll_preview_layout).getVisibility());

        // Picking the first set starts the camera and swaps the list for the preview layout.
        shadowOf(sets).performItemClick(0);
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_preview_layout).getVisibility());
        assertEquals(View.GONE, sets.getVisibility());
    }

    @Test
    public void attendanceCalendarShowsTheClockStateOfTheServer() {
        // Resets the shared static App.work_status first, so the expected "点击下班" text has to come
        // from the server's state for uid 1.
        App.work_status = 0;
        RecordActivity a = Robolectric.buildActivity(RecordActivity.class, new Intent().putExtra("uid", 1)).setup().get();
        waitFor(() -> "点击下班".equals(((TextView) a.findViewById(R.id.btn_update)).getText().toString()));
    }

    @Test
    public void photoOfNobodyKnownFindsNoStaffAndCannotClockIn() throws Exception {
        // Counted first, to show that a failed clock-in adds no record.
        int records = server.store.table("faceAttendance").size();
        PreviewFaceResultActivity a = Robolectric.buildActivity(PreviewFaceResultActivity.class, new Intent()).setup().get();
        TextView result = a.findViewById(R.id.tv_result);
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        takePhoto(a, Color.GREEN);
        waitFor(() -> result.getText().toString().startsWith("到岗人员："));
        assertEquals("到岗人员：0人；", result.getText().toString());
        // With nobody recognised, the clock-in is refused with the toast and no faceAttendance row
        // is added.
        a.findViewById(R.id.bt_bottom_right).performClick();
        assertEquals("请先识别员工", ShadowToast.getTextOfLatestToast());
        assertEquals(records, server.store.table("faceAttendance").size());
    }
}
