/*
 * A single tab in a row of order-status filters. build draws it highlighted or plain from the
 * card's checked flag and labels it from the status code of its order info bean. A click posts an
 * UpdateOrdeListTopTitle event on the default EventBus, then moves the checked flag to this tab
 * and has the shared adapter redraw every tab.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.caigou51.EventBusClass.UpdateOrdeListTopTitle;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListAdapter;
import com.example.administrator.caigou51.recyclerCard.card.OrderTypeCard;

import de.greenrobot.event.EventBus;

public class OrderTypeCardView extends CardItemView<OrderTypeCard> implements View.OnClickListener {
    private Context mContext;

    public OrderTypeCardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public OrderTypeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public OrderTypeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }


    ImageView imageViewLine;
    TextView textViewTitle;

    OrderTypeCard card;

    @Override
    public void build(final OrderTypeCard card) {
        super.build(card);
        this.card = card;
        // The whole card view is the click target, and it is registered again on each build.
        setOnClickListener(this);
        imageViewLine = (ImageView) findViewById(R.id.imageViewLine);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);

        // INVISIBLE rather than GONE keeps the underline's space, so checked and unchecked tabs
        // keep the same layout.
        if (card.isChecked()) {
            imageViewLine.setVisibility(View.VISIBLE);
            textViewTitle.setTextColor(getResources().getColor(R.color.color_1ca146));
        } else {
            imageViewLine.setVisibility(View.INVISIBLE);
            textViewTitle.setTextColor(getResources().getColor(R.color.color_333333));
        }

        // getStatus() must not be null. "0" labels the all-orders tab, and an unmatched code
        // leaves the title text unchanged.
        if (card.getOrderInfoBean().getStatus().equals("1")) {
            textViewTitle.setText("待付款");
        } else if (card.getOrderInfoBean().getStatus().equals("2")) {
            textViewTitle.setText("待发货");
        } else if (card.getOrderInfoBean().getStatus().equals("3")) {
            textViewTitle.setText("待收货");
        } else if (card.getOrderInfoBean().getStatus().equals("4")) {
            textViewTitle.setText("已完成");
        } else if (card.getOrderInfoBean().getStatus().equals("8")
                || card.getOrderInfoBean().getStatus().equals("9")) {
            textViewTitle.setText("已取消");
        } else if (card.getOrderInfoBean().getStatus().equals("0")) {
            textViewTitle.setText("全部订单");
        } else if (card.getOrderInfoBean().getStatus().equals("23")) {
            textViewTitle.setText("货到付款");
        }
    }

    @Override
    public void onClick(View v) {
        UpdateOrdeListTopTitle updateOrdeListTopTitle = new UpdateOrdeListTopTitle();

        // The event carries either the all-orders flag or this tab's order info bean, not both.
        if (card.isAllOrder()) {
            updateOrdeListTopTitle.setAllOrder(true);
        } else {
            updateOrdeListTopTitle.setOrderInfoBean(card.getOrderInfoBean());
        }
        EventBus.getDefault().post(updateOrdeListTopTitle);

        MaterialListAdapter materialListAdapter = (MaterialListAdapter) card.getMaterialListView().getAdapter();
        // Every adapter item is cast to OrderTypeCard, so the list must hold only tabs.
        for (int i = 0; i < materialListAdapter.getAllList().size(); i++) {
            OrderTypeCard tabCard = (OrderTypeCard) materialListAdapter.getAllList().get(i);
            tabCard.setChecked(false);
        }
        // Unchecking every card before checking this one leaves this tab as the only checked one.
        // notifyDataSetChanged then has the adapter redraw the tabs so the highlights follow the
        // flags.
        card.setChecked(true);
        materialListAdapter.notifyDataSetChanged();
    }
}
