package com.example.administrator.caigou51.EventBusClass;

/**
 * Shows or hides the contact overlay of the screen that posts it.
 */
public class UpdateBlurImage {

    private final boolean showBlurImage;
    private final Object context;

    public UpdateBlurImage(boolean showBlurImage, Object context) {
        this.showBlurImage = showBlurImage;
        this.context = context;
    }

    public boolean isShowBlurImage() {
        return showBlurImage;
    }

    public Object getContext() {
        return context;
    }
}
