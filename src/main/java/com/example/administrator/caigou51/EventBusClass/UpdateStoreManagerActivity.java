package com.example.administrator.caigou51.EventBusClass;

/**
 * A store changed: the store list reloads.
 */
public class UpdateStoreManagerActivity {
}
