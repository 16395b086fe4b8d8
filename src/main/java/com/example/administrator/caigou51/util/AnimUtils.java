package com.example.administrator.caigou51.util;

/**
 * Only the type of an unused field in GoodsDetailsActivity.
 */
public class AnimUtils {
}
