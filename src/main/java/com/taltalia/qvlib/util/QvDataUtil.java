package com.taltalia.qvlib.util;

import com.taltalia.publico.utils.DataUtils;

/**
 * Flags packed in numbers: bit states (index 0 is the lowest bit) and decimal digits (position 1
 * is the units digit).
 */
public class QvDataUtil extends DataUtils {

    public static boolean getIntState(int value, int index) {
        return bitGet(value, index);
    }

    public static int setIntState(int value, int index, boolean state) {
        return (int) bitSet(value, index, state);
    }

    public static boolean getLongState(long value, int index) {
        return bitGet(value, index);
    }

    public static long setLongState(long value, int index, boolean state) {
        return bitSet(value, index, state);
    }

    /**
     * The decimal digit at position pos: getNumValue(11, 2) is 1, getNumValue(1, 2) is 0.
     */
    public static int getNumValue(int value, int pos) {
        int divisor = 1;
        for (int i = 1; i < pos; i++) {
            divisor *= 10;
        }
        return (value / divisor) % 10;
    }

    /**
     * value with its decimal digit at position pos replaced: setNumValue(10, 1, 1) is 11.
     */
    public static int setNumValue(int value, int pos, int digit) {
        int divisor = 1;
        for (int i = 1; i < pos; i++) {
            divisor *= 10;
        }
        return value - getNumValue(value, pos) * divisor + digit * divisor;
    }
}
