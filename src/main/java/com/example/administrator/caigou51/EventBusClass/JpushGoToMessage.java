package com.example.administrator.caigou51.EventBusClass;

/**
 * A push was opened: show the message centre.
 */
public class JpushGoToMessage {
}
