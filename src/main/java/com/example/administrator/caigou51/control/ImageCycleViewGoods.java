package com.example.administrator.caigou51.control;

import android.content.Context;

import java.util.List;

/**
 * The carousel of a product's images: an ImageCycleView over plain image URLs, where a tap
 * reports the image's own URL.
 */
public class ImageCycleViewGoods extends ImageCycleView {

    public ImageCycleViewGoods(Context context, int indicatorStyle, boolean isAutoCycle) {
        super(context, indicatorStyle, isAutoCycle);
    }

    public void setImageResources(List<String> imageUrlList, ImageCycleViewListener imageCycleViewListener) {
        showImages(imageUrlList, imageUrlList, imageCycleViewListener);
    }

    public interface ImageCycleViewListener extends ImageCycleView.ImageCycleViewListener {
    }
}
