/*
 * Holds one dream-plan product as nineteen text fields, set once by the constructor and read
 * through a few getters. Each field is a String, so the object serializes as is. There are no
 * setters, so an instance keeps the values it was built with.
 */
package com.example.administrator.Nature.Nature_My;

import java.io.Serializable;

/**
 * One dream-plan product on a user's home page. Serializable: lists of it go in Bundles.
 */
public class My_Home_Vp_Fm_1_Nature implements Serializable {
    private String uid;
    private String isrecommend;
    private String contents;
    private String remark;
    private String uname;
    private String proname;
    private String gcid;
    private String neworold;
    private String url;
    private String pubtime;
    private String story;
    private String adid;
    private String price;
    private String plid;
    private String proid;
    private String praise;
    private String want;
    private String end;
    private String subid;

    /**
     * The nineteen arguments are all Strings in field order. A shifted or swapped argument
     * compiles and stores a value under the wrong field, so check callers against this list
     * carefully.
     */
    public My_Home_Vp_Fm_1_Nature(String uid, String isrecommend, String contents, String remark, String uname, String proname, String gcid, String neworold, String url, String pubtime, String story, String adid, String price, String plid, String proid, String praise, String want, String end, String subid) {
        this.uid = uid;
        this.isrecommend = isrecommend;
        this.contents = contents;
        this.remark = remark;
        this.uname = uname;
        this.proname = proname;
        this.gcid = gcid;
        this.neworold = neworold;
        this.url = url;
        this.pubtime = pubtime;
        this.story = story;
        this.adid = adid;
        this.price = price;
        this.plid = plid;
        this.proid = proid;
        this.praise = praise;
        this.want = want;
        this.end = end;
        this.subid = subid;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getProname() {
        return proname;
    }

    public String getUrl() {
        return url;
    }

    public String getPlid() {
        return plid;
    }

    public String getProid() {
        return proid;
    }

    /**
     * Returns the raw text of end; any test on its value is left to the caller.
     */
    public String getEnd() {
        return end;
    }
}
