/*
 * Holds one consignment item as seven text fields fixed at construction; all are Strings, so the
 * object serializes as is.
 */
package com.example.administrator.Nature.Nature_My;

import java.io.Serializable;

/**
 * One consignment item on a user's home page or order list. Serializable: lists of it go in Bundles.
 */
public class My_Home_Vp_Fm_2_Nature implements Serializable {
    private String sign;
    private String lid;
    private String lname;
    private String price;
    private String logcompany;
    private String lognum;
    private String url;

    /**
     * Argument order is sign, lid, lname, price, logcompany, lognum, url; as all are Strings, a
     * swap compiles silently.
     */
    public My_Home_Vp_Fm_2_Nature(String sign, String lid, String lname, String price, String logcompany, String lognum, String url) {
        this.sign = sign;
        this.lid = lid;
        this.lname = lname;
        this.price = price;
        this.logcompany = logcompany;
        this.lognum = lognum;
        this.url = url;
    }

    /**
     * Returns sign as raw text; interpreting its value is left to the caller.
     */
    public String getSign() {
        return sign;
    }

    public String getLid() {
        return lid;
    }

    public String getLname() {
        return lname;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }
}
