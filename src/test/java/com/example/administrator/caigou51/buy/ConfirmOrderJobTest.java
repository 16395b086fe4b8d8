package com.example.administrator.caigou51.buy;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.CheckOrderActivity;
import com.example.administrator.caigou51.activity.GoodsListActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.PayMoneyActivity;
import com.example.administrator.caigou51.activity.StoreManagerActivity;
import com.example.administrator.caigou51.bean.PayBean;
import com.example.administrator.caigou51.fragment.ShopCarFragment;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: confirming the order of the cart: store, note, goods list, placing it. */
public class ConfirmOrderJobTest extends BuyTestBase {

    /** Taps the store named `name` in the store list opened from the order. */
    private StoreManagerActivity pickStore(CheckOrderActivity confirm, View card, String name) throws Exception {
        card.findViewById(R.id.relativeLayoutAddress).performClick();
        StoreManagerActivity stores = follow(confirm, StoreManagerActivity.class);
        MaterialListView list = (MaterialListView) stores.findViewById(R.id.material_listview);
        row(list, 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.textViewName))) {
                list.getChildAt(i).performClick();
            }
        }
        return stores;
    }

    @Test
    public void theCartIsConfirmedForAnotherStoreWithANoteAndPlaced() throws Exception {
        login();
        fillCart("1", "2", "5", "1", "20", "1");
        MainActivity main = startMain();
        ShopCarFragment cart = openCartTab(main, 3);
        cart.getView().findViewById(R.id.iamgeViewAllCheck).performClick();
        cart.getView().findViewById(R.id.textViewGoJisSuan).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        CheckOrderActivity confirm = follow(main, CheckOrderActivity.class);
        View card = row((MaterialListView) confirm.findViewById(R.id.material_listview), 0);
        assertEquals("张明", text(card, R.id.textViewName));
        assertEquals("共3件", text(card, R.id.textViewCount));
        assertEquals("60.6", text(confirm.getWindow().getDecorView(), R.id.textViewDingDan));

        StoreManagerActivity stores = pickStore(confirm, card, "康泰大药房二分店");
        assertEquals("只能选择已认证的店铺", ShadowToast.getTextOfLatestToast());
        assertFalse(stores.isFinishing());
        stores.finish();
        server.reviewStore("2", "1");
        stores = pickStore(confirm, card, "康泰大药房二分店");
        assertTrue(stores.isFinishing());
        settle();
        card = row((MaterialListView) confirm.findViewById(R.id.material_listview), 0);
        assertEquals("李华", text(card, R.id.textViewName));
        type(card, R.id.editTextBeiZhu, "请周一送货");

        card.findViewById(R.id.includeLayout).performClick();
        GoodsListActivity goods = follow(confirm, GoodsListActivity.class);
        MaterialListView goodsLines = (MaterialListView) goods.findViewById(R.id.material_listview);
        assertEquals("数量:1", text(row(goodsLines, 2), R.id.textViewGoodsCount));
        assertEquals("数量:2", text(goodsLines.getChildAt(0), R.id.textViewGoodsCount));

        confirm.findViewById(R.id.textViewSumit).performClick();
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayMoneyActivity cashier = follow(confirm, PayMoneyActivity.class);
        PayBean payBean = (PayBean) cashier.getIntent().getSerializableExtra(PayMoneyActivity.TagPayBean);
        assertEquals("￥60.60", text(cashier.getWindow().getDecorView(), R.id.textViewMoney));
        JSONObject order = order(payBean.getOrder_id());
        assertEquals("李华", order.getString("buyer_name"));
        assertEquals("请周一送货", order.getString("note"));
        assertEquals(3, order.getJSONArray("goods").size());
        assertTrue(cart().isEmpty());
    }
}
