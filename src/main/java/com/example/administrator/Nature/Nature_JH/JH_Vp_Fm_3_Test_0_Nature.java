package com.example.administrator.Nature.Nature_JH;

import com.example.administrator.Nature.Parameter_Three_Nature;
import java.io.Serializable;
import java.util.List;

/**
 * A consignment category with its items (url, name, id). Serializable: lists of it are passed as the "data" extra.
 */
public class JH_Vp_Fm_3_Test_0_Nature implements Serializable {
    private String cname;
    private List<Parameter_Three_Nature> list;

    public JH_Vp_Fm_3_Test_0_Nature(String cname, List<Parameter_Three_Nature> list) {
        this.cname = cname;
        this.list = list;
    }

    public String getCname() {
        return cname;
    }

    public List<Parameter_Three_Nature> getList() {
        return list;
    }
}
