/*
 * Groups an order's uid, touid, courier company, tracking number, state and pid with the list of
 * its product lines, all fixed at construction. The product list is kept by reference, so the
 * items getList returns are the very objects the caller built.
 */
package com.example.administrator.Nature.Nature_My;

import java.util.List;

/**
 * One dream-plan logistics order with its products.
 */
public class Fragment_My_Test_Zm_Nature_Test {
    private String uid;
    private String touid;
    private String logcompany;
    private String lognum;
    private String state;
    private String pid;
    /**
     * Product lines of this order, stored as given, so empty or null is possible.
     */
    private List<Fragment_My_Test_Zm_Item_Nature_Test> list;

    public Fragment_My_Test_Zm_Nature_Test(String uid, String touid, String logcompany, String lognum, String state, String pid, List<Fragment_My_Test_Zm_Item_Nature_Test> list) {
        this.uid = uid;
        this.touid = touid;
        this.logcompany = logcompany;
        this.lognum = lognum;
        this.state = state;
        this.pid = pid;
        this.list = list;
    }

    public String getUid() {
        return uid;
    }

    public String getTouid() {
        return touid;
    }

    public String getLogcompany() {
        return logcompany;
    }

    public String getLognum() {
        return lognum;
    }

    public String getState() {
        return state;
    }

    public String getPid() {
        return pid;
    }

    /**
     * Returns the stored list, not a copy; edits through it change this order.
     */
    public List<Fragment_My_Test_Zm_Item_Nature_Test> getList() {
        return list;
    }
}
