/*
 * Checks StringUtils under Robolectric. Addresses are built on a started TestServer's base,
 * "111111" counts as success while another code and null do not, money keeps two decimals, and
 * times round-trip between epoch seconds and text in the "yyyy-MM-dd HH:mm:ss" pattern.
 */
package com.quadevio.guanjiaxiaomei.util;

import com.quadevio.guanjiaxiaomei.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Server addresses, the success code, money and time formats the screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void addressesAreBuiltOnTheServerSetting() {
        // Each expected address below is this base followed by the path.
        String base = TestServer.start().base();
        assertEquals(base + "express/checkInput.do", StringUtils.url("express/checkInput.do"));
        assertEquals(base + "file/uploadImg.do", StringUtils.getUploadImgURL());
        // A zone is set before the base parameters are appended; only their leading part is
        // checked.
        LoginUtils.getInstance().setZoneId(1);
        String get = StringUtils.appendBaseParamsForGet("http://h5.example/page?a=1");
        assertTrue(get, get.startsWith("http://h5.example/page?a=1&app=GJ&client=Android"));
        // With no query string, the parameters follow a new "?" instead of "&".
        assertTrue(StringUtils.appendBaseParamsForGet("http://h5.example/page").contains("/page?app=GJ"));
        // LinkedHashMap keeps insertion order, so the pairs join as a, then b; the value is UTF-8
        // encoded with the space as "+".
        assertEquals("a=1&b=%E4%BD%A0+%E5%A5%BD", StringUtils.convertGetParamsByMap(new java.util.LinkedHashMap<String, String>() {{
            put("a", "1");
            put("b", "你 好");
        }}));
    }

    @Test
    public void onlyTheSuccessCodeIsOk() {
        assertTrue(StringUtils.isResponseOK("111111"));
        assertFalse(StringUtils.isResponseOK("000001"));
        assertFalse(StringUtils.isResponseOK(null));
    }

    @Test
    public void moneyAndNumbers() {
        assertEquals("12.50", StringUtils.convert2Money(12.5f));
        // A value just above 0.1 still formats as 0.10.
        assertEquals("0.10", StringUtils.convert2Money(0.1f + 0.0000001f));
        // Trailing zeros are dropped, and a whole number shows no point.
        assertEquals("12.5", StringUtils.formatFloat(12.50));
        assertEquals("3", StringUtils.formatFloat(3.0));
        assertTrue(StringUtils.isNumber("12.34"));
        // A trailing dot with no digits after it is rejected.
        assertFalse(StringUtils.isNumber("12."));
        assertTrue(StringUtils.isMobile("13800000001"));
        assertFalse(StringUtils.isMobile("1380000000"));
        assertEquals("1,2,3", StringUtils.subLastChar("1,2,3,", ","));
    }

    @Test
    public void timesAreShownAndParsed() throws Exception {
        // The functions take epoch seconds, so ms is divided by 1000.
        long ms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2026-03-05 08:09:10").getTime();
        assertEquals("2026-03-05 08:09", StringUtils.getPlanTimeDetail(String.valueOf(ms / 1000)));
        assertEquals("2026-03-05", StringUtils.TimeStampToDate(String.valueOf(ms / 1000), "yyyy-MM-dd"));
        // Text that fails to parse comes back unchanged.
        assertEquals("not a time", StringUtils.getPlanTimeDetail("not a time"));
        assertEquals(ms, StringUtils.dateToStrLong("2026-03-05 08:09:10"));
        // Without seconds the time reads as 08:09:00, 10000 ms before the full time.
        assertEquals(ms - 10000, StringUtils.dateToStrLong("2026-03-05 08:09"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse("2026-03-05").getTime(),
                StringUtils.getStringToDate("2026-03-05"));
        assertTrue(StringUtils.getNowTimeFirstDay().endsWith("-01"));
    }
}
