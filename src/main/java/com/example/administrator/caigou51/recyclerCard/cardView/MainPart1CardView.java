/*
 * Hosts the home-page banner carousel. The first build creates an ImageCycleView as wide as the
 * screen, adds it to the banner container and makes a listener that loads each banner through
 * App.displayImageHttpOrFile. Later builds reuse both and only hand the card's banner list to the
 * carousel. The isAdd flag is the per-instance state that keeps the carousel from being added
 * twice when the same view is bound again.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.control.ImageCycleView;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.MainPart1Card;
import com.example.administrator.caigou51.util.ImageUtil;

/**
 * 主页1 轮播卡片View
 */
public class MainPart1CardView extends CardItemView<MainPart1Card> {

    private Context mContext;
    private ImageCycleView mAdView;
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener;
    /**
     * Set true on the first build. Without it, rebinding this view would add a second
     * ImageCycleView to the container and create a new listener each time.
     */
    boolean isAdd = false;
    private LinearLayout linearlayout_banner_container;

    public MainPart1CardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public MainPart1CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public MainPart1CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void build(final MainPart1Card card) {
        super.build(card);
        linearlayout_banner_container = (LinearLayout) findViewById(R.id.linearlayout_banner_container);
        if (!isAdd) {
            isAdd = true;
            mAdView = new ImageCycleView(mContext, 1, true);
            // Height keeps a 750:300 ratio to the screen width. For example, a width of 1080 gives
            // 1080 * 300 / 750 = 432; the integer division drops any fraction.
            mAdView.setLayoutParams(new ViewGroup.LayoutParams(App.getInstance().screenWidth, App.getInstance().screenWidth * 300 / 750));
            mAdView.setTag("NotScale");//控制在图片未能完全充满后 控件高度不随图片改变
            linearlayout_banner_container.addView(mAdView);
            mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
                // Tapping a banner image does nothing.
                @Override
                public void onImageClick(String info, int position, View imageView) {
                }

                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    App.displayImageHttpOrFile(imageURL, imageView, ImageUtil.OptionsActivity());
                }
            };
        }
        // This runs on every build, so a rebound view shows the new card's banners in the existing
        // carousel. mAdView is only non-null after the first branch has run once.
        mAdView.setImageResources(card.getMainDataBean().getBanner(), mAdCycleViewListener);

    }

}
