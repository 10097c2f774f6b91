package com.jy.hand.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for doubles, done through BigDecimal built from the decimal text of
 * each value, so 0.1 + 0.2 style errors do not appear.
 */
public class Arith {

    /**
     * Scale used by div when the caller gives none.
     */
    private static final int DEF_DIV_SCALE = 10;

    /**
     * v1 / v2 rounded half-up to 10 decimal places, e.g. div(512000, 2048000) is 0.25.
     */
    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * v1 / v2 rounded half-up to scale decimal places. v2 must not be 0.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * v1 * v2 rounded half-up to scale decimal places. The result keeps that scale, so
     * mul(0.25, 100, 0) prints as "25" and mul(1.5, 100, 2) as "150.00".
     */
    public static BigDecimal mul(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).setScale(scale, RoundingMode.HALF_UP);
    }
}
