package com.example.administrator.Nature;

import java.io.Serializable;

/**
 * A third-level category: name (type), id (value) and image url. Serializable: it is held by
 * Menu_Items_Classification_Nature.
 */
public class Parameter_Two_Onew_Nature implements Serializable {
    private String type;
    private String value;
    private String url;

    public Parameter_Two_Onew_Nature(String type, String value, String url) {
        this.type = type;
        this.value = value;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
