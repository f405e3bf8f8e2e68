package com.example.administrator.Nature.Nature_My;

import java.io.Serializable;
import java.util.List;

/**
 * One exchange goods item on a user's home page. Serializable: lists of it go in Bundles.
 */
public class My_Home_Vp_Fm_0_Nature implements Serializable {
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
    private List<String> list;

    public My_Home_Vp_Fm_0_Nature(String pubtime, String uid, String price, String repertory, String remark, String turnover, String freight, String gname, String gid, String praise, String gcid, String url, String neworold, List<String> list) {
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

    public String getGname() {
        return gname;
    }

    public String getGid() {
        return gid;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getUrl() {
        return url;
    }
}
