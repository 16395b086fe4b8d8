/*
 * Binds an announcement card to its item view: build looks up the date, subject and content text
 * views by id and copies the data entity's send time, subject and content into them. The binding
 * is the same as DingDanTingXingCardView's, minus the image and the click listener.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.GongGaoTongZhiCard;

public class GongGaoTongZhiCardView extends CardItemView<GongGaoTongZhiCard> {

    private TextView textView_date;
    private TextView textView_state;
    private TextView textView_content;
    private Context mContext;

    public GongGaoTongZhiCardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public GongGaoTongZhiCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public GongGaoTongZhiCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void build(final GongGaoTongZhiCard card) {
        super.build(card);

        // Lookups run after super.build on every build, so a recycled view is rebound to the new
        // card, and each setText replaces the previous card's text.
        textView_date = (TextView) findViewById(R.id.textView_date);
        textView_state = (TextView) findViewById(R.id.textView_state);
        textView_content = (TextView) findViewById(R.id.textView_content);

        textView_date.setText(card.getDataEntity().getSend_time());
        textView_state.setText(card.getDataEntity().getSubject());
        textView_content.setText(card.getDataEntity().getContent());

    }
}
