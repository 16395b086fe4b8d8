/*
 * Shows one second-level category name. Clicking the row opens SearchGoodsActivity with that
 * category's catid under the extra "SearchTagID".
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.SearchGoodsActivity;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.SortRightCard;

public class SortRightCardView extends CardItemView<SortRightCard> {

    private TextView textView_sort;
    private Context mContext;

    public SortRightCardView(Context context) {
        super(context);
        mContext = context;

    }

    public SortRightCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    public SortRightCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;


    }

    @Override
    public void build(final SortRightCard card) {
        //调用父类方法
        super.build(card);



        textView_sort = (TextView) findViewById(R.id.textView_sort);

        // The text is hidden when there is no entity or no name, and is shown again otherwise, so
        // each build sets both the text and its visibility.
        if(card.getSecondcatEntity() == null || card.getSecondcatEntity().getCatname() == null) {
            textView_sort.setVisibility(View.GONE);
        } else {
            textView_sort.setText(card.getSecondcatEntity().getCatname());
            textView_sort.setVisibility(View.VISIBLE);
        }

        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The listener is attached whether or not the text is visible, and it reads the
                // entity's catid only at click time.
                Intent searchGoodsIntent = new Intent(mContext, SearchGoodsActivity.class);
                searchGoodsIntent.putExtra("SearchTagID", card.getSecondcatEntity().getCatid());
                mContext.startActivity(searchGoodsIntent);
            }


        });
    }
}
