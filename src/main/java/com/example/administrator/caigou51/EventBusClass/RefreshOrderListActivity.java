package com.example.administrator.caigou51.EventBusClass;

/**
 * An order changed: the order list reloads.
 */
public class RefreshOrderListActivity {
}
