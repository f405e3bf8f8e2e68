/*
 * Callback that passes a single float value to its implementer.
 */
package com.example.administrator.My_Interface;

public interface JH_Vp_Fm_2_Interface
{
     void jh_vp_fm_2_interface(float f);
}
