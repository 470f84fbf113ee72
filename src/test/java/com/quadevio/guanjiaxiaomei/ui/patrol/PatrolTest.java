/*
 * Each test logs in against a stub server, grants location permissions and sets the "app.location"
 * system property to a fixed position, which tearDown clears again. The check-in tests build
 * PatrolCheckInActivity from an intent with is_from_patrol and a task id, answer its scanner
 * through scan, then read the patrol log and task the stub server stored. One test puts a shadow
 * step-detector sensor and a bound StepService in place first, so a single sensor event reaches
 * the screen as a step count. The point helper turns a stored point map into an "id flag" string
 * for short asserts.
 */
package com.quadevio.guanjiaxiaomei.ui.patrol;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.stepapi.StepService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.click;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.login;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.started;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.tapDialog;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.tapRow;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.text;
import static com.quadevio.guanjiaxiaomei.ui.employee.StaffScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patrol (tool code 15): the records, one patrol's route, and checking in at the route's points. */
@RunWith(RobolectricTestRunner.class)
public class PatrolTest {
    /**
     * Stub server returned by login; its store holds what the screens send, and the asserts read
     * it back.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = login();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Fixed position the check-in range is measured from in these tests; both location
        // permissions are granted just above so nothing stops the screen from asking for it.
        System.setProperty("app.location", "39.915,116.404");
    }

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so without this the fixed position would carry
        // into later test classes.
        System.clearProperty("app.location");
    }

    @Test
    public void recordOpensThatPatrolsRoute() {
        PatrolRecordActivity records = Robolectric.buildActivity(PatrolRecordActivity.class, new Intent()).setup().get();
        ListView list = records.findViewById(R.id.lv_patrol_list);
        waitFor(() -> text(list).contains("李强"));
        assertTrue(text(list).contains("夜间巡更线路"));

        // Robolectric only records the activity a tap starts; started(...) hands back that intent
        // so the route screen can be built from it.
        tapRow(list, 0);
        PatrolCheckInActivity route = Robolectric.buildActivity(PatrolCheckInActivity.class,
                started(records, PatrolCheckInActivity.class)).setup().get();
        waitFor(() -> text(route).contains("地下车库入口"));
        assertTrue(text(route).contains("已完成"));
        // This test sets up no step sensor, so the count shown comes from the loaded record
        // itself.
        assertEquals("2310步", ((TextView) route.findViewById(R.id.tv_step_count)).getText().toString());
    }

    /** Answers the code scanner the screen opened with this code. */
    private static void scan(Activity a, String code) {
        // The scanner must be started by this click before its intent can be taken off the
        // shadow's queue below.
        click(a, R.id.btn_scan_code);
        Intent scanner = shadowOf(a).getNextStartedActivityForResult().intent;
        // Returns the scanner's own intent with RESULT_OK and the code under "result", as
        // onActivityResult would receive it from a real scanner.
        shadowOf(a).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", code));
    }

    @Test
    public void checkingInAtEveryPointEndsThePatrolWithItsStepsAndItsTask() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = Shadow.extract(sensors);
        // The step detector is added before StepService is built, so it is already present when
        // the service looks for sensors.
        Sensor stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowSensors.addSensor(stepSensor);
        StepService steps = Robolectric.buildService(StepService.class).create().get();
        // Registers the service's binder for its component, so a bindService from the screen
        // connects to this created instance instead of starting a new one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class),
                steps.onBind(new Intent()));

        Intent intent = new Intent().putExtra("is_from_patrol", true).putExtra("task_id", 503);
        PatrolCheckInActivity a = Robolectric.buildActivity(PatrolCheckInActivity.class, intent).setup().get();
        waitFor(() -> text(a).contains("东门岗亭"));
        // One event with value 1: the screen must then show "1步" and the stored log a stepCount of
        // 1.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepSensor, new float[]{1}).build());
        waitFor(() -> "1步".equals(((TextView) a.findViewById(R.id.tv_step_count)).getText().toString()));

        // A code not in the point form is refused with a toast; the accepted codes carry the point
        // id before the underscore, 101 and 102, as the stored points show.
        scan(a, "not-a-code");
        assertEquals("二维码错误，请重新扫码", ShadowToast.getTextOfLatestToast());
        scan(a, "101_east");
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // Scanning the route's last point ends the patrol with no further tap.
        scan(a, "102_garage");
        // the server ends the patrol before it finishes its task; the screen says so once it has answered
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("本次巡更完毕"));

        // First log stored for task 503: status 1 for a normal end, and the single sensor event as
        // its step count.
        Map<String, Object> log = server.store.where("patrolLogs", "taskId", 503).get(0);
        assertEquals("1", String.valueOf(log.get("status")));
        assertEquals("1", String.valueOf(log.get("stepCount")));
        assertEquals("已完成", server.store.find("tasks", "id", 503).get("statusName"));
        // the phone stands at the east gate: the garage entrance, 140 m off, is out of the 50 m range
        List<?> points = (List<?>) log.get("points");
        assertEquals(2, points.size());
        // Trace: 101 was scanned at the fixed position and gets flag 0; 102 was scanned from the
        // same spot and gets flag 1.
        assertEquals("101 0", point(points.get(0)));
        assertEquals("102 1", point(points.get(1)));
    }

    @Test
    public void endingWithAPointMissedStopsThePatrolAbnormally() {
        // Task 6 is a different route: only the first point is scanned before the header button
        // asks to stop.
        Intent intent = new Intent().putExtra("is_from_patrol", true).putExtra("task_id", 6);
        PatrolCheckInActivity a = Robolectric.buildActivity(PatrolCheckInActivity.class, intent).setup().get();
        waitFor(() -> text(a).contains("东门岗亭"));
        scan(a, "101_east");
        click(a, R.id.header_right);
        tapDialog("异常终止");
        // Nothing on screen is checked here, so the wait is on the stored log turning to status 2,
        // the abnormal end.
        waitFor(() -> "2".equals(String.valueOf(server.store.where("patrolLogs", "taskId", 6).get(0).get("status"))));
    }

    /** Leaving the screen after the patrol has ended keeps nothing of it: the task opens a new patrol. */
    @Test
    public void endedPatrolIsNotResumedAfterLeaving() {
        Intent intent = new Intent().putExtra("is_from_patrol", true).putExtra("task_id", 6);
        PatrolCheckInActivity a = Robolectric.buildActivity(PatrolCheckInActivity.class, intent).setup().get();
        waitFor(() -> text(a).contains("东门岗亭"));
        scan(a, "101_east");
        click(a, R.id.header_right);
        tapDialog("异常终止");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("本次巡更完毕"));
        a.onBackPressed();

        // Same intent as before, so this is the task the ended patrol belonged to; it must load
        // fresh, with no earlier scan shown.
        PatrolCheckInActivity again = Robolectric.buildActivity(PatrolCheckInActivity.class, intent).setup().get();
        waitFor(() -> text(again).contains("东门岗亭"));
        assertFalse(text(again).contains("扫码成功"));
    }

    private static String point(Object p) {
        Map<?, ?> m = (Map<?, ?>) p;
        // Both fields are read as Number and cut to int, so the check holds whatever numeric type
        // the store keeps.
        return ((Number) m.get("patrolPointId")).intValue() + " " + ((Number) m.get("isUnNormal")).intValue();
    }
}
