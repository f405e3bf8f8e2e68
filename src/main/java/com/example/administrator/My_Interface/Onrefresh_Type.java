/*
 * Callback whose single method receives an int type value when invoked.
 */
package com.example.administrator.My_Interface;

//处理重载
public interface Onrefresh_Type
{
    public void onrefresh(int type);
}
