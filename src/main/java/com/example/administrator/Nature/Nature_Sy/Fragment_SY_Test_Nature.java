/*
 * Holds one dream-plan product of the home page as twenty text fields plus an image list, all set
 * by the constructor. Compared with My_Home_Vp_Fm_1_Nature it adds subid_name and list, and it
 * does not implement Serializable. There are no setters.
 */
package com.example.administrator.Nature.Nature_Sy;

import java.util.List;

/**
 * One dream-plan product on the home page (list holds image urls).
 */
public class Fragment_SY_Test_Nature {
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
    private String subid_name;
    /**
     * Image list kept by reference; the constructor does not copy it.
     */
    private List<String> list;

    /**
     * Twenty String arguments precede the list, in field order; swapping any two compiles and
     * stores values under the wrong field.
     */
    public Fragment_SY_Test_Nature(String uid, String isrecommend, String contents, String remark, String uname, String proname, String gcid, String neworold, String url, String pubtime, String story, String adid, String price, String plid, String proid, String praise, String want, String end, String subid, String subid_name, List<String> list) {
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
        this.subid_name = subid_name;
        this.list = list;
    }

    public String getUid() {
        return uid;
    }

    public String getContents() {
        return contents;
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

    public String getPrice() {
        return price;
    }

    public String getPlid() {
        return plid;
    }

    /**
     * Likes count as raw text; with no setter here, showing a new count needs a new instance.
     */
    public String getPraise() {
        return praise;
    }

    public String getSubid() {
        return subid;
    }

    /**
     * Pairs with getSubid: that one gives the id, this one its display name.
     */
    public String getSubid_name() {
        return subid_name;
    }
}
