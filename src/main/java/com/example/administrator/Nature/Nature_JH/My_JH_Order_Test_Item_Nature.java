/*
 * Six strings are set once by the constructor, with no setters. price and freight stay text, so an
 * item total means parsing both, e.g. "20" and "5" give 25.
 */
package com.example.administrator.Nature.Nature_JH;

import java.io.Serializable;

/**
 * One goods item of an exchange order. Serializable: held by My_JH_Order_Test_Nature.
 */
public class My_JH_Order_Test_Item_Nature implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
     * fields breaks reading data serialized before the change.
     */
    private String price;
    private String remark;
    private String freight;
    private String gname;
    private String gid;
    private String url;

    public My_JH_Order_Test_Item_Nature(String price, String remark, String freight, String gname, String gid, String url) {
        this.price = price;
        this.remark = remark;
        this.freight = freight;
        this.gname = gname;
        this.gid = gid;
        this.url = url;
    }

    public String getPrice() {
        return price;
    }

    public String getFreight() {
        return freight;
    }

    public String getGname() {
        return gname;
    }

    public String getGid() {
        return gid;
    }

    public String getUrl() {
        return url;
    }
}
