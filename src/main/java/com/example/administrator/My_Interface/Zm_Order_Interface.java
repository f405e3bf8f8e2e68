/*
 * Callback delivering a list of Fragment_My_Test_Zm_Nature_Test items together with a Boolean flag
 * to its implementer.
 */
package com.example.administrator.My_Interface;

import com.example.administrator.Nature.Nature_My.Fragment_My_Test_Zm_Nature_Test;

import java.util.List;

public interface Zm_Order_Interface
{
     void get_zm_order_interface(List<Fragment_My_Test_Zm_Nature_Test> data, Boolean b);
}
