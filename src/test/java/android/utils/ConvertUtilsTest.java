package android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConvertUtilsTest {

    @Test
    public void idsFromRemoteUrisFallBackWhenNotNumbers() {
        assertEquals(12345L, ConvertUtils.toLongOr("12345", -1L));
        assertEquals(7L, ConvertUtils.toLongOr(7, -1L));
        assertEquals(-1L, ConvertUtils.toLongOr("nemo@abc", -1L));
        assertEquals(-1L, ConvertUtils.toLongOr(null, -1L));
        assertEquals(0L, StringUtil.parseLongOrDefault(" x ", 0L));
    }

    @Test
    public void durationsAreMinutesAndSecondsUntilAnHour() {
        assertEquals("00:00", ConvertUtils.formatDuration(0L));
        assertEquals("01:05", ConvertUtils.formatDuration(65_999L));
        assertEquals("1:00:01", ConvertUtils.formatDuration(3_601_000L));
        assertEquals("00:00", ConvertUtils.formatDuration(-5_000L));
    }

    @Test
    public void configValuesParseWithDefaults() {
        assertEquals(3, ConvertUtils.parseInt(" 3 ", 0));
        assertEquals(0, ConvertUtils.parseInt("3.5", 0));
        assertTrue(ConvertUtils.parseBoolean(" TRUE "));
        assertFalse(ConvertUtils.parseBoolean(null));
        assertEquals(2.5, ConvertUtils.toDoubleOr("2.5", 0.0), 0.0);
        assertEquals("", ConvertUtils.toStringOr(null, ""));
    }

    @Test
    public void numbersGoToTheServerAsLowerCaseHex() {
        assertEquals("0aff10", ConvertUtils.bytesToHex(new byte[]{0x0a, (byte) 0xff, 0x10}));
        assertEquals("a b", ConvertUtils.urlDecode("a+b", ""));
        assertEquals("", ConvertUtils.urlDecode("%zz", ""));
    }
}
