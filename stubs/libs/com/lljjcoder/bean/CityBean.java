// Replaces bean.CityBean of crazandroid's CityPickerView (com.lljjcoder): a city of the picker;
// toString() is its name.
package com.lljjcoder.bean;

public class CityBean {
    private String id;
    private String name;

    public CityBean() {
    }

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return getName();
    }
}
