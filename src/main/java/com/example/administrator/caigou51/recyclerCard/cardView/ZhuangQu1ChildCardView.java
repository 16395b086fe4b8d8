/*
 * Shows one tab in ZhuangQuCard1View's horizontal category strip. It displays the sub-category
 * name, shows an underline and green text only when the tab is checked, adds extra right margin to
 * the last tab, and on tap posts UpdateZhuanQuByCatID with the tab's catid and position.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.example.administrator.caigou51.EventBusClass.UpdateZhuanQuByCatID;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListAdapter;
import com.example.administrator.caigou51.recyclerCard.card.ZhuangQu1ChildCard;

import de.greenrobot.event.EventBus;

public class ZhuangQu1ChildCardView extends CardItemView<ZhuangQu1ChildCard> {

    private TextView textViewType;
    private ImageView imageViewLine; 
    private Context mContext;

    public ZhuangQu1ChildCardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public ZhuangQu1ChildCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ZhuangQu1ChildCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void build(final ZhuangQu1ChildCard card) {
        super.build(card);
        // The card keeps a reference to this view once it is bound.
        card.setView(this);

        imageViewLine = (ImageView) findViewById(R.id.imageViewLine);
        textViewType = (TextView) findViewById(R.id.textViewType);
        textViewType.setText(card.getSubCatEntity().getCatname());
        // ZhuangQuCard1View checks only the tab whose position equals its card index. Every other
        // tab gets the hidden underline and dark text. The visibility and color are set in both
        // branches so a recycled view never keeps the old state.
        if (!card.ischecked()) {
            imageViewLine.setVisibility(View.INVISIBLE);
            textViewType.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            imageViewLine.setVisibility(View.VISIBLE);
            textViewType.setTextColor(getResources().getColor(R.color.color_1ca146));
        }

        // The strip stored on the card must have a MaterialListAdapter, or this cast fails. Its
        // item count identifies the last tab.
        MaterialListAdapter materialListAdapter = (MaterialListAdapter) card.getMaterialListView().getAdapter();
        //最后一项右侧留出边距
        if(card.getPosition() == (materialListAdapter.getItemCount()-1)) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) getLayoutParams();
            lp.setMargins(0, 0,AbViewUtil.scaleValue(mContext,100), 0);
        }else {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) getLayoutParams();
            lp.setMargins(0, 0,0, 0);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the tab's position, which matches the index that the popup
                // entries post for the same sub-category.
                EventBus.getDefault().post(new UpdateZhuanQuByCatID(card.getSubCatEntity().getCatid(),card.getPosition()));
            }
        });

    }
}
