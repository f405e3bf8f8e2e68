/*
 * Callback handing a string-to-string Map to a method named like the interface.
 */
package com.example.administrator.My_Interface;

import java.util.Map;

public interface My_Map
{
    void My_Map(Map<String, String> map);
}
