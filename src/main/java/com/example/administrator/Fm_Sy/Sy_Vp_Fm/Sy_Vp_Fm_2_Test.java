package com.example.administrator.Fm_Sy.Sy_Vp_Fm;

/**
 * 轮播第 2 页：与 Sy_Vp_Fm_1_Test 相同（一张图片，参数 img）。
 */
public class Sy_Vp_Fm_2_Test extends Sy_Vp_Fm_1_Test {
}
