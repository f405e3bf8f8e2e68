/*
 * Callback carrying a type string, an int position and a sort string.
 */
package com.example.administrator.My_Interface;

public interface Interface_Type
{
    public void interface_type(String type, int position, String sort);
}
