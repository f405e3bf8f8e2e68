/*
 * Takes a name, a url and a third-level list once in the constructor, with no setters.
 */
package com.example.administrator.Nature;

import java.io.Serializable;
import java.util.List;

/**
 * A second-level category with its third-level items. Serializable: My_Classification_Nature holds it.
 */
public class Menu_Items_Classification_Nature implements Serializable {
    private String name;
    private String url;
    private List<Parameter_Two_Onew_Nature> list;

    public Menu_Items_Classification_Nature(String name, String url, List<Parameter_Two_Onew_Nature> list) {
        this.name = name;
        this.url = url;
        this.list = list;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, not a copy, so callers share it and can change it.
     */
    public List<Parameter_Two_Onew_Nature> getList() {
        return list;
    }
}
