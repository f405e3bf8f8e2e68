/*
 * Holds one product line of an order as six text fields set by the constructor, with no setters.
 */
package com.example.administrator.Nature.Nature_My;

/**
 * One product of a dream-plan logistics order.
 */
public class Fragment_My_Test_Zm_Item_Nature_Test {
    private String proimg;
    private String price;
    private String remark;
    private String plid;
    private String proname;
    private String proid;

    /**
     * Argument order is proimg, price, remark, plid, proname, proid; all are Strings, so a swapped
     * pair compiles and silently stores wrong values.
     */
    public Fragment_My_Test_Zm_Item_Nature_Test(String proimg, String price, String remark, String plid, String proname, String proid) {
        this.proimg = proimg;
        this.price = price;
        this.remark = remark;
        this.plid = plid;
        this.proname = proname;
        this.proid = proid;
    }

    public String getProimg() {
        return proimg;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public String getProname() {
        return proname;
    }
}
