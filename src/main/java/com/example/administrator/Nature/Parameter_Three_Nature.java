package com.example.administrator.Nature;

import java.io.Serializable;

/**
 * Three strings, mostly (avatar url, name, uid) of a user. Serializable: it sits in lists passed as extras.
 */
public class Parameter_Three_Nature implements Serializable {
    private String one;
    private String two;
    private String three;

    public Parameter_Three_Nature(String one, String two, String three) {
        this.one = one;
        this.two = two;
        this.three = three;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }
}
