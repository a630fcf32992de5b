package com.example.ewenqiang.utils;

import java.text.DecimalFormat;

/**
 * Holds one shared formatter for two decimal places and one for one decimal place, so 3.14159
 * gives "3.14" and "3.1".
 */
public class FormatUtil {
    private static DecimalFormat mFormatTwo = new DecimalFormat("0.00");
    private static DecimalFormat mFormatOne = new DecimalFormat("0.0");

    private FormatUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Every caller gets the same instance, so a change made to it by one caller is seen by all.
     */
    public static DecimalFormat getFormatTwo() {
        return mFormatTwo;
    }

    public static DecimalFormat getFormatOne() {
        return mFormatOne;
    }
}
