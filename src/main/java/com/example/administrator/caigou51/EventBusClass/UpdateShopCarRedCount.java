package com.example.administrator.caigou51.EventBusClass;

/**
 * The cart changed: the cart badges recount.
 */
public class UpdateShopCarRedCount {
}
