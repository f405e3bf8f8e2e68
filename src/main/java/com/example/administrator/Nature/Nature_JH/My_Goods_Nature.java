package com.example.administrator.Nature.Nature_JH;

import java.util.List;

/**
 * One of the user's own goods (list holds image urls): the same exchange goods item.
 */
public class My_Goods_Nature extends Fragment_SY_JH_Test_Nature {

    public My_Goods_Nature(String pubtime, String uid, String price, String repertory, String remark, String turnover, String freight, String gname, String gid, String praise, String gcid, String url, String neworold, List<String> list) {
        super(pubtime, uid, price, repertory, remark, turnover, freight, gname, gid, praise, gcid, url, neworold, list);
    }
}
