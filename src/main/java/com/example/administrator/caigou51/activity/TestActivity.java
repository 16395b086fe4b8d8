/*
 * Shows the shared template card list holding a single AddAgainGoodsCard, which initDatas adds
 * after findViewByIds has looked up the list view; fillArrayInListView adds nothing.
 */
package com.example.administrator.caigou51.activity;

import android.os.Bundle;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.AddAgainGoodsCard;

public class TestActivity extends GBaseActivity {

    MaterialListView material_listview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // The template layout supplies the material_listview that findViewByIds looks up.
        super.setContentViewFor720_1280(R.layout.template_materiallistview_layout);



        findViewByIds();

        initDatas();

        fillArrayInListView();
    }

    /**
     * 控件初始化
     */
    private void findViewByIds() {

        material_listview = (MaterialListView) findViewById(R.id.material_listview);
    }




    private void initDatas() {
        AddAgainGoodsCard addAgainGoodsCard = new AddAgainGoodsCard(this);
        material_listview.add(addAgainGoodsCard);

    }

    private void fillArrayInListView() {

    }

}
