/*
 * Holds nine strings and two goods lists for one order, all from one constructor call, and address
 * is the only field that setAddress can replace later. The two lists share one element type, so
 * the constructor can't tell them apart: passing the other side's goods first compiles and puts
 * them in the wrong list.
 */
package com.example.administrator.Nature.Nature_JH;

import java.util.List;

/**
 * Details of one exchange order: addresses, logistics, payment and both sides' goods.
 */
public class My_JH_Order_Test_Item_0_Nature {
    private String flag;
    private String address;
    private String logcompany;
    private String lognum;
    private String paystate;
    private String paymoney;
    private String myaddress;
    private String mylognum;
    private String mylogcompany;
    private List<My_JH_Order_Test_Item_0_List_Nature> list_my;
    private List<My_JH_Order_Test_Item_0_List_Nature> list_you;

    public My_JH_Order_Test_Item_0_Nature(String flag, String address, String logcompany, String lognum, String paystate, String paymoney, String myaddress, String mylognum, String mylogcompany, List<My_JH_Order_Test_Item_0_List_Nature> list_my, List<My_JH_Order_Test_Item_0_List_Nature> list_you) {
        this.flag = flag;
        this.address = address;
        this.logcompany = logcompany;
        this.lognum = lognum;
        this.paystate = paystate;
        this.paymoney = paymoney;
        this.myaddress = myaddress;
        this.mylognum = mylognum;
        this.mylogcompany = mylogcompany;
        this.list_my = list_my;
        this.list_you = list_you;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Overwrites the stored address with no check; myaddress, mylognum and mylogcompany are
     * separate fields and stay unchanged.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getPaystate() {
        return paystate;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public List<My_JH_Order_Test_Item_0_List_Nature> getList_my() {
        return list_my;
    }

    public List<My_JH_Order_Test_Item_0_List_Nature> getList_you() {
        return list_you;
    }
}
