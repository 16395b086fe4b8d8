/*
 * Shows one sub-category entry in the popup grid that ZhuangQuCard1View builds, colors its name by
 * whether it matches the card's catid, and on tap closes the popup, restores the collapsed header
 * and posts UpdateZhuanQuByCatID with the entry's catid and index.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.caigou51.EventBusClass.UpdateZhuanQuByCatID;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.UseSayDetailCard;

import de.greenrobot.event.EventBus;

public class UseSayDetailCardView extends CardItemView<UseSayDetailCard> {

    private TextView textViewTitle;
    private Context mContext;

    public UseSayDetailCardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public UseSayDetailCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public UseSayDetailCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void build(final UseSayDetailCard card) {
        super.build(card);

        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewTitle.setText(card.getSubCatEntity().getCatname());
        // TextUtils.isEmpty treats null and "" alike, so a card without a catid always shows grey.
        // Otherwise only an exact string match turns green. For example, card catid "12" with
        // entry catid "12" is green, and "12" with "7" is grey.
        if(!TextUtils.isEmpty(card.getCatid())) {
            if (card.getSubCatEntity().getCatid().equals(card.getCatid())) {
                // mContext must be a GBaseActivity, or this cast throws ClassCastException.
                textViewTitle.setTextColor(((GBaseActivity) mContext).getResources().getColor(R.color.color_1ca146));
            } else {
                textViewTitle.setTextColor(((GBaseActivity) mContext).getResources().getColor(R.color.color_999999));
            }
        }else{
            textViewTitle.setTextColor(((GBaseActivity) mContext).getResources().getColor(R.color.color_999999));
        }
        // The listener is set again on every build, so a recycled view acts on its current card.
        // It undoes what the arrow click in ZhuangQuCard1View did: dismiss, down icon, text
        // hidden, strip shown.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card.getPopupWindow().dismiss();
                card.getImageViewMore().setImageResource(R.drawable.icon_xiabiao);
                card.getTextViewSYFL().setVisibility(View.GONE);
                card.getMaterialListView().setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new UpdateZhuanQuByCatID(card.getSubCatEntity().getCatid(),card.getIndex()));
            }
        });

    }
}
