/*
 * Immutable holder of one recommended product: the constructor stores seven strings and the
 * getters return them unchanged, since no method changes a field afterwards.
 */
package com.example.administrator.Nature.Nature_Sy;

/**
 * One recommended product of a dream plan's rounds.
 */
public class Zm_ReComment {
    private String uid;
    private String remark;
    private String proname;
    private String plid;
    private String proid;
    private String gcid;
    private String url;

    /**
     * All seven parameters are Strings, so swapping two still compiles but silently mixes the
     * fields; keep callers in this exact order.
     */
    public Zm_ReComment(String uid, String remark, String proname, String plid, String proid, String gcid, String url) {
        this.uid = uid;
        this.remark = remark;
        this.proname = proname;
        this.plid = plid;
        this.proid = proid;
        this.gcid = gcid;
        this.url = url;
    }

    public String getUid() {
        return uid;
    }

    public String getRemark() {
        return remark;
    }

    public String getProname() {
        return proname;
    }

    public String getPlid() {
        return plid;
    }

    public String getProid() {
        return proid;
    }

    public String getUrl() {
        return url;
    }
}
