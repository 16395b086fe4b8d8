/*
 * Renders one row of two zone buttons from the home data's prefecture list. The left cell shows
 * the entry at the card's index and the right cell shows the entry at index + 1. When a cell's
 * ripple completes, it opens ZhuangQuActivity with the cell's shown title and the entry's catid as
 * extras. The hot and new badges appear only on the row with index 0. Views are looked up and the
 * ripple settings are applied again on every build.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.ZhuangQuActivity;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.MainPart2Card;
import com.example.administrator.caigou51.widget.RippleView;

/**
 * 主页2 装区卡片View
 */
public class MainPart2CardView extends CardItemView<MainPart2Card> {

    private Context mContext;

    private RippleView rippleViewLeft;
    private TextView textViewleft;

    private RippleView rippleViewRight;
    private TextView textViewright;

    private ImageView imageViewHot;//左边要显示的图标
    private ImageView imageViewNew;//右边要显示的图标

    public MainPart2CardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public MainPart2CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public MainPart2CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void build(final MainPart2Card card) {
        super.build(card);
        rippleViewLeft = (RippleView) findViewById(R.id.rippleViewLeft);
        rippleViewLeft.setRippleColor(R.color.color_36cd66);
        rippleViewLeft.setRippleDuration(180);
        rippleViewLeft.setAlpha(100f);
        rippleViewRight = (RippleView) findViewById(R.id.rippleViewRight);
        rippleViewRight.setRippleColor(R.color.color_1ca146);
        rippleViewRight.setRippleDuration(180);
        rippleViewRight.setAlpha(100f);
        textViewleft = (TextView) findViewById(R.id.textViewleft);
        textViewright = (TextView) findViewById(R.id.textViewright);
        imageViewHot = (ImageView) findViewById(R.id.imageViewHot);
        imageViewNew = (ImageView) findViewById(R.id.imageViewNew);

        // get(index) has no size check, so the card's index must be inside the prefecture list. A
        // null entry takes the else branch, which only blanks the text.
        if (card.getMainDataBean().getPrefecture().get(card.getIndex()) != null) {
            textViewleft.setText(card.getMainDataBean().getPrefecture().get(card.getIndex()).getCatname());
            // INVISIBLE rather than GONE keeps the badge's space, so the cell layout is the same
            // on every row.
            if (card.getIndex() == 0) {//首行显示推荐位图标
                imageViewHot.setVisibility(View.VISIBLE);
            } else {
                imageViewHot.setVisibility(View.INVISIBLE);
            }
            rippleViewLeft.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    Intent intent = new Intent(mContext, ZhuangQuActivity.class);
                    // The title is read from the TextView when the ripple completes, not when the
                    // view is bound.
                    intent.putExtra("TitleTag", textViewleft.getText());
                    // Prefixing "" turns the catid into a String extra, whatever type getCatid
                    // returns.
                    intent.putExtra("CatIDTag", "" + card.getMainDataBean().getPrefecture().get(card.getIndex()).getCatid());
                    mContext.startActivity(intent);
                }
            });
        } else {
            textViewleft.setText("");
        }

        // The size test runs first, and && stops before get(index + 1) when it fails. For example,
        // with 5 entries and index 4, 5 > 5 is false, so the right cell is cleared instead of
        // reading element 5.
        if (card.getMainDataBean().getPrefecture().size() > card.getIndex() + 1 && card.getMainDataBean().getPrefecture().get(card.getIndex() + 1) != null) {
            textViewright.setText(card.getMainDataBean().getPrefecture().get(card.getIndex() + 1).getCatname());
            if (card.getIndex() == 0) {//显示最新位图标
                imageViewNew.setVisibility(View.VISIBLE);
            } else {
                imageViewNew.setVisibility(View.INVISIBLE);
            }
            rippleViewRight.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    Intent intent = new Intent(mContext, ZhuangQuActivity.class);
                    intent.putExtra("TitleTag", textViewright.getText());
                    // The list and the card's index are read again at click time through the
                    // captured card.
                    intent.putExtra("CatIDTag", "" + card.getMainDataBean().getPrefecture().get(card.getIndex() + 1).getCatid());
                    mContext.startActivity(intent);
                }
            });
        } else {
            textViewright.setText("");
            imageViewNew.setVisibility(View.INVISIBLE);
            // Removing the listener means an empty right cell on a recycled view no longer opens
            // the zone it showed on its earlier row.
            rippleViewRight.setOnRippleCompleteListener(null);
        }

    }

}
