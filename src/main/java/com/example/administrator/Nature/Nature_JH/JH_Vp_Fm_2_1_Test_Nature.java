/*
 * Stores thirteen strings and one list for one goods item, each set once by the constructor.
 * setPraise is the only setter, so praise is the only field that can be replaced afterwards.
 */
package com.example.administrator.Nature.Nature_JH;

import java.util.List;

/**
 * One exchange goods item in the exchange lists (list holds image urls, may be null).
 */
public class JH_Vp_Fm_2_1_Test_Nature {
    private String gid;
    private String gcid;
    private String uid;
    private String gname;
    private String price;
    private String repertory;
    private String remark;
    private String freight;
    private String neworold;
    private String pubtime;
    private String turnover;
    private String url;
    private String praise;
    private List<String> list;

    /**
     * This parameter order starts with gid and gcid, while Fragment_SY_JH_Test_Nature starts with
     * pubtime. Both take fourteen positional arguments, so moving data between the two types must
     * map fields by name, not by position.
     */
    public JH_Vp_Fm_2_1_Test_Nature(String gid, String gcid, String uid, String gname, String price, String repertory, String remark, String freight, String neworold, String pubtime, String turnover, String url, String praise, List<String> list) {
        this.gid = gid;
        this.gcid = gcid;
        this.uid = uid;
        this.gname = gname;
        this.price = price;
        this.repertory = repertory;
        this.remark = remark;
        this.freight = freight;
        this.neworold = neworold;
        this.pubtime = pubtime;
        this.turnover = turnover;
        this.url = url;
        this.praise = praise;
        this.list = list;
    }

    public String getGid() {
        return gid;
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

    public String getUrl() {
        return url;
    }

    public String getPraise() {
        return praise;
    }

    /**
     * Stores the text as given, with no parsing or check.
     */
    public void setPraise(String praise) {
        this.praise = praise;
    }
}
