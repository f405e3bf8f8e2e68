/*
 * Holds one home-page topic as four text fields fixed at construction; url is the image address
 * and urljs the page address, kept apart.
 */
package com.example.administrator.Nature.Nature_Sy;

/**
 * One home-page topic: image url, id, page url and name.
 */
public class Fragment_Sy_Test_Welfare_Nature {
    private String url;
    private String tpid;
    private String urljs;
    private String tpname;

    /**
     * Argument order is url, tpid, urljs, tpname; url and urljs are both Strings, so swapping them
     * compiles silently.
     */
    public Fragment_Sy_Test_Welfare_Nature(String url, String tpid, String urljs, String tpname) {
        this.url = url;
        this.tpid = tpid;
        this.urljs = urljs;
        this.tpname = tpname;
    }

    public String getUrl() {
        return url;
    }

    public String getTpid() {
        return tpid;
    }

    public String getUrljs() {
        return urljs;
    }

    public String getTpname() {
        return tpname;
    }
}
