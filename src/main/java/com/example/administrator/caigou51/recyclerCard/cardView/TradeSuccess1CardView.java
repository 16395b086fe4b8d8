/*
 * Shows the payment result card with the pay style, total and tip text taken from the card. It
 * also offers two buttons, one opening OrderListActivity marked as coming from a successful trade
 * and one opening MainActivity.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.OrderListActivity;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.TradeSuccess1Card;

public class TradeSuccess1CardView extends CardItemView<TradeSuccess1Card> {

    private TextView textViewTips;

    //去订单列表
    private TextView textViewGoToOrder;

    //去首页
    private TextView textViewGoToMain;

    private TextView textViewPayStyle;

    private TextView textViewPayMoney;

    private Context mContext;

    public TradeSuccess1CardView(Context context) {
        super(context);
        mContext = context;

    }

    public TradeSuccess1CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    public TradeSuccess1CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

    }

    @Override
    public void build(final TradeSuccess1Card card) {

        //调用父类方法
        super.build(card);

        textViewTips = (TextView) findViewById(R.id.textViewTips);
        textViewGoToOrder = (TextView) findViewById(R.id.textViewGoToOrder);
        textViewGoToMain = (TextView) findViewById(R.id.textViewGoToMain);
        textViewPayStyle = (TextView) findViewById(R.id.textViewPayStyle);
        textViewPayMoney = (TextView) findViewById(R.id.textViewPayMoney);

        // Each build sets fresh click listeners that replace earlier ones. Both start activities
        // from mContext.
        textViewGoToOrder.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, OrderListActivity.class);
                // The boolean extra under OrderListActivity.TagFromTradeSuccess tells the order
                // list it was opened from this success screen.
                intent.putExtra(OrderListActivity.TagFromTradeSuccess, true);
                mContext.startActivity(intent);

            }


        });

        textViewGoToMain.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A plain Intent with no flags, so MainActivity is started in the usual way for
                // the current task.
                Intent intent = new Intent(mContext, MainActivity.class);
                mContext.startActivity(intent);

            }


        });

        // The three texts come straight from the card's getters, set after the listeners.
        textViewPayStyle.setText(card.getPayStyle());
        textViewPayMoney.setText(card.getPayTotal());
        textViewTips.setText(card.getPayTips());

    }
}
