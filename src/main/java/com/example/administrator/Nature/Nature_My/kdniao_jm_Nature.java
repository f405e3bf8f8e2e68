/*
 * Holds the courier company, tracking number, image url, item name and price of one consignment
 * order as text, fixed at construction.
 */
package com.example.administrator.Nature.Nature_My;

/**
 * One consignment order for logistics tracking (lanme is the item name, spelled as callers read it).
 */
public class kdniao_jm_Nature {
    private String logcompany;
    private String lognum;
    private String url;
    private String lanme;
    private String price;

    /**
     * Argument order is logcompany, lognum, url, lanme, price; all are Strings, so a swap compiles
     * silently.
     */
    public kdniao_jm_Nature(String logcompany, String lognum, String url, String lanme, String price) {
        this.logcompany = logcompany;
        this.lognum = lognum;
        this.url = url;
        this.lanme = lanme;
        this.price = price;
    }

    public String getLogcompany() {
        return logcompany;
    }

    public String getLognum() {
        return lognum;
    }

    public String getUrl() {
        return url;
    }

    public String getLanme() {
        return lanme;
    }

    public String getPrice() {
        return price;
    }
}
