/*
 * Callback with one no-argument method, HD, for implementers to define.
 */
package com.example.administrator.My_Interface;

public interface JH_HD
{
     void HD();
}
