/*
 * Binds an event-notice card to its row: each build looks up the date, image and content views by
 * id and fills them from the card's data entity. The date and content come straight from
 * getSend_time and getContent.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.HuoDongTongZhiCard;
import com.example.administrator.caigou51.util.ImageUtil;

/**
 * 活动通知卡片View
 *
 */
public class HuoDongTongZhiCardView extends CardItemView<HuoDongTongZhiCard> {

    private Context mContext;
    private TextView textView_date;
    private ImageView imageViewContent;
    private TextView textView_content;

    public HuoDongTongZhiCardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public HuoDongTongZhiCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public HuoDongTongZhiCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void build(final HuoDongTongZhiCard card) {
        super.build(card);
        // The child views are found again on every build; the constructors only store the context,
        // so the views are available only after a build.
        textView_date = (TextView) findViewById(R.id.textView_date);
        imageViewContent = (ImageView) findViewById(R.id.imageViewContent);
        textView_content = (TextView) findViewById(R.id.textView_content);

        textView_date.setText(card.getDataEntity().getSend_time());
        // The image goes through App.displayImageHttpOrFile with the activity display options, as
        // on the other message cards.
        App.displayImageHttpOrFile(card.getDataEntity().getImage(), imageViewContent, ImageUtil.OptionsActivity());
        // A null or empty content string simply shows as empty text in the TextView.
        textView_content.setText(card.getDataEntity().getContent());
    }
}
