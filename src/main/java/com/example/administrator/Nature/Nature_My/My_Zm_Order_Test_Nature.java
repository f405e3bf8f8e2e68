/*
 * Holds one dream-plan order as twenty-one text fields, fixed by the constructor and read through
 * getters. Every field is a String, so the object serializes as is. Nothing parses price, paymoney
 * or money, so amounts stay as text and any arithmetic must convert them first. There are no
 * setters, so a changed order state needs a new instance.
 */
package com.example.administrator.Nature.Nature_My;

import java.io.Serializable;

/**
 * One dream-plan order. Serializable: lists of it go in Bundles.
 */
public class My_Zm_Order_Test_Nature implements Serializable {
    private String fromuser;
    private String remark;
    private String uname;
    private String proname;
    private String ordernum;
    private String state;
    private String plodid;
    private String touser;
    /**
     * Trailing underscore because class is a reserved word in Java.
     */
    private String class_;
    private String neworold;
    private String url;
    private String paymoney;
    private String product;
    private String pubtime;
    private String price;
    private String ploid;
    private String address;
    private String shouname;
    private String money;
    private String address_phone;
    private String address_name;

    /**
     * Twenty-one String arguments in field order; a swapped pair, such as fromuser and touser,
     * compiles and silently stores the wrong value.
     */
    public My_Zm_Order_Test_Nature(String fromuser, String remark, String uname, String proname, String ordernum, String state, String plodid, String touser, String class_, String neworold, String url, String paymoney, String product, String pubtime, String price, String ploid, String address, String shouname, String money, String address_phone, String address_name) {
        this.fromuser = fromuser;
        this.remark = remark;
        this.uname = uname;
        this.proname = proname;
        this.ordernum = ordernum;
        this.state = state;
        this.plodid = plodid;
        this.touser = touser;
        this.class_ = class_;
        this.neworold = neworold;
        this.url = url;
        this.paymoney = paymoney;
        this.product = product;
        this.pubtime = pubtime;
        this.price = price;
        this.ploid = ploid;
        this.address = address;
        this.shouname = shouname;
        this.money = money;
        this.address_phone = address_phone;
        this.address_name = address_name;
    }

    public String getFromuser() {
        return fromuser;
    }

    public String getRemark() {
        return remark;
    }

    public String getUname() {
        return uname;
    }

    public String getProname() {
        return proname;
    }

    /**
     * Raw state text; comparing it to specific codes is left to the caller.
     */
    public String getState() {
        return state;
    }

    public String getTouser() {
        return touser;
    }

    public String getUrl() {
        return url;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public String getPrice() {
        return price;
    }

    public String getPloid() {
        return ploid;
    }

    public String getShouname() {
        return shouname;
    }
}
