package com.example.ewenqiang.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts between epoch milliseconds and date text using SimpleDateFormat patterns, and formats
 * durations in seconds as minutes and seconds. A new formatter is built on each call, so no
 * formatter state is shared between callers or threads.
 */
public class DateUtil {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DEFAULT_PATTERN_S = "yyyy-MM-dd HH:mm";
    public static final String DEFAULT_PATTERN_E = "yyyy/MM/dd HH:mm";
    /**
     * The patterns ending in a date start with the time and a line break, so their output spans
     * two lines.
     */
    public static final String DEFAULT_PATTERN_T = "HH:mm\nyyyyMMdd";
    public static final String DEFAULT_PATTERN_M = "HH:mm\nyyyy/MM/dd";

    private DateUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 将毫秒转化为时间格式(默认格式：yyyy-MM-dd HH:mm:ss)
     *
     * @param millis 毫秒
     * @return "yyyy-MM-dd HH:mm:ss"形式的时间
     */
    public static String millis2String(final long millis) {
        SimpleDateFormat df = new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
        return df.format(new Date(millis));
    }

    /**
     * 将毫秒转化为时间格式
     *
     * @param millis  毫秒
     * @param pattern 时间格式
     * @return "pattern"形式的时间
     */
    public static String millis2String(final long millis, final String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());
        return df.format(new Date(millis));
    }

    /**
     * 将时间字符串转为毫秒时间(时间格式： yyyy-MM-dd HH:mm:ss)
     *
     * @param time "yyyy-MM-dd HH:mm:ss"形式的时间
     * @return 毫秒
     */
    public static long string2Millis(final String time) {
        return string2Millis(time, DEFAULT_PATTERN);
    }

    /**
     * 将时间字符串转为毫秒时间
     *
     * @param time    时间字符串
     * @param pattern 时间格式
     * @return 毫秒，解析失败返回 -1
     */
    public static long string2Millis(final String time, final String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            // Parsing goes through the same pattern and locale that formatting uses, so text from
            // millis2String with a given pattern parses back with it.
            return df.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getTimeByYearMonthDay(Date date) {
        // This formatter uses the default locale, like the others, because it goes through the
        // one-argument constructor.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 根据播放时间生成00:00格式
     *
     * @param d 播放时间
     */
    public static String getPlayTimeByDur(int d) {
        int m = d / 60;
        int s = d % 60;

        String playTime;

        // Each of the four branches pads minutes or seconds below 10 with a leading zero, so 600
        // gives "10:00".
        if (s < 10) {
            if (m < 10) {
                playTime = "0" + m + ":0" + s;
            } else {
                playTime = m + ":0" + s;
            }
        } else {
            if (m < 10) {
                playTime = "0" + m + ":" + s;
            } else {
                playTime = m + ":" + s;
            }
        }

        return playTime;
    }

}
