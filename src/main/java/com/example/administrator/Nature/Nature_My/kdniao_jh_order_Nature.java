/*
 * Holds courier and tracking-number text for both sides of an exchange, the my_ side and the you_
 * side, fixed at construction.
 */
package com.example.administrator.Nature.Nature_My;

/**
 * Courier company and number of each side of an exchange order.
 */
public class kdniao_jh_order_Nature {
    private String my_order_log;
    private String my_order_num;
    private String you_order_log;
    private String you_order_num;

    /**
     * Arguments go my_ company, my_ number, you_ company, you_ number; all are Strings, so a
     * swapped pair compiles and silently crosses the sides.
     */
    public kdniao_jh_order_Nature(String my_order_log, String my_order_num, String you_order_log, String you_order_num) {
        this.my_order_log = my_order_log;
        this.my_order_num = my_order_num;
        this.you_order_log = you_order_log;
        this.you_order_num = you_order_num;
    }

    public String getMy_order_log() {
        return my_order_log;
    }

    public String getMy_order_num() {
        return my_order_num;
    }

    public String getYou_order_log() {
        return you_order_log;
    }

    public String getYou_order_num() {
        return you_order_num;
    }
}
