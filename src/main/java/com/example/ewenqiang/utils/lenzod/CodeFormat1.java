/*
 * Hex text of the bytes the thermometer sends and takes.
 */
package com.example.ewenqiang.utils.lenzod;

public class CodeFormat1 {

    /**
     * Upper case, two digits a byte, no separators: {0x1A, 0x01} gives "1A01".
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : src) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * "1a01" or "1A01" gives {0x1A, 0x01}; an odd last digit is dropped.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
