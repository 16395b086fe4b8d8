/*
 * Holds the custom JPUSH_MESSAGE permission string, built on the application id.
 */
package com.example.administrator.caigou51;

public final class Manifest 
{
    public static final class permission 
    {
        public static final  String JPUSH_MESSAGE = "com.example.administrator.caigou51.permission.JPUSH_MESSAGE";
    }
}
