/*
 * Full-screen gallery. The URL list passed under TagList feeds a ViewPager whose pages are plain
 * ImageViews, built as the pager asks for them. A CirclePageIndicator is bound to the same pager.
 * A missing extra gives an empty list, so the pager simply has no pages. A tap on any page
 * finishes the activity.
 */
package com.example.administrator.caigou51.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.util.ImageUtil;
import com.example.administrator.caigou51.widget.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * A product's images full screen, one per page; a tap closes the screen.
 */
public class BigImageActivity extends Activity {

    /** Extra: the String ArrayList of image URLs. */
    public static final String TagList = "TagList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        // The extra is read twice. When it is null the code falls back to an empty list, so
        // getCount returns 0 instead of failing.
        final ArrayList<String> images = getIntent().getStringArrayListExtra(TagList) == null
                ? new ArrayList<String>() : getIntent().getStringArrayListExtra(TagList);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPagerBigImage);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh ImageView is made for each page. destroyItem takes it back out of the
                // container when the pager drops that page.
                ImageView imageView = new ImageView(BigImageActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The view is attached to the container first, then the image for this position is
                // loaded into it.
                App.displayImageHttpOrFile(images.get(position), imageView, ImageUtil.OptionsActivity());
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        ((CirclePageIndicator) findViewById(R.id.indicatorBigImage)).setViewPager(viewPager);
    }
}
