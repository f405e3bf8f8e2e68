/*
 * Holds one user of a follow list as nine text fields and one boolean, all fixed at construction
 * with no setters. is_guanzhu is a primitive, so it always holds exactly the value the caller
 * passed.
 */
package com.example.administrator.Nature.Nature_My;

/**
 * One followed (or following) user; is_guanzhu tells whether the login user follows them.
 */
public class My_Focus_Test_Nature {
    private String uid;
    private String fansnum;
    private String attentionnum;
    private String uname;
    private String grade;
    private String first;
    private String signature;
    private String url;
    private String currency;
    /**
     * Primitive boolean, so unlike the text fields it can never be null.
     */
    private boolean is_guanzhu;

    public My_Focus_Test_Nature(String uid, String fansnum, String attentionnum, String uname, String grade, String first, String signature, String url, String currency, boolean is_guanzhu) {
        this.uid = uid;
        this.fansnum = fansnum;
        this.attentionnum = attentionnum;
        this.uname = uname;
        this.grade = grade;
        this.first = first;
        this.signature = signature;
        this.url = url;
        this.currency = currency;
        this.is_guanzhu = is_guanzhu;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getSignature() {
        return signature;
    }

    public String getUrl() {
        return url;
    }

    /**
     * There is no matching setter, so showing a changed follow state needs a new instance.
     */
    public boolean getIs_guanzhu() {
        return is_guanzhu;
    }
}
