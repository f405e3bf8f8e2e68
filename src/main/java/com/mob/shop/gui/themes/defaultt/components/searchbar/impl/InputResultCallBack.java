package com.mob.shop.gui.themes.defaultt.components.searchbar.impl;

/**
 * Lets the search bar pass entered text back and ask for a search.
 */
public interface InputResultCallBack {
    /**
     * 接收输入返回信息
     * @param result 输入返回信息
     */
    void inputOnResult(String result);

    /**
     * 请求搜索
     */
    void requestSearch();
}
