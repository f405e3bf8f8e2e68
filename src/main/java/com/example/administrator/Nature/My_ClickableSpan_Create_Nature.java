/*
 * Plain mutable pair of two strings, a substring and a start string, with getters, setters and no
 * validation. Unlike the neighbouring Serializable holders, it does not implement Serializable.
 */
package com.example.administrator.Nature;

public class My_ClickableSpan_Create_Nature {

    private String substring;
    private String start_str;

    public My_ClickableSpan_Create_Nature(String substring, String start_str) {
        this.substring = substring;
        this.start_str = start_str;
    }

    public String getStart_str() {
        return start_str;
    }

    public String getSubstring() {
        return substring;
    }

    public void setStart_str(String start_str) {
        this.start_str = start_str;
    }

    public void setSubstring(String substring) {
        this.substring = substring;
    }
}
