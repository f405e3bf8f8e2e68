/*
 * Callback that hands its implementer a position, a content string and an id.
 */
package com.example.administrator.My_Interface;

public interface Comment_Interface
{
    void comment_interface(int position,String content,String id);
}
