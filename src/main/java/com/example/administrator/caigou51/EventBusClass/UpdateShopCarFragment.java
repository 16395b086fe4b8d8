package com.example.administrator.caigou51.EventBusClass;

/**
 * The cart changed: the cart page and the account page redraw.
 */
public class UpdateShopCarFragment {
}
