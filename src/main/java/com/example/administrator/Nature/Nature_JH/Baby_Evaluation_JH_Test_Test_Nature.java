/*
 * Stores the eleven strings of one comment exactly as given, and praise is the only field that
 * setPraise can change later. count and praise stay text, so raising a like count means parsing
 * it, e.g. "12" to 12, and storing "13" back.
 */
package com.example.administrator.Nature.Nature_JH;

import java.io.Serializable;

/**
 * One comment (or reply) with its author and like count. Serializable: passed as the "nature" extra.
 */
public class Baby_Evaluation_JH_Test_Test_Nature implements Serializable {
    private String pubtime;
    private String count;
    private String uname;
    private String praise;
    private String comment;
    private String url;
    private String sign;
    private String cid;
    private String uid;
    private String id;
    private String comment_id;

    /**
     * Eleven adjacent String parameters are matched only by position, so swapping two of them,
     * such as cid and uid, compiles and stores them crossed.
     */
    public Baby_Evaluation_JH_Test_Test_Nature(String pubtime, String count, String uname, String praise, String comment, String url, String sign, String cid, String uid, String id, String comment_id) {
        this.pubtime = pubtime;
        this.count = count;
        this.uname = uname;
        this.praise = praise;
        this.comment = comment;
        this.url = url;
        this.sign = sign;
        this.cid = cid;
        this.uid = uid;
        this.id = id;
        this.comment_id = comment_id;
    }

    public String getPubtime() {
        return pubtime;
    }

    public String getCount() {
        return count;
    }

    public String getUname() {
        return uname;
    }

    public String getPraise() {
        return praise;
    }

    /**
     * Changes only this instance. A copy read back from an extra is a separate object, so setting
     * praise on it leaves the sender's instance as it was.
     */
    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getComment() {
        return comment;
    }

    public String getUrl() {
        return url;
    }

    public String getSign() {
        return sign;
    }

    public String getCid() {
        return cid;
    }

    public String getUid() {
        return uid;
    }

    public String getId() {
        return id;
    }

    public String getComment_id() {
        return comment_id;
    }
}
