/*
 * Shows the goods of one order as a card list. onCreate sets the layout, binds the list view,
 * reads the goods list passed in the launching Intent under TagList, and then adds one
 * GoodsListCard per entry, in list order. The three steps must run in that order, because filling
 * the list needs both the bound view and the loaded list.
 */
package com.example.administrator.caigou51.activity;

import android.os.Bundle;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.CheckOrderBean;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.GoodsListCard;

import java.util.List;

/*
 *订单的商品清单列表
 */
public class GoodsListActivity extends GBaseActivity {
    MaterialListView material_listview;
    List<CheckOrderBean.GoodsEntity> goodsEntityList;
    /**
     * Intent extra key that the launching screen must use to pass a Serializable List of
     * CheckOrderBean.GoodsEntity.
     */
    public static final String TagList = "TagList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewFor720_1280(R.layout.template_materiallistview_layout);
        findViewByIds();
        initDatas();
        fillArrayInListView();
    }

    private void findViewByIds() {
        material_listview = (MaterialListView) findViewById(R.id.material_listview);
    }

    private void initDatas() {
        setTopTitle("商品清单");
        // The cast is unchecked, so the extra must really hold GoodsEntity items. If the extra is
        // missing, the list stays null and is then used in fillArrayInListView.
        goodsEntityList = (List<CheckOrderBean.GoodsEntity>) getIntent().getSerializableExtra(TagList);
    }

    private void fillArrayInListView(){
        // Each card gets its own entry, so an empty list leaves the view empty.
        for (int i = 0; i < goodsEntityList.size(); i++) {
            GoodsListCard card = new GoodsListCard(this);
            card.setGoodsEntity(goodsEntityList.get(i));
            material_listview.add(card);
        }
    }
}
