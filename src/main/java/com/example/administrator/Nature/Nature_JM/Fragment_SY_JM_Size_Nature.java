/*
 * Holds what the size popup shows. url and price are fixed at construction, while repertory and
 * remark have setters. One instance can therefore be reused with new stock and size values.
 */
package com.example.administrator.Nature.Nature_JM;

/**
 * What the size popup of a consignment item shows: image, price, stock and the chosen size.
 */
public class Fragment_SY_JM_Size_Nature {
    private String url;
    private String price;
    private String repertory;
    private String remark;

    public Fragment_SY_JM_Size_Nature(String url, String price, String repertory, String remark) {
        this.url = url;
        this.price = price;
        this.repertory = repertory;
        this.remark = remark;
    }

    public String getUrl() {
        return url;
    }

    public String getPrice() {
        return price;
    }

    public String getRepertory() {
        return repertory;
    }

    /**
     * Accepts any text, null included; nothing ties the new stock to remark, so callers keep the
     * two in step.
     */
    public void setRepertory(String repertory) {
        this.repertory = repertory;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
