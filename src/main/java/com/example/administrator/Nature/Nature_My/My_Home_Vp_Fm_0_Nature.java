package com.example.administrator.Nature.Nature_My;

import com.example.administrator.Nature.Nature_JH.Fragment_SY_JH_Test_Nature;

import java.util.List;

/**
 * One exchange goods item on a user's home page (the same exchange goods item; lists of it go in
 * Bundles).
 */
public class My_Home_Vp_Fm_0_Nature extends Fragment_SY_JH_Test_Nature {

    public My_Home_Vp_Fm_0_Nature(String pubtime, String uid, String price, String repertory, String remark, String turnover, String freight, String gname, String gid, String praise, String gcid, String url, String neworold, List<String> list) {
        super(pubtime, uid, price, repertory, remark, turnover, freight, gname, gid, praise, gcid, url, neworold, list);
    }
}
