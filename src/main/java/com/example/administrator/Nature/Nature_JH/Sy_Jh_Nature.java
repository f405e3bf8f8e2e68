package com.example.administrator.Nature.Nature_JH;

/**
 * One home-page exchange tile: image (a drawable id as text), count, title, id and url.
 */
public class Sy_Jh_Nature {
    private String img;
    private String sl;
    private String fz;
    private String tpid;
    private String urljs;

    public Sy_Jh_Nature(String img, String sl, String fz, String tpid, String urljs) {
        this.img = img;
        this.sl = sl;
        this.fz = fz;
        this.tpid = tpid;
        this.urljs = urljs;
    }

    public String getImg() {
        return img;
    }

    public String getSl() {
        return sl;
    }

    public String getFz() {
        return fz;
    }

    public String getTpid() {
        return tpid;
    }

    public String getUrljs() {
        return urljs;
    }
}
