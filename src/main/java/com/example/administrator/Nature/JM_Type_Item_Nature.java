package com.example.administrator.Nature;

import java.io.Serializable;

/**
 * A sub-category (or a local choice such as a size or a condition): name, image url and id.
 * Serializable: lists of it are put in Bundles, and JM_Type_Nature holds it.
 */
public class JM_Type_Item_Nature implements Serializable {
    private String name;
    private String url;
    private String cid;

    public JM_Type_Item_Nature(String name, String url, String cid) {
        this.name = name;
        this.url = url;
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCid() {
        return cid;
    }
}
