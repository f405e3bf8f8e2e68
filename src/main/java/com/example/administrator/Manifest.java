/*
 * Declares the app's custom JPush message permission name as a constant.
 */
package com.example.administrator;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.example.administrator.permission.JPUSH_MESSAGE";
    }
}
