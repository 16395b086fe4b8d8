/*
 * Builds the category header. A horizontal MaterialListView holds one ZhuangQu1ChildCard tab per
 * sub-category, and the tab at card.getIndex() is checked and scrolled into view. A more arrow
 * swaps the strip for a text view and opens a three-column popup of UseSayDetailCard entries over
 * the same sub-categories. Each popup entry holds the popup, the arrow, the text view and the
 * strip, so a tap in UseSayDetailCardView can undo the swap. The dismiss listener undoes it when
 * the popup closes some other way. showPopupWindow reads zhuangQuCard1, so build must run before
 * the arrow can be used.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.ZhuangQuXiangQingBean;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.UseSayDetailCard;
import com.example.administrator.caigou51.recyclerCard.card.ZhuangQu1ChildCard;
import com.example.administrator.caigou51.recyclerCard.card.ZhuangQuCard1;

public class ZhuangQuCard1View extends CardItemView<ZhuangQuCard1> {

    private Context mContext;
    private TextView textViewSYFL;
    private ImageView imageViewMore;
    private MaterialListView materialListView;
    /**
     * This is set at the start of build and is the only source of sub-categories for the popup.
     */
    private ZhuangQuCard1 zhuangQuCard1;

    public ZhuangQuCard1View(Context context) {
        super(context);
        this.mContext = context;
    }

    public ZhuangQuCard1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ZhuangQuCard1View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void build(final ZhuangQuCard1 card) {
        super.build(card);
        zhuangQuCard1 = card;
        materialListView = (MaterialListView) findViewById(R.id.materialListView);
        // The strip is shown and the text hidden on every build, so a recycled view always starts
        // collapsed even if its popup was open before.
        materialListView.setVisibility(VISIBLE);
        imageViewMore = (ImageView) findViewById(R.id.imageViewMore);
        textViewSYFL = (TextView) findViewById(R.id.textViewSYFL);
        textViewSYFL.setVisibility(GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager
                .HORIZONTAL, false);
        materialListView.setLayoutManager(linearLayoutManager);
        // The strip height is scaled from 84 before any tabs are added.
        materialListView.getLayoutParams().height = AbViewUtil.scaleValue(mContext,84);
        materialListView.setTag("NotScale");
        // The strip is cleared before tabs are added; without this, each rebuild would append a
        // second set of tabs.
        materialListView.clear();
        for (int i = 0; i < card.getZhuangQuXiangQingBean().getSub_cat().size(); i++) {
            ZhuangQu1ChildCard zhuangQu1ChildCard = new ZhuangQu1ChildCard(mContext);
            zhuangQu1ChildCard.setPosition(i);
            zhuangQu1ChildCard.setSubCatEntity(card.getZhuangQuXiangQingBean().getSub_cat().get(i));
            // Only the tab whose position equals card.getIndex() is checked. An index outside 0 to
            // size-1 checks no tab.
            if (i == card.getIndex()) {
                zhuangQu1ChildCard.setIschecked(true);
            }
            // Each tab gets the strip so ZhuangQu1ChildCardView can read the adapter's item count
            // and find the last tab.
            zhuangQu1ChildCard.setMaterialListView(materialListView);
            materialListView.add(zhuangQu1ChildCard);
        }
        // 滚动到选中位置
        materialListView.scrollToPosition(card.getIndex());

        imageViewMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is shown first, then the arrow flips up and the strip is swapped for
                // the text view. The entry tap and the dismiss listener reverse these three view
                // changes.
                showPopupWindow(imageViewMore);
                imageViewMore.setImageResource(R.drawable.icon_shangbiao);
                textViewSYFL.setVisibility(VISIBLE);
                materialListView.setVisibility(GONE);
            }
        });
    }

    private void showPopupWindow(View view) {
        // The layout is inflated without a parent and then scaled by AbViewUtil before it goes
        // into the popup.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_more_fenlei, null);
        AbViewUtil.scaleContentView((ViewGroup) contentView);
        // The popup fills its parent both ways, and true makes it focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        final MaterialListView listView = (MaterialListView) contentView.findViewById(R.id.material_listview);
        // The popup lists sub-categories in three columns, in the same order as the strip. For
        // example, 7 sub-categories fill rows of 3, 3 and 1.
        listView.setColumnLayout(3);
        for (int i = 0; i < zhuangQuCard1.getZhuangQuXiangQingBean().getSub_cat().size(); i++) {
            UseSayDetailCard useSayDetailCard = new UseSayDetailCard(mContext);
            useSayDetailCard.setSubCatEntity(zhuangQuCard1.getZhuangQuXiangQingBean().getSub_cat().get(i));
            useSayDetailCard.setPopupWindow(popupWindow);
            useSayDetailCard.setImageViewMore(imageViewMore);
            useSayDetailCard.setTextViewSYFL(textViewSYFL);
            useSayDetailCard.setMaterialListView(materialListView);
            // The index is the entry's position in the sub-category list. UseSayDetailCardView
            // posts it with the catid.
            useSayDetailCard.setIndex(i);
            listView.add(useSayDetailCard);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // On older platform versions, a PopupWindow needs a non-null background for outside
        // touches and the back key to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup drops below the arrow with a vertical offset of
        // AbViewUtil.scaleValue(mContext, 4).
        popupWindow.showAsDropDown(view, 0, AbViewUtil.scaleValue(mContext,4));
        // This runs on every close, including an entry tap or an outside touch, and restores the
        // down arrow, hidden text and visible strip.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                imageViewMore.setImageResource(R.drawable.icon_xiabiao);
                textViewSYFL.setVisibility(GONE);
                materialListView.setVisibility(VISIBLE);
            }
        });
    }
}
