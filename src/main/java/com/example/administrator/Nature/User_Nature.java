/*
 * Serializable snapshot of a user's profile in which every value, counts included, is kept as a
 * String. Numeric-looking fields such as fansnum or currency must therefore be parsed by callers
 * before any arithmetic, and they may hold any text or null.
 */
package com.example.administrator.Nature;

import java.io.Serializable;

public class User_Nature implements Serializable{
    /**
     * The uid is never checked, and equals and hashCode are not overridden, so two objects with
     * the same uid are still distinct.
     */
    private String uid;
    private String uname;
    private String url;
    private String signature;
    private String grade;
    private String attentionnum;
    private String fansnum;
    private String currency;
    private String lovenum;
    private String state;

    /**
     * Parameter order differs from field order: currency comes last, after lovenum and state,
     * while the fields list it before them. Because all three are Strings, passing values in field
     * order compiles without error but shifts them. For example, passing currency "5", lovenum "2"
     * and state "1" in that order stores lovenum "5", state "2" and currency "1".
     */
    public User_Nature(String uid, String uname, String url, String signature, String grade, String attentionnum, String fansnum, String lovenum, String state, String currency) {
        this.uid = uid;
        this.uname = uname;
        this.url = url;
        this.signature = signature;
        this.grade = grade;
        this.attentionnum = attentionnum;
        this.fansnum = fansnum;
        this.lovenum = lovenum;
        this.state = state;
        this.currency = currency;
    }

    public String getAttentionnum() {
        return attentionnum;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFansnum() {
        return fansnum;
    }

    public String getGrade() {
        return grade;
    }

    public String getLovenum() {
        return lovenum;
    }

    public String getSignature() {
        return signature;
    }

    public String getState() {
        return state;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getUrl() {
        return url;
    }

    public void setAttentionnum(String attentionnum) {
        this.attentionnum = attentionnum;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFansnum(String fansnum) {
        this.fansnum = fansnum;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setLovenum(String lovenum) {
        this.lovenum = lovenum;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
