/*
 * Shows one first-level category in the left list, styled as selected or not according to the
 * card's flag. Clicking it clears the flag on every card in the left adapter, sets it on this card
 * and calls notifyDataSetChanged so each row restyles. It then refills the right-hand list with a
 * SortRightCard for each second-level category that belongs to this category.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.CategoryBean;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListAdapter;
import com.example.administrator.caigou51.recyclerCard.card.SortLeftCard;
import com.example.administrator.caigou51.recyclerCard.card.SortRightCard;

public class SortLeftCardView extends CardItemView<SortLeftCard> {

    TextView textViewSort;

    ImageView  imageViewGreen;

    private Context mContext;

    public SortLeftCardView(Context context) {
        super(context);
        mContext = context;
    }

    public SortLeftCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SortLeftCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public void build(final SortLeftCard card) {

        //调用父类方法
        super.build(card);

        textViewSort = (TextView) findViewById(R.id.textViewSort);
        imageViewGreen = (ImageView) findViewById(R.id.imageViewGreen);

        // Style is chosen from the card flag on each build. The click handler changes only the
        // flags and relies on the adapter refresh to restyle.
        if(card.isSelectEd()) {
            selectShowView();
        } else {
            notSelectShowView();

        }

        textViewSort.setText(card.getFirstcatEntity().getCatname());

        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                //取消左侧所有卡片的选中状态，再选中当前卡片
                MaterialListAdapter materialListAdapter = (MaterialListAdapter) card.getMaterialListView().getAdapter();

                // Each card in the left adapter is cast to SortLeftCard, so that adapter must hold
                // only SortLeftCard items or the cast throws.
                for (int i = 0; i < materialListAdapter.getItemCount(); i++) {

                    ((SortLeftCard) materialListAdapter.getCard(i)).setSelectEd(false);

                }

                card.setSelectEd(true);

                // Rebuilds the rows, so only the card just flagged shows the white background and
                // green marker.
                materialListAdapter.notifyDataSetChanged();


                //右侧列表改为显示当前大类下的小类
                card.getMaterialListViewRight().clear();
                // Scans all second-level categories, keeping those whose parentid equals this
                // catid. Example: catid "3" against parentids "3", "4", "3" adds two right cards.
                for(int i = 0; i < card.getCategoryBean().getSecondcat().size(); i++) {

                    if(card.getFirstcatEntity().getCatid().equals(card.getCategoryBean().getSecondcat().get(i).getParentid())) {

                        // Copies catid, catname and parentid into a fresh entity instead of
                        // handing over the bean's own object.
                        CategoryBean.SecondcatEntity secondcatEntity = new CategoryBean.SecondcatEntity();

                        secondcatEntity.setCatid(card.getCategoryBean().getSecondcat().get(i).getCatid());
                        secondcatEntity.setCatname(card.getCategoryBean().getSecondcat().get(i).getCatname());
                        secondcatEntity.setParentid(card.getCategoryBean().getSecondcat().get(i).getParentid());

                        SortRightCard sortRightCard = new SortRightCard(mContext);
                        sortRightCard.setSecondcatEntity(secondcatEntity);
                        card.getMaterialListViewRight().add(sortRightCard);
                    }

                }

            }


        });
    }

    private void notSelectShowView() {
        // The unselected style also hides the green marker that selectShowView shows.
        textViewSort.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        textViewSort.setTextColor(getResources().getColor(R.color.color_666666));

        imageViewGreen.setVisibility(View.GONE);
    }

    private void selectShowView() {
        //设置背景色。
        textViewSort.setBackgroundColor(getResources().getColor(R.color.white));
        //设置字体颜色。
        textViewSort.setTextColor(getResources().getColor(R.color.color_1ca146));

        imageViewGreen.setVisibility(View.VISIBLE);
    }
}
