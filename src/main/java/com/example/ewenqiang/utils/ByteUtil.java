package com.example.ewenqiang.utils;

/**
 * Converts hexadecimal text into bytes, strings and ints by plain digit arithmetic.
 */
public class ByteUtil {
    public static String hexStr2Str(String hexStr) {
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        // An odd-length input drops its last character, since only length / 2 pairs are read.
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            // Only uppercase digits are looked up; for "4F" this gives 4 * 16 + 15 = 79. The bytes
            // become a String in the platform default charset.
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return new String(bytes);
    }

    /**
     * For "1A": 0 * 16 + 1 = 1, then 1 * 16 + 10 = 26; more than eight digits overflow int.
     */
    public static int hexToDecimal(String hexNum) {
        int decimalNum = 0;
        for (int i = 0; i < hexNum.length(); i++) {
            decimalNum *= 16;
            decimalNum += charToDecimal(hexNum.charAt(i));
        }
        return decimalNum;
    }

    public static int charToDecimal(char ch) {
        int num = 0;
        if (ch >= 'A' && ch <= 'F') {
            // 'A' gives 65 + 10 - 65 = 10; any other char is taken as a digit, so '7' gives 55 -
            // 48 = 7.
            num = ch + 10 - 65;
        } else {
            num = ch - 48;
        }
        return num;
    }
}
