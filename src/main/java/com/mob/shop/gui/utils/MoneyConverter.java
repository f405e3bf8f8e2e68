/*
 * Converts cent amounts to yuan as a whole number, a double, a display string or a ￥-prefixed
 * string, and parses yuan text back to cents.
 */
package com.mob.shop.gui.utils;

import java.text.DecimalFormat;

/**
 * 金额单位转换
 */
public class MoneyConverter {
    /**
     * 分转化为元,int型,会去掉小数点后面的数
     * @param moneyPoint 输入需要转换的金额,单位为分
     * @return 元
     */
    public static int conversionInt(int moneyPoint) {
        // Integer division truncates toward zero, so 199 gives 1 and -199 gives -1.
        return moneyPoint / 100;
    }

    public static double conversionDouble(int moneyPoint) {
        return (double) moneyPoint / 100;
    }

    /**
     *保留两位小数
     */
    public static String conversionString(int moneyPoint) {
        String moneyStr;
        // Whole-yuan amounts print with no decimals, so 1200 gives "12"; others keep two places,
        // so 1250 gives "12.50".
        if (moneyPoint % 100 == 0) {
            moneyStr = String.valueOf(conversionInt(moneyPoint));
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            moneyStr = String.valueOf(df.format((double) moneyPoint / 100));
        }
        return moneyStr;
    }

    /**
     *转化成￥
     */
    public static String conversionMoneyStr(int moneyPoint) {
        String moneyStr;
        moneyStr = "￥" + conversionString(moneyPoint);
        return moneyStr;
    }

    /**
     * 转化成分
     */
    public static int toCent(String yuan) {
        // Text that is not a number makes parseDouble throw NumberFormatException.
        double yuanI = Double.parseDouble(yuan);
        // 四舍五入，避免浮点误差导致少一分
        return (int) Math.round(yuanI * 100);
    }
}
