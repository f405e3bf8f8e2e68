/*
 * Pairs two lists given to the constructor and returns each as the stored reference. Nothing ties
 * their lengths together, so index i in one need not match index i in the other.
 */
package com.example.administrator.Nature.Nature_JH;

import com.example.administrator.Nature.Parameter_Two_Nature;
import java.util.List;

/**
 * The dream zones and the (image url, plid) pairs shown with them.
 */
public class JH_Vp_Fm_1_2_Test_Test_Nature {
    private List<JH_Vp_Fm_1_1_Test_Test_Nature> list;
    private List<Parameter_Two_Nature> list_two;

    public JH_Vp_Fm_1_2_Test_Test_Nature(List<JH_Vp_Fm_1_1_Test_Test_Nature> list, List<Parameter_Two_Nature> list_two) {
        this.list = list;
        this.list_two = list_two;
    }

    public List<JH_Vp_Fm_1_1_Test_Test_Nature> getList() {
        return list;
    }

    public List<Parameter_Two_Nature> getList_two() {
        return list_two;
    }
}
