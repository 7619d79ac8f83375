/*
 * Turns viewer counts into short labels such as "1.2K" for display.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

/**
 * Short form of viewer counts.
 */
public class CountFormatter {

    /**
     * Counts below 1000 stay whole. Larger ones are cut (not rounded) to one decimal of thousands or
     * millions, and a ".0" is left out: 999 gives "999", 1000 gives "1K", 1250 gives "1.2K",
     * 999999 gives "999.9K" and 2500000 gives "2.5M".
     */
    public static String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            // count / 100 gives tenths of a thousand: 1250 / 100 = 12, shown as "1.2".
            return tenths(count / 100) + "K";
        }
        // 2500000 / 100000 = 25 tenths of a million, shown as "2.5".
        return tenths(count / 100000) + "M";
    }

    private static String tenths(int tenths) {
        // A zero tenths digit drops the decimal: 10 gives "1".
        if (tenths % 10 == 0) {
            return String.valueOf(tenths / 10);
        }
        return (tenths / 10) + "." + (tenths % 10);
    }
}
