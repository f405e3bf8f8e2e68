/*
 * Holds one ranking entry as five text fields. Only praise has a setter, so a likes count can
 * change in place while the user and product stay fixed.
 */
package com.example.administrator.Nature.Nature_Sy;

/**
 * One entry of a ranking list: a user with the likes of a product.
 */
public class My_List_Test_Nature {
    private String uid;
    private String url;
    private String uname;
    private String praise;
    private String proid;

    public My_List_Test_Nature(String uid, String url, String uname, String praise, String proid) {
        this.uid = uid;
        this.url = url;
        this.uname = uname;
        this.praise = praise;
        this.proid = proid;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getUname() {
        return uname;
    }

    public String getPraise() {
        return praise;
    }

    /**
     * Accepts any text, null included; it is not parsed or checked.
     */
    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getProid() {
        return proid;
    }
}
