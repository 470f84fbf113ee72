/*
 * Drives the quality-management screens under Robolectric against the StubServer that login()
 * returns. Screens are built one at a time: each test takes the Intent a screen started (started)
 * and builds the next screen from it, so both the extras passed between screens and what is shown
 * get checked. The paths covered are menu to event list to an event's detail, and creating an
 * event through the kind menu to the item picker. waitFor polls for text that arrives
 * asynchronously, and server.store shows the rows the server kept.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

/** Quality management (tool code 31): the event list, creating an event and adding items, an event's detail. */
@RunWith(RobolectricTestRunner.class)
public class QualityEventTest {
    /**
     * Kept from setUp so tests can read the server's rows through store.where and store.find.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Runs before each test, so every screen starts signed in against this server.
        server = login();
    }

    @Test
    public void menuOpensTheEventListAndAnEventItsDetail() {
        QualityManagerActivity menu = Robolectric.buildActivity(QualityManagerActivity.class, new Intent()).setup().get();
        // Clicking the row only records a start request; started() returns that Intent so the list
        // can be built with its extras.
        click(menu, R.id.rl_quality_check);
        QualityEventListActivity list = Robolectric.buildActivity(QualityEventListActivity.class,
                started(menu, QualityEventListActivity.class)).setup().get();
        ListView events = list.findViewById(R.id.lv_quality_event_list);
        // The events arrive asynchronously, so the title is polled for first; the 合格率:100% check
        // is safe only once it has appeared.
        waitFor(() -> text(events).contains("十二月品质检查"));
        assertTrue(text(events).contains("合格率:100%"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.btn_create).getVisibility());

        // The first row must start the detail with qc_id 1 and biz_type ALL, the extras the next
        // test builds by hand.
        tapRow(events, 0);
        Intent detail = started(list, CheckEventDetailActivity.class);
        assertEquals(1, detail.getIntExtra("qc_id", 0));
        assertEquals("ALL", detail.getStringExtra("biz_type"));
    }

    @Test
    public void eventDetailSplitsPendingAndCheckedItemsAndRemovesOne() {
        // Built directly with the extras a list row sends, so this test does not depend on the
        // list screen.
        CheckEventDetailActivity a = Robolectric.buildActivity(CheckEventDetailActivity.class,
                new Intent().putExtra("qc_id", 1).putExtra("biz_type", "ALL")).setup().get();
        waitFor(() -> text(a).contains("厨房水龙头漏水"));
        // The detail opens on the pending tab: one pending item, 2 in total, and the checked item
        // not shown.
        assertTrue(text(a).contains("待品检 1"));
        assertTrue(text(a).contains("全部(2)"));
        assertFalse(text(a).contains("夜间装修噪音扰民"));

        click(a, R.id.btn_already_quality);
        // The checked tab must both show the checked item and hide the pending one, proving the
        // list is replaced rather than appended to.
        waitFor(() -> text(a).contains("夜间装修噪音扰民") && !text(a).contains("厨房水龙头漏水"));

        click(a, R.id.btn_wait_quality);
        ListView items = a.findViewById(R.id.lv_check_event_list);
        waitFor(() -> text(a).contains("厨房水龙头漏水"));
        // Asks the adapter for the first data row's view, offset by getHeaderViewsCount, so the
        // remove button tapped belongs to a real item and not a header.
        View row = items.getAdapter().getView(items.getHeaderViewsCount(), null, items);
        row.findViewById(R.id.tv_remove_view).performClick();
        waitFor(() -> text(a).contains("待品检 0"));
        // The removal is confirmed on the server too: event 1 keeps one item, down from the two
        // counted as 全部(2).
        assertEquals(1, server.store.where("qualityItems", "qcId", 1).size());
    }

    @Test
    public void createdEventCollectsTheItemsPicked() {
        CreateQualityEventActivity create = Robolectric.buildActivity(CreateQualityEventActivity.class, new Intent()).setup().get();
        click(create, R.id.submit);
        // With no title, submit is refused with a toast before anything is sent.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.et_title)).setText("一月品质检查");
        click(create, R.id.submit);
        // With a title, submit asks for confirmation, and tapDialog presses 确认.
        tapDialog("确认");
        // the server keeps the event before its answer reaches the screen, which opens the add screen then
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        // The new event is found by its title to learn the qcId the server gave it, which the add
        // screen must receive as qc_id.
        Map<String, Object> event = server.store.find("qualityEvents", "qcTitle", "一月品质检查");
        Intent add = started(create, QualityEventAddActivity.class);
        assertEquals(((Number) event.get("qcId")).intValue(), add.getIntExtra("qc_id", 0));

        QualityEventAddActivity kinds = Robolectric.buildActivity(QualityEventAddActivity.class, add).setup().get();
        click(kinds, R.id.rl_baoxiu);
        Intent repairs = started(kinds, AddQualityItemListActivity.class);
        // The repair kind opens the picker with task_from REPAIR_CENTER.
        assertEquals("REPAIR_CENTER", repairs.getStringExtra("task_from"));
        AddQualityItemListActivity pick = Robolectric.buildActivity(AddQualityItemListActivity.class, repairs).setup().get();
        ListView list = pick.findViewById(R.id.lv_quality_list);
        waitFor(() -> text(list).contains("厨房水龙头漏水"));
        click(pick, R.id.btn_add_quality);
        // Adding with nothing checked is refused with a toast.
        assertEquals("请选择品检项", ShadowToast.getTextOfLatestToast());

        click(pick, R.id.cb_check_all);
        assertTrue(((CheckBox) pick.findViewById(R.id.cb_check_all)).isChecked());
        click(pick, R.id.btn_add_quality);
        // Check-all marks every row; the picker finishes once the add succeeds, so the store is
        // read only after isFinishing.
        waitFor(pick::isFinishing);
        Map<String, Object> item = server.store.find("qualityItems", "qcId", event.get("qcId"));
        // The item kept for the new event carries the repair's bizType and its content.
        assertEquals("REPAIR", item.get("bizType"));
        assertEquals("厨房水龙头漏水", item.get("content"));
    }
}
