/*
 * Formats a float with exactly two decimals and at least one integer digit, for example 3.5f
 * becomes "3.50".
 */
package com.example.administrator.caigou51.util;

import java.text.DecimalFormat;

public class MyMathUtial {
    public static String saveTwoXiaoShu(float num) {
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(num);
    }
}
