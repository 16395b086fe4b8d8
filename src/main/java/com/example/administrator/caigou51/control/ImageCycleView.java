/*
 * Keeps two parallel lists, image URLs and infos, which the adapter reads by position, so
 * showImages refills both before it swaps in a new adapter. One listener both loads each page's
 * image and receives taps with the matching info. Auto-cycling is a single runnable that reposts
 * itself while the view is attached, auto-cycle is on and there are at least two images; attaching
 * restarts it and detaching removes it.
 */
package com.example.administrator.caigou51.control;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ab.util.AbViewUtil;
import com.example.administrator.caigou51.bean.MainDataBean;
import com.example.administrator.caigou51.widget.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: a ViewPager of images, which the listener loads and which report their taps,
 * with dots under it, moving on by itself every few seconds while it is on screen.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Milliseconds between automatic page moves.
     */
    private static final long CYCLE_DELAY = 3000;

    private final ViewPager viewPager;
    private final CirclePageIndicator indicator;
    private final boolean isAutoCycle;
    private final List<String> imageUrls = new ArrayList<>();
    private final List<String> infos = new ArrayList<>();
    private ImageCycleViewListener listener;

    /**
     * Moves one page forward and wraps from the last page to the first: with 3 images, page 2 goes
     * to (2 + 1) % 3 = 0. It then calls startCycle to post itself again, so the loop ends once
     * startCycle's checks fail.
     */
    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            int count = imageUrls.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            startCycle();
        }
    };

    /**
     * @param indicatorStyle 1 shows a dot per image, 0 shows none
     * @param isAutoCycle    whether the images move on by themselves
     */
    public ImageCycleView(Context context, int indicatorStyle, boolean isAutoCycle) {
        super(context);
        this.isAutoCycle = isAutoCycle;
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new CirclePageIndicator(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = AbViewUtil.scaleValue(context, 16);
        addView(indicator, params);
        indicator.setVisibility(indicatorStyle == 1 ? VISIBLE : GONE);
        // An adapter is set now, while the lists are still empty, so the indicator has a pager to
        // bind to before any images arrive.
        viewPager.setAdapter(new CycleAdapter());
        indicator.setViewPager(viewPager);
    }

    /**
     * Splits each banner into its image URL and its link, in order, so image i and link i stay
     * matched; a null list shows no images.
     */
    public void setImageResources(List<MainDataBean.BannerEntity> bannerList, ImageCycleViewListener imageCycleViewListener) {
        List<String> urls = new ArrayList<>();
        List<String> links = new ArrayList<>();
        if (bannerList != null) {
            for (MainDataBean.BannerEntity banner : bannerList) {
                urls.add(banner.getImage_src());
                links.add(banner.getUrl());
            }
        }
        showImages(urls, links, imageCycleViewListener);
    }

    /** Shows the images; a tap on image i reports infos[i]. */
    void showImages(List<String> urls, List<String> infoList, ImageCycleViewListener imageCycleViewListener) {
        listener = imageCycleViewListener;
        imageUrls.clear();
        infos.clear();
        // infoList is read only when urls is not null, and must then be non-null and at least as
        // long, since taps read infos by position.
        if (urls != null) {
            imageUrls.addAll(urls);
            infos.addAll(infoList);
        }
        // A fresh adapter makes the pager drop its old pages and build them again from the new
        // lists; the indicator is then bound again to follow it.
        viewPager.setAdapter(new CycleAdapter());
        indicator.setViewPager(viewPager);
        startCycle();
    }

    private void startCycle() {
        // Any pending post is removed first, so repeated calls leave at most one queued move.
        removeCallbacks(cycleTask);
        // getWindowToken is null while detached, so nothing is posted before attach;
        // onAttachedToWindow starts the loop then.
        if (isAutoCycle && imageUrls.size() > 1 && getWindowToken() != null) {
            postDelayed(cycleTask, CYCLE_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending move stops the loop while the view is off screen.
        removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }

    private class CycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(infos.get(position), position, imageView);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Without a listener the page stays blank, since nothing else loads the image.
            if (listener != null) {
                listener.displayImage(imageUrls.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        /** A tap on an image: its info (the banner's link), its position and its view. */
        void onImageClick(String info, int position, View imageView);

        /** Loads the image at imageURL into imageView. */
        void displayImage(String imageURL, ImageView imageView);
    }
}
