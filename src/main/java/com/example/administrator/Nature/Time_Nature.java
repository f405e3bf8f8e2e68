/*
 * Carries one countdown reading as four ready-made strings for days, hours, minutes and seconds;
 * it does no arithmetic, so whoever builds it decides padding and ranges.
 */
package com.example.administrator.Nature;

/**
 * A countdown split into days, hours, minutes and seconds, each as text.
 */
public class Time_Nature {
    private String day;
    private String hours;
    private String minutes;
    private String ss;

    public Time_Nature(String day, String hours, String minutes, String ss) {
        this.day = day;
        this.hours = hours;
        this.minutes = minutes;
        this.ss = ss;
    }

    public String getDay() {
        return day;
    }

    public String getHours() {
        return hours;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getSs() {
        return ss;
    }
}
