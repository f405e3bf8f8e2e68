/*
 * Groups a list of JM_Type_Item_Nature entries with three text values for their category. The
 * constructor sets all four, setters can replace any of them, and none is checked for null or
 * empty input.
 */
package com.example.administrator.Nature;

import java.io.Serializable;
import java.util.List;

public class JM_Type_Nature implements Serializable {
    /**
     * The list is stored as passed, not copied, so changes the caller makes to it show up through
     * getList_. For this object to serialize, the list and its items must be serializable.
     */
    private List<JM_Type_Item_Nature> list_;
    private String cname; //分类名称
    private String url;
    private String cid;

    public JM_Type_Nature(List<JM_Type_Item_Nature> list_, String cname, String url, String cid) {
        this.list_ = list_;
        this.cname = cname;
        this.url = url;
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public List<JM_Type_Item_Nature> getList_() {
        return list_;
    }

    public String getUrl() {
        return url;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setList_(List<JM_Type_Item_Nature> list_) {
        this.list_ = list_;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
