/*
 * Holds one consignment item of a category list as four text fields, set once by the constructor
 * and read through getters, with no setters.
 */
package com.example.administrator.Nature.Nature_JM;

/**
 * One consignment item of a category list.
 */
public class Class_Type_JM_Nature {
    private String lid;
    private String lname;
    private String price;
    private String url;

    /**
     * Stores each argument as passed, null included; price stays text because nothing here parses
     * it.
     */
    public Class_Type_JM_Nature(String lid, String lname, String price, String url) {
        this.lid = lid;
        this.lname = lname;
        this.price = price;
        this.url = url;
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
