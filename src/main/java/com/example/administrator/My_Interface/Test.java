/*
 * Callback with one method, tt, that takes a single int argument.
 */
package com.example.administrator.My_Interface;

public interface Test
{
    void tt(int i);
}
