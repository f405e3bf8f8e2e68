/*
 * Carries the detail view of one consignment item as fourteen text fields plus three lists, all
 * filled once through the constructor. The constructor keeps the list references it receives
 * rather than copying them. Later changes to those lists by whoever built them therefore show
 * through getList, getList_size and getList_baby_parameter. There are no setters, so an instance
 * keeps the values it was built with.
 */
package com.example.administrator.Nature.Nature_JM;

import com.example.administrator.Nature.Parameter_Two_Nature;
import java.util.List;

/**
 * Details of one consignment item: images (list), sizes with stock (list_size) and detail pairs.
 */
public class Fragment_SY_JM_Nature {
    private String pubtime;
    private String lid;
    private String lname;
    private String price;
    private String price_old;
    private String logcompany;
    private String remark;
    private String lognum;
    private String newrold;
    private String url;
    private String repertory;
    private String main_none;
    private String type;
    private String cid;
    /**
     * Image addresses of the item, kept in the order the caller built them.
     */
    private List<String> list;
    /**
     * Each entry is a Parameter_Two_Nature pair stored as passed, so this can be empty or null if
     * the caller gave that.
     */
    private List<Parameter_Two_Nature> list_size;
    private List<Parameter_Two_Nature> list_baby_parameter;

    /**
     * Arguments follow field order; all but the last three are Strings, so swapping two text
     * arguments compiles without error and stores values under the wrong field.
     */
    public Fragment_SY_JM_Nature(String pubtime, String lid, String lname, String price, String price_old, String logcompany, String remark, String lognum, String newrold, String url, String repertory, String main_none, String type, String cid, List<String> list, List<Parameter_Two_Nature> list_size, List<Parameter_Two_Nature> list_baby_parameter) {
        this.pubtime = pubtime;
        this.lid = lid;
        this.lname = lname;
        this.price = price;
        this.price_old = price_old;
        this.logcompany = logcompany;
        this.remark = remark;
        this.lognum = lognum;
        this.newrold = newrold;
        this.url = url;
        this.repertory = repertory;
        this.main_none = main_none;
        this.type = type;
        this.cid = cid;
        this.list = list;
        this.list_size = list_size;
        this.list_baby_parameter = list_baby_parameter;
    }

    public String getLid() {
        return lid;
    }

    public String getLname() {
        return lname;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_old() {
        return price_old;
    }

    public String getRemark() {
        return remark;
    }

    public String getNewrold() {
        return newrold;
    }

    public String getUrl() {
        return url;
    }

    public String getRepertory() {
        return repertory;
    }

    public String getMain_none() {
        return main_none;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it also changes this
     * item.
     */
    public List<String> getList() {
        return list;
    }

    public List<Parameter_Two_Nature> getList_size() {
        return list_size;
    }

    public List<Parameter_Two_Nature> getList_baby_parameter() {
        return list_baby_parameter;
    }
}
