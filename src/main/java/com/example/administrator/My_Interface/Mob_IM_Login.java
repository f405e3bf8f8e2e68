/*
 * Callback reporting an int code, an errMnsg string and a userId string.
 */
package com.example.administrator.My_Interface;

public interface Mob_IM_Login
{
    void mob_im_login(int code, String errMnsg, String userId);
}
