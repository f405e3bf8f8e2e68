/*
 * Pairs a raw List with two strings. The list is untyped, so its elements come back as Object and
 * need a cast, and a wrong element type only fails at that cast.
 */
package com.example.administrator.Nature.Nature_JH;

import java.util.List;

/**
 * One comment; list_user holds User_Nature entries (used by Baby_Evaluation_Test_Ada).
 */
public class Baby_Evaluation_Nature {
    private List list_user;
    private String uname;
    private String comment;

    public Baby_Evaluation_Nature(List list_user, String uname, String comment) {
        this.list_user = list_user;
        this.uname = uname;
        this.comment = comment;
    }

    public List getList_user() {
        return list_user;
    }

    public String getUname() {
        return uname;
    }

    public String getComment() {
        return comment;
    }
}
