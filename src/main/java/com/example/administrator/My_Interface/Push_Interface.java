/*
 * Callback receiving a data string; returning boxed Void means implementations can only return
 * null.
 */
package com.example.administrator.My_Interface;

public interface Push_Interface
{
     Void get_push_data(String data);
}
