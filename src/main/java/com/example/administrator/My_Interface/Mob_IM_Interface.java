/*
 * No-argument callback with a single method for implementers to define.
 */
package com.example.administrator.My_Interface;

public interface Mob_IM_Interface
{
    void mob_im_interface();
}
