/*
 * No-argument callback that implementers fill in to react when it is called.
 */
package com.example.administrator.My_Interface;

public interface Loading
{
    public void loading();
}
