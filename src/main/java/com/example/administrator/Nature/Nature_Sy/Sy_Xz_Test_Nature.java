/*
 * Holds one idle-exchange goods item as thirteen text fields and a list of image addresses, all
 * set by the constructor. Afterwards only praise can change, through setPraise.
 */
package com.example.administrator.Nature.Nature_Sy;

import java.util.List;

/**
 * One idle-exchange goods item (list holds image urls).
 */
public class Sy_Xz_Test_Nature {
    private String uid;
    private String remark;
    private String uname;
    private String gname;
    private String gcname;
    private String neworold;
    private String pubtime;
    private String price;
    private String repertory;
    private String gid;
    private String freight;
    private String praise;
    private String url;
    /**
     * Image addresses as plain Strings, stored by reference rather than copied.
     */
    private List<String> list;

    /**
     * Thirteen String arguments come in field order before the list; swapping any two compiles and
     * stores values under the wrong field.
     */
    public Sy_Xz_Test_Nature(String uid, String remark, String uname, String gname, String gcname, String neworold, String pubtime, String price, String repertory, String gid, String freight, String praise, String url, List<String> list) {
        this.uid = uid;
        this.remark = remark;
        this.uname = uname;
        this.gname = gname;
        this.gcname = gcname;
        this.neworold = neworold;
        this.pubtime = pubtime;
        this.price = price;
        this.repertory = repertory;
        this.gid = gid;
        this.freight = freight;
        this.praise = praise;
        this.url = url;
        this.list = list;
    }

    public String getUid() {
        return uid;
    }

    public String getGname() {
        return gname;
    }

    public String getPrice() {
        return price;
    }

    public String getGid() {
        return gid;
    }

    public String getPraise() {
        return praise;
    }

    /**
     * Replaces the likes text as given, null included, with no parsing or range check.
     */
    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getList() {
        return list;
    }
}
