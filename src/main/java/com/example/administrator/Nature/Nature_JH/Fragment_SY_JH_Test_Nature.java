/*
 * Stores fourteen values of one goods item, all set once by the constructor, and praise is the
 * only field that can be replaced later. My_Goods_Nature extends this class and passes its
 * arguments straight to this constructor, so a change to the parameter list here means changing
 * that subclass too.
 */
package com.example.administrator.Nature.Nature_JH;

import java.io.Serializable;
import java.util.List;

/**
 * One exchange goods item in a list (list holds image urls, may be null). Serializable: the home
 * page's subclass goes in Bundles.
 */
public class Fragment_SY_JH_Test_Nature implements Serializable {
    private String pubtime;
    private String uid;
    private String price;
    private String repertory;
    private String remark;
    private String turnover;
    private String freight;
    private String gname;
    private String gid;
    private String praise;
    private String gcid;
    private String url;
    private String neworold;
    /**
     * Stored by reference and written out when the object is serialized, so serialization succeeds
     * only if the list's runtime class is serializable.
     */
    private List<String> list;

    public Fragment_SY_JH_Test_Nature(String pubtime, String uid, String price, String repertory, String remark, String turnover, String freight, String gname, String gid, String praise, String gcid, String url, String neworold, List<String> list) {
        this.pubtime = pubtime;
        this.uid = uid;
        this.price = price;
        this.repertory = repertory;
        this.remark = remark;
        this.turnover = turnover;
        this.freight = freight;
        this.gname = gname;
        this.gid = gid;
        this.praise = praise;
        this.gcid = gcid;
        this.url = url;
        this.neworold = neworold;
        this.list = list;
    }

    public String getUid() {
        return uid;
    }

    public String getPrice() {
        return price;
    }

    public String getRepertory() {
        return repertory;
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

    public String getPraise() {
        return praise;
    }

    /**
     * Changes only this instance; a copy read back from a Bundle is a separate object.
     */
    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getUrl() {
        return url;
    }
}
