/*
 * Drives the order confirmation screen under Robolectric and checks which store, note and goods
 * reach the order the server stores. buyNow opens the screen as a buy-now of item 1. pickStore
 * goes from the order card through the store list to one named store. submit taps submit and reads
 * the placed order back from the server, using the order id in the PayBean that was handed to the
 * cashier screen. The tests depend on server state set by login, fillCart and reviewStore, and the
 * second test puts store review back in a finally block.
 */
package com.example.administrator.caigou51.buy;

import android.content.Intent;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.CheckOrderActivity;
import com.example.administrator.caigou51.activity.GoodsListActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.PayMoneyActivity;
import com.example.administrator.caigou51.activity.StoreManagerActivity;
import com.example.administrator.caigou51.bean.CheckOrderBean;
import com.example.administrator.caigou51.bean.PayBean;
import com.example.administrator.caigou51.fragment.ShopCarFragment;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListAdapter;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.CheckOrderCard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: confirming the order of the cart: store, note, goods list, placing it. */
public class ConfirmOrderJobTest extends BuyTestBase {

    /** Taps the store named `name` in the store list opened from the order. */
    private StoreManagerActivity pickStore(CheckOrderActivity confirm, View card, String name) throws Exception {
        // Tapping the address area is what opens the store list; follow then returns the
        // StoreManagerActivity that was started.
        card.findViewById(R.id.relativeLayoutAddress).performClick();
        StoreManagerActivity stores = follow(confirm, StoreManagerActivity.class);
        MaterialListView list = (MaterialListView) stores.findViewById(R.id.material_listview);
        // The returned row is discarded; the call is made so the list has rows laid out before its
        // children are scanned below.
        row(list, 1);
        // Only attached child views are searched, and the loop does not stop at a match, so every
        // row whose name equals name gets tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.textViewName))) {
                list.getChildAt(i).performClick();
            }
        }
        return stores;
    }

    /** The order screen for two of goods 1, as the buy sheet opens it. */
    private static CheckOrderActivity buyNow() {
        // The extras carry what the buy sheet sends: item id "1", the buy-now type and quantity
        // "2". setup() then runs the whole lifecycle, so the screen starts its order-data request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckOrderActivity.class);
        intent.putExtra(CheckOrderActivity.TagItemIDS, "1");
        intent.putExtra(CheckOrderActivity.TagType, CheckOrderActivity.TagTypeBuyNow);
        intent.putExtra(CheckOrderActivity.TagNumber, "2");
        return Robolectric.buildActivity(CheckOrderActivity.class, intent).setup().get();
    }

    /** Taps submit and gives back the order the server placed. */
    private JSONObject submit(CheckOrderActivity confirm) throws Exception {
        confirm.findViewById(R.id.textViewSumit).performClick();
        // Submitting is asynchronous, so the helper waits until an activity has been started
        // before it reads that activity's PayBean.
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // The order id is looked up on the server, so assertions see what was really stored rather
        // than what the screen shows.
        return order(((PayBean) next(confirm).getSerializableExtra(PayMoneyActivity.TagPayBean)).getOrder_id());
    }

    @Test
    public void submitWaitsForTheOrderDataAndAClearedNoteIsNotSent() throws Exception {
        login();
        // The root URL is saved here so that the finally block can restore it for the rest of this
        // test and for later tests.
        String rootUrl = System.getProperty("caigou51.root_url");
        // Pointing the app at port 1 on the loopback address makes the order-data request fail, so
        // the screen shows its network-error dialog.
        System.setProperty("caigou51.root_url", "http://127.0.0.1:1/api/index.php?");
        CheckOrderActivity offline;
        try {
            offline = buyNow();
            // The wait ends only when the latest dialog is a SweetAlertDialog carrying the
            // network-error title.
            waitUntil(() -> latestDialog() instanceof SweetAlertDialog
                    && "网络异常，请检查本地网络".equals(((SweetAlertDialog) latestDialog()).getTitleText()));
        } finally {
            System.setProperty("caigou51.root_url", rootUrl);
        }
        // No order data came, so there is nothing to submit.
        offline.findViewById(R.id.textViewSumit).performClick();
        // settle lets pending work finish, so a null next activity shows that the tap really
        // started nothing.
        settle();
        assertNull(next(offline));

        // This second screen is opened with the real root URL back in place, so it loads its order
        // data normally.
        CheckOrderActivity confirm = buyNow();
        View card = row((MaterialListView) confirm.findViewById(R.id.material_listview), 0);
        type(card, R.id.editTextBeiZhu, "请周一送货");
        // Typing a note and then tapping imageViewStoreMore should clear the note, so the order
        // carries an empty string instead of the typed text.
        card.findViewById(R.id.imageViewStoreMore).performClick();
        assertEquals("", submit(confirm).getString("note"));
    }

    /** The stores as a backend may list them: the default not first, or none flagged default. */
    @Test
    public void theOrderGoesToTheDefaultOrPickedStoreWhereverItIsListed() throws Exception {
        login();
        // Store 2 is marked reviewed so that it can be picked; the finally block sets it back to
        // "0".
        server.reviewStore("2", "1");
        try {
            CheckOrderActivity confirm = buyNow();
            MaterialListView list = (MaterialListView) confirm.findViewById(R.id.material_listview);
            // This call makes sure the first card is bound before its bean is read.
            row(list, 0);
            List<CheckOrderBean.AddressEntity> stores = ((CheckOrderCard) ((MaterialListAdapter) list.getAdapter())
                    .getCard(0)).getCheckOrderBean().getAddress();
            // Reversing the card's own address list in place moves the default store away from the
            // front. The submit below therefore checks that the default is found by its flag, not
            // by its position.
            Collections.reverse(stores);
            assertEquals("张明", submit(confirm).getString("buyer_name"));

            for (CheckOrderBean.AddressEntity store : stores) {
                // Clearing every default flag leaves no store flagged, so only the explicit pick
                // below decides the store.
                store.setIs_default(0);
            }
            // The adapter is told about the change, and settle lets the card rebind before a store
            // is picked.
            list.getAdapter().notifyDataSetChanged();
            settle();
            pickStore(confirm, row(list, 0), "康泰大药房二分店");
            settle();
            // The card shows the picked store's buyer, and a second submit on the same screen
            // places an order for that buyer.
            assertEquals("李华", text(row(list, 0), R.id.textViewName));
            assertEquals("李华", submit(confirm).getString("buyer_name"));
        } finally {
            server.reviewStore("2", "0");
        }
    }

    @Test
    public void theCartIsConfirmedForAnotherStoreWithANoteAndPlaced() throws Exception {
        login();
        // Arguments come in pairs of item id and quantity: item 1 ×2, item 5 ×1 and item 20 ×1,
        // which makes three cart lines.
        fillCart("1", "2", "5", "1", "20", "1");
        MainActivity main = startMain();
        ShopCarFragment cart = openCartTab(main, 3);
        // Checking all lines and then tapping the settle button sends every line to the
        // confirmation screen.
        cart.getView().findViewById(R.id.iamgeViewAllCheck).performClick();
        cart.getView().findViewById(R.id.textViewGoJisSuan).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        CheckOrderActivity confirm = follow(main, CheckOrderActivity.class);
        View card = row((MaterialListView) confirm.findViewById(R.id.material_listview), 0);
        assertEquals("张明", text(card, R.id.textViewName));
        // The card counts lines (3 here), not the four pieces.
        assertEquals("共3件", text(card, R.id.textViewCount));
        assertEquals("60.6", text(confirm.getWindow().getDecorView(), R.id.textViewDingDan));

        StoreManagerActivity stores = pickStore(confirm, card, "康泰大药房二分店");
        // Store 2 is not reviewed yet, so the pick is refused with a toast and the store list
        // stays open; the test closes it by hand before retrying.
        assertEquals("只能选择已认证的店铺", ShadowToast.getTextOfLatestToast());
        assertFalse(stores.isFinishing());
        stores.finish();
        // Once store 2 is reviewed, the same pick is accepted and the store list finishes itself.
        server.reviewStore("2", "1");
        stores = pickStore(confirm, card, "康泰大药房二分店");
        assertTrue(stores.isFinishing());
        settle();
        // The card is fetched again after settle because the rebind can produce a new row view.
        card = row((MaterialListView) confirm.findViewById(R.id.material_listview), 0);
        assertEquals("李华", text(card, R.id.textViewName));
        type(card, R.id.editTextBeiZhu, "请周一送货");

        card.findViewById(R.id.includeLayout).performClick();
        GoodsListActivity goods = follow(confirm, GoodsListActivity.class);
        MaterialListView goodsLines = (MaterialListView) goods.findViewById(R.id.material_listview);
        // row(goodsLines, 2) makes the third line present; child 0 is item 1 with its quantity of
        // 2.
        assertEquals("数量:1", text(row(goodsLines, 2), R.id.textViewGoodsCount));
        assertEquals("数量:2", text(goodsLines.getChildAt(0), R.id.textViewGoodsCount));

        confirm.findViewById(R.id.textViewSumit).performClick();
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayMoneyActivity cashier = follow(confirm, PayMoneyActivity.class);
        PayBean payBean = (PayBean) cashier.getIntent().getSerializableExtra(PayMoneyActivity.TagPayBean);
        // The cashier shows the same total formatted to two decimals, so 60.6 appears as ￥60.60.
        assertEquals("￥60.60", text(cashier.getWindow().getDecorView(), R.id.textViewMoney));
        JSONObject order = order(payBean.getOrder_id());
        assertEquals("李华", order.getString("buyer_name"));
        assertEquals("请周一送货", order.getString("note"));
        assertEquals(3, order.getJSONArray("goods").size());
        // Placing the order from the cart leaves the server cart empty.
        assertTrue(cart().isEmpty());
    }
}
