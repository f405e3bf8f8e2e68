/*
 * Holds fourteen strings and two goods lists for one order, set once in the constructor with no
 * setters. getList_my and getList_you return the stored references, so edits to those lists change
 * this order. Serializing it writes both lists and their My_JH_Order_Test_Item_Nature elements,
 * which are Serializable too, so the whole graph can be written if the list objects themselves are
 * serializable.
 */
package com.example.administrator.Nature.Nature_JH;

import java.io.Serializable;
import java.util.List;

/**
 * One exchange order: both sides' goods and the state flags. Serializable: lists of it go in Bundles.
 */
public class My_JH_Order_Test_Nature implements Serializable {
    private String uid;
    private String oid;
    private String ordernum;
    private String state;
    private String sum;
    private String scflag;
    private String paystate;
    private List<My_JH_Order_Test_Item_Nature> list_my;
    private List<My_JH_Order_Test_Item_Nature> list_you;
    /**
     * Seven state strings are kept as given. Nothing here checks that they agree with each other
     * or with state, so the caller has to combine them to read the order's status.
     */
    private String emp;
    private String sss;
    private String esc;
    private String ptjr;
    private String suc;
    private String sh;
    private String shsb;

    /**
     * Sixteen positional parameters: the two lists have the same type and the seven trailing
     * strings sit together, so swapping any two of them compiles and stores them crossed.
     */
    public My_JH_Order_Test_Nature(String uid, String oid, String ordernum, String state, String sum, String scflag, String paystate, List<My_JH_Order_Test_Item_Nature> list_my, List<My_JH_Order_Test_Item_Nature> list_you, String emp, String sss, String esc, String ptjr, String suc, String sh, String shsb) {
        this.uid = uid;
        this.oid = oid;
        this.ordernum = ordernum;
        this.state = state;
        this.sum = sum;
        this.scflag = scflag;
        this.paystate = paystate;
        this.list_my = list_my;
        this.list_you = list_you;
        this.emp = emp;
        this.sss = sss;
        this.esc = esc;
        this.ptjr = ptjr;
        this.suc = suc;
        this.sh = sh;
        this.shsb = shsb;
    }

    public String getUid() {
        return uid;
    }

    public String getOid() {
        return oid;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public String getState() {
        return state;
    }

    public String getPaystate() {
        return paystate;
    }

    public List<My_JH_Order_Test_Item_Nature> getList_my() {
        return list_my;
    }

    public List<My_JH_Order_Test_Item_Nature> getList_you() {
        return list_you;
    }

    public String getEmp() {
        return emp;
    }

    public String getSss() {
        return sss;
    }

    public String getEsc() {
        return esc;
    }

    public String getPtjr() {
        return ptjr;
    }

    public String getSuc() {
        return suc;
    }

    public String getSh() {
        return sh;
    }

    public String getShsb() {
        return shsb;
    }
}
