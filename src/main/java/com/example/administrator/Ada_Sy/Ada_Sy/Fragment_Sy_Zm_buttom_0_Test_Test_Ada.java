package com.example.administrator.Ada_Sy.Ada_Sy;

import android.content.Context;

import com.example.administrator.Nature.Nature_JH.Fragment_SY_Test_Item_Nature;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Product list of the old rounds tab (Fragment_Sy_Zm_buttom_0): the same rows, likes and touch
 * hook (setJh_hd) as Fragment_Sy_Zm_buttom_0_Test_Ada.
 */
public class Fragment_Sy_Zm_buttom_0_Test_Test_Ada extends Fragment_Sy_Zm_buttom_0_Test_Ada {

    public Fragment_Sy_Zm_buttom_0_Test_Test_Ada(Context context, List<Fragment_SY_Test_Item_Nature> list_sy_nature, DisplayImageOptions options, List<String> list_str) {
        super(context, list_sy_nature, options, list_str);
    }
}
