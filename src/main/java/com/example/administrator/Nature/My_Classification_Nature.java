/*
 * Serializable pairing of a top-level name with a list of Menu_Items_Classification_Nature
 * entries, kept exactly as the constructor or setters receive them.
 */
package com.example.administrator.Nature;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class My_Classification_Nature implements Serializable {
    private String one_name;
    /**
     * The only declared constructor always overwrites this ArrayList initializer, so list_type
     * holds whatever the caller passes, including null.
     */
    private List<Menu_Items_Classification_Nature> list_type=new ArrayList<>();

    public My_Classification_Nature(String one_name, List<Menu_Items_Classification_Nature> list_type) {
        this.one_name = one_name;
        this.list_type = list_type;
    }

    public List<Menu_Items_Classification_Nature> getList_type() {
        return list_type;
    }

    public String getOne_name() {
        return one_name;
    }

    public void setList_type(List<Menu_Items_Classification_Nature> list_type) {
        this.list_type = list_type;
    }

    public void setOne_name(String one_name) {
        this.one_name = one_name;
    }
}
