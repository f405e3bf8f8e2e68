/*
 * Callback contract that passes an int and a boolean to its implementer.
 */
package com.example.administrator.My_Interface;

public interface Check_
{
    public void check_(int c, boolean i);
}
