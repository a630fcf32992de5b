/*
 * Plain JUnit tests, without Robolectric, of the conversions: device bytes to °C, °C and °F both
 * ways at one decimal, hex text and bytes, date strings and millis, durations as minutes and
 * seconds, and one- and two-decimal formats.
 */
package com.example.ewenqiang.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.example.ewenqiang.utils.lenzod.CodeFormat1;

import org.junit.Test;

/**
 * The plain conversions the app's screens and its Bluetooth code rest on.
 */
public class ConversionsTest {

    @Test
    public void temperaturesFromTheDeviceAndBetweenUnitsKeepOneDecimal() {
        assertEquals(37.0f, CommonUtil.getTemperatureByBlue(0x01, 0x72), 0f);
        // 39.0 × 9/5 + 32 = 102.2; (100.0 − 32) × 5/9 = 37.77…, kept as 37.8.
        assertEquals(102.2f, CommonUtil.getFahrenheitByCelsius(39.0f), 0f);
        assertEquals(37.8f, CommonUtil.getCelsiusByFahrenheit(100.0f), 0f);
    }

    @Test
    public void hexTextAndBytes() {
        assertEquals("00001A01FF", CodeFormat1.bytesToHexString(new byte[]{0, 0, 0x1A, 0x01, (byte) 0xFF}));
        // Parsing takes lower- and upper-case digits alike; bytesToHexString writes upper case.
        assertArrayEquals(new byte[]{0x1A, (byte) 0xAB}, CodeFormat1.hexStringToBytes("1aAB"));
        assertEquals("OK", ByteUtil.hexStr2Str("4F4B"));
        // An odd trailing digit is dropped, so "4F4" gives the one character "4F" gives.
        assertEquals("O", ByteUtil.hexStr2Str("4F4"));
        assertEquals(26, ByteUtil.hexToDecimal("1A"));
    }

    @Test
    public void datesBothWaysAndDurations() {
        long millis = DateUtil.string2Millis("2024-03-05 14:07:09");
        assertEquals("2024-03-05 14:07:09", DateUtil.millis2String(millis));
        assertEquals("14:07\n20240305", DateUtil.millis2String(millis, DateUtil.DEFAULT_PATTERN_T));
        // The E pattern has no seconds, so parsing back loses the 9 seconds: millis − 9000.
        assertEquals(millis - 9000, DateUtil.string2Millis("2024/03/05 14:07", DateUtil.DEFAULT_PATTERN_E));
        assertEquals("2024-03-05", DateUtil.getTimeByYearMonthDay(new java.util.Date(millis)));
        // Unparseable text gives −1 rather than throwing.
        assertEquals(-1, DateUtil.string2Millis("not a date"));
        assertEquals("00:05", DateUtil.getPlayTimeByDur(5));
        // 75 seconds is 1 minute 15 and 754 is 12 minutes 34, each part two digits.
        assertEquals("01:15", DateUtil.getPlayTimeByDur(75));
        assertEquals("10:00", DateUtil.getPlayTimeByDur(600));
        assertEquals("12:34", DateUtil.getPlayTimeByDur(754));
    }

    @Test
    public void decimalFormats() {
        assertEquals("3.14", FormatUtil.getFormatTwo().format(3.14159));
        assertEquals("3.1", FormatUtil.getFormatOne().format(3.14159));
    }
}
