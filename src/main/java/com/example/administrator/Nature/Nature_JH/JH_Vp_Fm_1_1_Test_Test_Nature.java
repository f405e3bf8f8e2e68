/*
 * Five strings are set once in the constructor and there are no setters, so the fields can't
 * change. productnum stays text, so comparing or summing counts means parsing it first, e.g. "12"
 * to 12.
 */
package com.example.administrator.Nature.Nature_JH;

/**
 * One dream zone: its name, product count, image and id.
 */
public class JH_Vp_Fm_1_1_Test_Test_Nature {
    private String readview;
    private String subname;
    private String productnum;
    private String url;
    private String subid;

    public JH_Vp_Fm_1_1_Test_Test_Nature(String readview, String subname, String productnum, String url, String subid) {
        this.readview = readview;
        this.subname = subname;
        this.productnum = productnum;
        this.url = url;
        this.subid = subid;
    }

    public String getSubname() {
        return subname;
    }

    public String getProductnum() {
        return productnum;
    }

    public String getUrl() {
        return url;
    }

    public String getSubid() {
        return subid;
    }
}
