/*
 * Contract whose implementer supplies a String from get_Time each time it is asked.
 */
package com.example.administrator.My_Interface;

public interface Zm_Time
{
    String get_Time();
}
