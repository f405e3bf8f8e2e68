/*
 * Keeps six strings given to the constructor in the order url, uname, signature, commenttime,
 * comment, uid, and nothing changes them afterwards. Nothing checks them either, so null or empty
 * values come back from the getters exactly as passed in.
 */
package com.example.administrator.Nature.Nature_JH;

/**
 * One goods comment with its author (used by Baby_Evaluation_JH_Test_Ada).
 */
public class Baby_Evaluation_JH_Test_Nature {
    private String url;
    private String uname;
    private String signature;
    /**
     * Kept as the raw string given; any formatting or parsing into a time is left to the caller.
     */
    private String commenttime;
    private String comment;
    private String uid;

    public Baby_Evaluation_JH_Test_Nature(String url, String uname, String signature, String commenttime, String comment, String uid) {
        this.url = url;
        this.uname = uname;
        this.signature = signature;
        this.commenttime = commenttime;
        this.comment = comment;
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public String getUname() {
        return uname;
    }

    public String getSignature() {
        return signature;
    }

    public String getCommenttime() {
        return commenttime;
    }

    public String getComment() {
        return comment;
    }

    public String getUid() {
        return uid;
    }
}
