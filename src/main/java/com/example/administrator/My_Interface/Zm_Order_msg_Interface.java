/*
 * No-argument callback with a single method for implementers to supply.
 */
package com.example.administrator.My_Interface;

public interface Zm_Order_msg_Interface
{
    void zm_order_msg_interface();
}
