/*
 * Shared constants: default page size, plus payment polling count and interval in milliseconds.
 */
package com.mob.shop.gui.utils;

public class Const {
    /** 每页默认加载多少条数据 */
    public static final int DEFAULT_PAGE_SIZE = 20;
    /** 支付接口成功轮询次数 */
    public static final int DEFAULT_PAY_POLLING_TIMES = 5;
    /** 支付接口成功 轮询间隔时间 */
    public static final int DEFAULT_PAY_POLLING_INTERVAL = 2 * 1000;
}
