/*
 * Six strings are set once in the constructor and there are no setters, so the fields can't change
 * after it is built. price stays text, so sorting or totalling items means parsing it first, e.g.
 * "9.5" to 9.5.
 */
package com.example.administrator.Nature.Nature_JH;

/**
 * One consignment item in a list.
 */
public class JH_Vp_Fm_3_Test_1_Nature {
    private String sign;
    private String lid;
    private String lname;
    private String price;
    private String url;
    private String uid;

    public JH_Vp_Fm_3_Test_1_Nature(String sign, String lid, String lname, String price, String url, String uid) {
        this.sign = sign;
        this.lid = lid;
        this.lname = lname;
        this.price = price;
        this.url = url;
        this.uid = uid;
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

    public String getUid() {
        return uid;
    }
}
