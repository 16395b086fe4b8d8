/*
 * Shows one trade record: buyer, price, count and time, each taken straight from the card's trade
 * bean. Only a card flagged as first also shows the top header blocks and the separator line above
 * the list.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.TradeRecordCard;

public class TradeRecordCardView extends CardItemView<TradeRecordCard> {

    private TextView textView_icon_rmb;

    //最头部的view，当是最头部的card的时候才显示间隔
    private View viewFirstLine;

    private TextView textViewName;
    private TextView textViewPrice;

    private TextView textViewCount;

    private TextView textViewDate;

    //**第一个头部导航，是否是第一个card*****
    private View relativeLayoutTop;


    private View linearLayoutTop2;
    //**第一个头部导航，是否是第一个card***** done


    private Context mContext;

    public TradeRecordCardView(Context context) {
        super(context);
        mContext = context;
    }

    public TradeRecordCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TradeRecordCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public void build(final TradeRecordCard card) {

        //调用父类方法
        super.build(card);

        // Lookups are repeated on every build because the view may be bound to a different card.
        textView_icon_rmb = (TextView) findViewById(R.id.textView_icon_rmb);

        viewFirstLine = findViewById(R.id.viewFirstLine);
        textViewName = (TextView) findViewById(R.id.textViewName);
        textViewPrice = (TextView) findViewById(R.id.textViewPrice);

        textViewCount = (TextView) findViewById(R.id.textViewCount);

        textViewDate = (TextView) findViewById(R.id.textViewDate);

        //**第一个头部导航，是否是第一个card*****
        relativeLayoutTop = findViewById(R.id.relativeLayoutTop);
        linearLayoutTop2 = findViewById(R.id.linearLayoutTop2);
        //**第一个头部导航，是否是第一个card***** done

        if(card.isFirst()) {
            // Each build sets all three views in both branches, so visibility never carries over
            // from an earlier binding.
            relativeLayoutTop.setVisibility(View.VISIBLE);
            linearLayoutTop2.setVisibility(View.VISIBLE);
            viewFirstLine.setVisibility(View.VISIBLE);
        } else {
            relativeLayoutTop.setVisibility(View.GONE);
            linearLayoutTop2.setVisibility(View.GONE);
            viewFirstLine.setVisibility(View.GONE);
        }

        // Values are shown as the bean gives them, with no formatting or currency handling here.
        textViewName.setText(card.getTradeBean().getBuyer());
        textViewPrice.setText(card.getTradeBean().getPrice());
        textViewCount.setText(card.getTradeBean().getNumber());


        //***设置时间***
        // addtime is shown exactly as received, with no formatting.
        textViewDate.setText(card.getTradeBean().getAddtime());

    }

}
