/*
 * Groups a sub-category's name and id with its goods items, each a nested
 * Items_Classification_Test_1_Class_Nature. Everything is fixed at construction. The item list is
 * kept by reference, so getList returns the caller's own list. The nested class is static, so
 * items can be built without an outer instance and then gathered into the list.
 */
package com.example.administrator.Nature.Nature_Sy;

import java.util.List;

/**
 * A sub-category with its goods items.
 */
public class Items_Classification_Test_1_Nature {
    private String gcname;
    private String gcid;
    private List<Items_Classification_Test_1_Class_Nature> list;

    public Items_Classification_Test_1_Nature(String gcname, String gcid, List<Items_Classification_Test_1_Class_Nature> list) {
        this.gcname = gcname;
        this.gcid = gcid;
        this.list = list;
    }

    public String getGcname() {
        return gcname;
    }

    public String getGcid() {
        return gcid;
    }

    public List<Items_Classification_Test_1_Class_Nature> getList() {
        return list;
    }

    /**
     * One goods item of a sub-category.
     */
    public static class Items_Classification_Test_1_Class_Nature {
        private String pubtime;
        private String uid;
        private String price;
        private String repertory;
        private String remark;
        private String turnover;
        private String freight;
        private String gname;
        private String gid;
        private String praise;
        /**
         * Each item carries its own sub-category id; nothing here checks that it matches the outer
         * gcid.
         */
        private String gcid;
        private String url;
        private String neworold;

        /**
         * Thirteen String arguments in field order; swapping any two compiles and stores values
         * under the wrong field.
         */
        public Items_Classification_Test_1_Class_Nature(String pubtime, String uid, String price, String repertory, String remark, String turnover, String freight, String gname, String gid, String praise, String gcid, String url, String neworold) {
            this.pubtime = pubtime;
            this.uid = uid;
            this.price = price;
            this.repertory = repertory;
            this.remark = remark;
            this.turnover = turnover;
            this.freight = freight;
            this.gname = gname;
            this.gid = gid;
            this.praise = praise;
            this.gcid = gcid;
            this.url = url;
            this.neworold = neworold;
        }

        public String getGid() {
            return gid;
        }

        public String getGname() {
            return gname;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Raw likes text; unlike SY_fx_Nature and Sy_Xz_Test_Nature there is no setPraise, so a
         * new count needs a new item.
         */
        public String getPraise() {
            return praise;
        }

        public String getUrl() {
            return url;
        }
    }
}
