/*
 * Holds one goods item of a topic or share list as thirteen text fields plus a list of pairs.
 * Everything is set by the constructor except praise, which setPraise can replace without
 * rebuilding the item. It has the same text fields as Sy_Xz_Test_Nature; the two differ in that
 * this list holds Parameter_Two_Nature pairs, not plain strings.
 */
package com.example.administrator.Nature.Nature_Sy;

import com.example.administrator.Nature.Parameter_Two_Nature;
import java.util.List;

/**
 * One goods item of a topic or share list; list_str holds (image id, url) pairs.
 */
public class SY_fx_Nature {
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
     * Stored by reference, so edits made through getList_str reach this item.
     */
    private List<Parameter_Two_Nature> list_str;

    /**
     * Thirteen String arguments in field order before the list; swapping any two compiles
     * silently.
     */
    public SY_fx_Nature(String uid, String remark, String uname, String gname, String gcname, String neworold, String pubtime, String price, String repertory, String gid, String freight, String praise, String url, List<Parameter_Two_Nature> list_str) {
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
        this.list_str = list_str;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getGname() {
        return gname;
    }

    public String getPubtime() {
        return pubtime;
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
     * Stores the new text as is; nothing checks that it is a number.
     */
    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getUrl() {
        return url;
    }

    public List<Parameter_Two_Nature> getList_str() {
        return list_str;
    }
}
