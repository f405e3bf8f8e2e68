/*
 * Five strings are fixed at construction, with no setters. good, the third constructor argument,
 * sits between remark and gname, so call sites must keep that order, since swapped strings still
 * compile.
 */
package com.example.administrator.Nature.Nature_JH;

/**
 * One goods item of an exchange order's details (good is mygood or yougood).
 */
public class My_JH_Order_Test_Item_0_List_Nature {
    private String price;
    private String remark;
    private String good;
    private String gname;
    private String gid;

    public My_JH_Order_Test_Item_0_List_Nature(String price, String remark, String good, String gname, String gid) {
        this.price = price;
        this.remark = remark;
        this.good = good;
        this.gname = gname;
        this.gid = gid;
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
}
