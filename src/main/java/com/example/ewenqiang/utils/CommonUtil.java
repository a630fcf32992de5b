/*
 * Temperature arithmetic of the thermometer's readings.
 */
package com.example.ewenqiang.utils;

public class CommonUtil {

    /**
     * The device sends tenths of a degree in two bytes: 0x01, 0x72 gives (1 * 256 + 114) / 10 = 37.0.
     */
    public static float getTemperatureByBlue(int hi, int lo) {
        return (hi * 256 + lo) / 10f;
    }

    /**
     * One decimal: 37.5 gives 99.5.
     */
    public static float getFahrenheitByCelsius(float celsius) {
        return oneDecimal(celsius * 1.8f + 32);
    }

    /**
     * One decimal: 102.2 gives 39.0.
     */
    public static float getCelsiusByFahrenheit(float fahrenheit) {
        return oneDecimal((fahrenheit - 32) / 1.8f);
    }

    private static float oneDecimal(float value) {
        return Math.round(value * 10) / 10f;
    }
}
