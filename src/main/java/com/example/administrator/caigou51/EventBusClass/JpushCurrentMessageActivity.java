package com.example.administrator.caigou51.EventBusClass;

/**
 * A push arrived: the message centre reloads.
 */
public class JpushCurrentMessageActivity {
}
