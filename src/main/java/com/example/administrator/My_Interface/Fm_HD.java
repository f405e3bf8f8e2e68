/*
 * Single-method callback that delivers one string key to its implementer.
 */
package com.example.administrator.My_Interface;

public interface Fm_HD
{
    public void fm_hd(String key);
}
