/*
 * Holds seventeen values set in a single constructor call: fifteen strings, a list of strings and
 * a list of Parameter_Two_Nature pairs. Only freight can be replaced afterwards, through
 * setFreight. The lists come back as the stored references, so edits made to them change this
 * object's content.
 */
package com.example.administrator.Nature.Nature_JH;

import com.example.administrator.Nature.Parameter_Two_Nature;
import java.util.List;

/**
 * Details of one exchange goods item, with its detail pairs.
 */
public class Fragment_SY_JH_Nature {
    private String pubtime;
    private String uid;
    private String price;
    private String repertory;
    private String remark;
    private String freight;
    private String gname;
    private String gid;
    private String praise;
    private String gcid;
    private String neworold;
    private String position;
    private String main_none;
    private String type;
    private String size;
    private List<String> list;
    private List<Parameter_Two_Nature> list_baby_parameter;

    /**
     * The arguments are matched purely by position, and fifteen of them are String. A call that
     * swaps gid and gcid compiles and stores them crossed.
     */
    public Fragment_SY_JH_Nature(String pubtime, String uid, String price, String repertory, String remark, String freight, String gname, String gid, String praise, String gcid, String neworold, String position, String main_none, String type, String size, List<String> list, List<Parameter_Two_Nature> list_baby_parameter) {
        this.pubtime = pubtime;
        this.uid = uid;
        this.price = price;
        this.repertory = repertory;
        this.remark = remark;
        this.freight = freight;
        this.gname = gname;
        this.gid = gid;
        this.praise = praise;
        this.gcid = gcid;
        this.neworold = neworold;
        this.position = position;
        this.main_none = main_none;
        this.type = type;
        this.size = size;
        this.list = list;
        this.list_baby_parameter = list_baby_parameter;
    }

    public String getUid() {
        return uid;
    }

    public String getPrice() {
        return price;
    }

    public String getRepertory() {
        return repertory;
    }

    public String getFreight() {
        return freight;
    }

    /**
     * The only setter of the class. It overwrites the stored text with no check, so passing null
     * makes getFreight return null.
     */
    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getGname() {
        return gname;
    }

    public String getGid() {
        return gid;
    }

    public String getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    /**
     * Returns the stored list as it is, which is null if the constructor got null.
     */
    public List<Parameter_Two_Nature> getList_baby_parameter() {
        return list_baby_parameter;
    }
}
