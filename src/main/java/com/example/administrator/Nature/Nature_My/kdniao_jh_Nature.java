/*
 * Holds one exchange order with an order id, a payment state and two mirrored sets of goods
 * fields. The my_ fields describe one side and the you_ fields the other, all as text fixed at
 * construction. Both sets have matching getters, so code showing either side picks a prefix and
 * reads the same four fields.
 */
package com.example.administrator.Nature.Nature_My;

/**
 * One exchange order for logistics tracking: both sides' goods.
 */
public class kdniao_jh_Nature {
    private String oid;
    private String paystate;
    private String my_gname;
    private String my_price;
    private String my_url;
    private String my_gid;
    private String you_gname;
    private String you_price;
    private String you_url;
    private String you_gid;

    /**
     * Order is oid, paystate, then name, price, url, gid for my_ and the same four for you_;
     * mixing up the two halves compiles and swaps the sides.
     */
    public kdniao_jh_Nature(String oid, String paystate, String my_gname, String my_price, String my_url, String my_gid, String you_gname, String you_price, String you_url, String you_gid) {
        this.oid = oid;
        this.paystate = paystate;
        this.my_gname = my_gname;
        this.my_price = my_price;
        this.my_url = my_url;
        this.my_gid = my_gid;
        this.you_gname = you_gname;
        this.you_price = you_price;
        this.you_url = you_url;
        this.you_gid = you_gid;
    }

    public String getOid() {
        return oid;
    }

    /**
     * Raw payment state text; nothing here interprets it.
     */
    public String getPaystate() {
        return paystate;
    }

    public String getMy_gname() {
        return my_gname;
    }

    public String getMy_price() {
        return my_price;
    }

    public String getMy_url() {
        return my_url;
    }

    public String getMy_gid() {
        return my_gid;
    }

    public String getYou_gname() {
        return you_gname;
    }

    public String getYou_price() {
        return you_price;
    }

    public String getYou_url() {
        return you_url;
    }

    public String getYou_gid() {
        return you_gid;
    }
}
