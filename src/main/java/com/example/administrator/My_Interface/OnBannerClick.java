/*
 * Callback passing one int through a method named like the interface.
 */
package com.example.administrator.My_Interface;

public interface OnBannerClick
{
    public void OnBannerClick(int x);
}
