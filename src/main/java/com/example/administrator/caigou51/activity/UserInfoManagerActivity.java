/*
 * Shows a screen holding a material list view with one AddAgainGoodsCard in it. onCreate sets the
 * 720x1280 layout first, then looks up the list view, then adds the card, so each step relies on
 * the one before it.
 */
package com.example.administrator.caigou51.activity;

import android.os.Bundle;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.AddAgainGoodsCard;

public class UserInfoManagerActivity extends GBaseActivity {
	MaterialListView material_listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentViewFor720_1280(R.layout.template_materiallistview_layout);
		findViewByIds();
		initDatas();
		fillArrayInListView();
	}

	private void findViewByIds() {
		// The lookup must run before initDatas, which adds to this field and would hit a null
		// reference otherwise.
		material_listview = (MaterialListView) findViewById(R.id.material_listview);
	}
	
	private void initDatas() {
		AddAgainGoodsCard addAgainGoodsCard = new AddAgainGoodsCard(this);
		material_listview.add(addAgainGoodsCard);
	}
	
	private void fillArrayInListView() {

	}
}
