/*
 * Holds a liked goods item's name, price, id and an image list, all fixed at construction.
 */
package com.example.administrator.Nature.Nature_My;

import java.util.List;

/**
 * One liked goods item; list holds Parameter_Two_Nature (image id, url) entries.
 */
public class My_Like_Nature {
    private String gname;
    private String price;
    private String gid;
    /**
     * Raw List type, so the compiler checks nothing about its elements; readers must cast each
     * entry themselves.
     */
    private List list;

    public My_Like_Nature(String gname, String price, String gid, List list) {
        this.gname = gname;
        this.price = price;
        this.gid = gid;
        this.list = list;
    }

    public String getGname() {
        return gname;
    }

    public String getPrice() {
        return price;
    }

    public String getGid() {
        return gid;
    }

    /**
     * Returns the same raw list the constructor received, not a copy.
     */
    public List getList() {
        return list;
    }
}
