/*
 * Holds twenty strings and one list of detail pairs for a single product, all set in one
 * constructor call with no setters. Only the list returned by getList_baby_parameter can change
 * afterwards, because it is the stored reference and not a copy. Unlike
 * Fragment_SY_Test_Item_Nature, this class isn't Serializable, so it can't go into a Bundle or
 * Intent as a Serializable extra.
 */
package com.example.administrator.Nature.Nature_JH;

import com.example.administrator.Nature.Parameter_Two_Nature;
import java.util.List;

/**
 * Details of one dream-plan product; prourl is its image url.
 */
public class JH_Vp_Fm_1_2_Details_Nature {
    private String uid;
    private String contents;
    private String remark;
    private String uname;
    private String proname;
    private String neworold;
    private String story;
    private String price;
    private String plid;
    private String proid;
    /**
     * Fixed once constructed, since this class has no setPraise, unlike the list item classes.
     */
    private String praise;
    private String want;
    private String prourl;
    /**
     * time and start_time are both kept as the raw strings given; nothing here parses them or
     * checks their order.
     */
    private String time;
    private String start_time;
    private String position;
    private String main_scale;
    private String main_none;
    private String type;
    private String size;
    private List<Parameter_Two_Nature> list_baby_parameter;

    /**
     * Twenty String parameters come before the list and are matched only by position. Swapping
     * time and start_time, or plid and proid, compiles and stores the values crossed.
     */
    public JH_Vp_Fm_1_2_Details_Nature(String uid, String contents, String remark, String uname, String proname, String neworold, String story, String price, String plid, String proid, String praise, String want, String prourl, String time, String start_time, String position, String main_scale, String main_none, String type, String size, List<Parameter_Two_Nature> list_baby_parameter) {
        this.uid = uid;
        this.contents = contents;
        this.remark = remark;
        this.uname = uname;
        this.proname = proname;
        this.neworold = neworold;
        this.story = story;
        this.price = price;
        this.plid = plid;
        this.proid = proid;
        this.praise = praise;
        this.want = want;
        this.prourl = prourl;
        this.time = time;
        this.start_time = start_time;
        this.position = position;
        this.main_scale = main_scale;
        this.main_none = main_none;
        this.type = type;
        this.size = size;
        this.list_baby_parameter = list_baby_parameter;
    }

    public String getUid() {
        return uid;
    }

    public String getContents() {
        return contents;
    }

    public String getRemark() {
        return remark;
    }

    public String getUname() {
        return uname;
    }

    public String getProname() {
        return proname;
    }

    public String getStory() {
        return story;
    }

    public String getPrice() {
        return price;
    }

    public String getPlid() {
        return plid;
    }

    public String getProid() {
        return proid;
    }

    public String getPraise() {
        return praise;
    }

    public String getProurl() {
        return prourl;
    }

    public String getTime() {
        return time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getPosition() {
        return position;
    }

    public String getMain_none() {
        return main_none;
    }

    public String getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    /**
     * Null when the constructor got null, so callers that iterate it need that check.
     */
    public List<Parameter_Two_Nature> getList_baby_parameter() {
        return list_baby_parameter;
    }
}
