/*
 * Pairs a category name with its list of Parameter_Two_Nature entries, both set once; the list is
 * kept by reference, not copied.
 */
package com.example.administrator.Nature.Nature_Sy;

import com.example.administrator.Nature.Parameter_Two_Nature;
import java.util.List;

/**
 * A category name with its (image url, sub-category name) pairs.
 */
public class Items_Classification_Test_Nature {
    private String name;
    private List<Parameter_Two_Nature> list;

    public Items_Classification_Test_Nature(String name, List<Parameter_Two_Nature> list) {
        this.name = name;
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public List<Parameter_Two_Nature> getList() {
        return list;
    }
}
