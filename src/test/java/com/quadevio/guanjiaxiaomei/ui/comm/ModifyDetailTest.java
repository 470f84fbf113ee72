/*
 * Opens the detail-editing screen with type "location" and a starting value, checks the place
 * label and the prefilled text, then edits and saves. Saving must finish the screen and hand the
 * new text back in the result's "value" extra.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.content.Intent;
import android.widget.EditText;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quadevio.guanjiaxiaomei.ui.charge.park.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The place of a complaint is edited on its own screen and handed back to the complaint. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDetailTest {

    @Test
    public void theEditedPlaceIsHandedBack() {
        TestServer.start();
        ModifyDetailActivity a = Robolectric.buildActivity(ModifyDetailActivity.class, new Intent()
                .putExtra("type", "location").putExtra("value", "1幢")).setup().get();
        assertTrue(text(a).contains("发生地点"));
        EditText place = a.findViewById(R.id.editText);
        assertEquals("1幢", place.getText().toString());
        place.setText("2幢大堂");
        a.findViewById(R.id.header_right).performClick();
        // The result code checked is the activity's own REQUEST_CODE constant, not RESULT_OK.
        assertEquals(ModifyDetailActivity.REQUEST_CODE, shadowOf(a).getResultCode());
        assertEquals("2幢大堂", shadowOf(a).getResultIntent().getStringExtra("value"));
        assertTrue(a.isFinishing());
    }
}
