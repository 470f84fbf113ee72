/*
 * Checks the rules that the parcel registration screen enforces, using a server started per test
 * and zone 1 set directly, with no login. open builds the screen and waits until the default
 * express company appears, and submit fills the order number and mobile and taps save. The tests
 * cover: an owner who asks for door delivery, who gets a dialog and no stored row; a house lookup
 * repeated for the next parcel after the confirm dialog clears the form; and refusals of an empty
 * order number and of one already registered.
 */
package com.quadevio.guanjiaxiaomei.ui.bag;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering a parcel: the fields it needs, owners who want door delivery, and duplicates. */
@RunWith(RobolectricTestRunner.class)
public class BagInputRulesTest {
    /**
     * The server's store, read to check whether a parcel was saved.
     */
    private Store store;

    @Before
    public void setUp() {
        // Only the zone is set here; this class never calls a full login.
        store = TestServer.start().store;
        LoginUtils.getInstance().setZoneId(1);
    }

    /**
     * Checks first, then polls up to 200 times with a 50 ms sleep, about 10 s, idling the main
     * looper after each sleep so posted callbacks run; the final assert turns a timeout into a
     * failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The default company appearing is taken as the sign that the screen's start-up call has
     * answered.
     */
    private BagInputInfoActivity open() throws InterruptedException {
        BagInputInfoActivity input = Robolectric.buildActivity(BagInputInfoActivity.class, new Intent()).setup().get();
        TextView company = input.findViewById(R.id.tv_express_company);
        waitFor(() -> "顺丰速运".equals(company.getText().toString()));
        return input;
    }

    private static void submit(BagInputInfoActivity input, String orderNum, String mobile) {
        ((EditText) input.findViewById(R.id.et_bag_num)).setText(orderNum);
        ((EditText) input.findViewById(R.id.et_bag_phone_num)).setText(mobile);
        // a click is taken once the previous one's debounce has been released on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        // Tapped only after the idle above; any earlier, the click would be dropped.
        input.findViewById(R.id.bt_save_submit).performClick();
    }

    @Test
    public void ownerWhoWantsDoorDeliveryCannotBeRegistered() throws Exception {
        // The number and mobile are expected to belong to an owner marked for door delivery in the
        // server's data.
        submit(open(), "YD3000004", "13800000003");
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The dialog is picked out by its content text, not just by being the latest one.
            return d != null && d.isShowing() && ((TextView) d.findViewById(R.id.content)).getText().toString().contains("送件上门");
        });
        // No stored row shows that the refusal came before anything was saved.
        assertNull(store.find("express", "orderNum", "YD3000004"));
    }

    @Test
    public void nextParcelLooksUpItsRecipientsHouseAgain() throws Exception {
        BagInputInfoActivity input = open();
        EditText phone = input.findViewById(R.id.et_bag_phone_num);
        TextView house = input.findViewById(R.id.tv_house_name);
        phone.setText("13800000002");
        // Setting the text does not start the lookup; the done action does.
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "东苑1幢1单元101室".equals(house.getText().toString()));
        submit(input, "YD3000005", "13800000002");
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.yes) != null;
        });
        // Confirming is expected to clear the form for the next parcel, including the house field.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("", house.getText().toString());

        // A second mobile with the same expected house: the field filling again shows a new lookup
        // ran, not that a stale value was left.
        phone.setText("13800000001");
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "东苑1幢1单元101室".equals(house.getText().toString()));
    }

    @Test
    public void missingOrderNumberAndDuplicateAreRefused() throws Exception {
        BagInputInfoActivity input = open();
        // An empty order number is refused locally, so the toast is checked at once with no wait.
        submit(input, "", "13800000001");
        assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());
        // SF1000001 is expected to be registered already, so this refusal waits for the server's
        // answer.
        submit(input, "SF1000001", "13800000001");
        waitFor(() -> "该快递已录入".equals(ShadowToast.getTextOfLatestToast()));
    }
}
