package com.example.administrator.Nature;

import java.io.Serializable;

/**
 * A pair of strings: a key or type, and its value (a column and its value for My_Sql_Dao, an
 * image url and an id, a detail name and its text...). Serializable: lists of it go in Bundles.
 */
public class Parameter_Two_Nature implements Serializable {
    private String type;
    private String value;

    public Parameter_Two_Nature(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
