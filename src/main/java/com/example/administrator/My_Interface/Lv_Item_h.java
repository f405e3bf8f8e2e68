/*
 * Callback that passes one int position to its implementer.
 */
package com.example.administrator.My_Interface;

public interface Lv_Item_h
{
    void lv_item_h(int position);
}
