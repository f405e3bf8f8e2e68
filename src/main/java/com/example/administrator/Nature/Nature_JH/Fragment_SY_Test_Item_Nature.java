/*
 * Holds twenty strings and two lists for one product, all set in one constructor call. After that,
 * setPraise is the only way to change a field. The lists returned by getList_user and getList_str
 * are the stored references, so editing them changes this object.
 */
package com.example.administrator.Nature.Nature_JH;

import com.example.administrator.Nature.User_Nature;
import java.io.Serializable;
import java.util.List;

/**
 * One dream-plan product with its users and image urls. Serializable: lists of it go in Bundles.
 */
public class Fragment_SY_Test_Item_Nature implements Serializable {
    private String uid;
    private String isrecommend;
    private String contents;
    private String remark;
    private String uname;
    private String proname;
    /**
     * Named with a trailing underscore because class is a Java keyword. Its getter is getClass_,
     * which keeps it apart from Object.getClass.
     */
    private String class_;
    private String gcid;
    private String neworold;
    private String url;
    private String pubtime;
    private String story;
    private String adid;
    private String price;
    private String plid;
    private String proid;
    private String praise;
    private String want;
    private String end;
    private String subid;
    /**
     * Serializing this object also serializes both lists and every element in them. Each element
     * type must therefore be serializable, or serialization throws NotSerializableException.
     */
    private List<User_Nature> list_user;
    private List<String> list_str;

    /**
     * The twenty String parameters in a row are matched only by position. Passing plid where proid
     * is expected compiles and stores them crossed, so callers must follow this exact order.
     */
    public Fragment_SY_Test_Item_Nature(String uid, String isrecommend, String contents, String remark, String uname, String proname, String class_, String gcid, String neworold, String url, String pubtime, String story, String adid, String price, String plid, String proid, String praise, String want, String end, String subid, List<User_Nature> list_user, List<String> list_str) {
        this.uid = uid;
        this.isrecommend = isrecommend;
        this.contents = contents;
        this.remark = remark;
        this.uname = uname;
        this.proname = proname;
        this.class_ = class_;
        this.gcid = gcid;
        this.neworold = neworold;
        this.url = url;
        this.pubtime = pubtime;
        this.story = story;
        this.adid = adid;
        this.price = price;
        this.plid = plid;
        this.proid = proid;
        this.praise = praise;
        this.want = want;
        this.end = end;
        this.subid = subid;
        this.list_user = list_user;
        this.list_str = list_str;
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

    public String getClass_() {
        return class_;
    }

    public String getUrl() {
        return url;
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

    /**
     * Replaces the stored text without parsing it. A change to a deserialized copy does not reach
     * the object it came from.
     */
    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getSubid() {
        return subid;
    }

    public List<User_Nature> getList_user() {
        return list_user;
    }

    public List<String> getList_str() {
        return list_str;
    }
}
