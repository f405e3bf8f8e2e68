/*
 * Holds one delivery address as five text fields set once by the constructor. Because every field
 * is a String, the whole object serializes with no extra work.
 */
package com.example.administrator.Nature.Nature_My;

import java.io.Serializable;

/**
 * One delivery address. Serializable: lists of it come back as the "data" result.
 */
public class My_Adress_Nature implements Serializable {
    private String phone;
    private String adid;
    private String address;
    private String consignee;
    private String state;

    /**
     * Stores arguments in the order phone, adid, address, consignee, state; all are Strings, so a
     * swapped pair compiles and stores values under the wrong field.
     */
    public My_Adress_Nature(String phone, String adid, String address, String consignee, String state) {
        this.phone = phone;
        this.adid = adid;
        this.address = address;
        this.consignee = consignee;
        this.state = state;
    }

    public String getPhone() {
        return phone;
    }

    public String getAdid() {
        return adid;
    }

    public String getAddress() {
        return address;
    }

    public String getConsignee() {
        return consignee;
    }
}
