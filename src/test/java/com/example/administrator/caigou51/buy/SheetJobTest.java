/*
 * Exercises the buy sheet, a DialogGoodsBuy opened from a goods detail, in both its add-to-cart
 * and buy-now modes. openSheet taps a button on the detail and asserts that the newest dialog is
 * that sheet, so later checks run on its decor view. The tests cover stepping and clamping the
 * quantity, totals, the cart and badge after adding, the intent passed to the confirmation screen,
 * the gates for visitors and unverified users, and a product without images.
 */
package com.example.administrator.caigou51.buy;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.CheckOrderActivity;
import com.example.administrator.caigou51.activity.GoodsDetailsActivity;
import com.example.administrator.caigou51.activity.LoginActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.StoreManagerActivity;
import com.example.administrator.caigou51.bean.GoodsDetailBean;
import com.example.administrator.caigou51.control.DialogGoodsBuy;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20: the add-to-cart / buy-now sheet on a product, with its limits and gates. */
public class SheetJobTest extends BuyTestBase {

    /**
     * The button tapped decides the mode: textViewAddCart hides the buy row, and textViewBuyNow
     * hides the join row.
     */
    private Dialog openSheet(GoodsDetailsActivity detail, int button) {
        detail.findViewById(button).performClick();
        Dialog sheet = latestDialog();
        assertTrue(sheet instanceof DialogGoodsBuy);
        return sheet;
    }

    @Test
    public void addToCartRefreshesTheCartAndItsBadge() throws Exception {
        login();
        // Starting from an empty cart makes the badge equal the quantity added here.
        emptyCart();
        GoodsDetailsActivity detail = openGoods(startMain(), "18");
        Dialog sheet = openSheet(detail, R.id.textViewAddCart);
        View s = sheet.getWindow().getDecorView();
        assertEquals("已选 : 一次性医用口罩", text(s, R.id.textViewName));
        assertEquals("4.90", text(s, R.id.textViewPrice));
        assertEquals(View.GONE, s.findViewById(R.id.linearLayoutBuy).getVisibility());
        // Two taps from the starting quantity of 1 give 3, and the total is 3 × 4.90 = 14.70.
        s.findViewById(R.id.textViewAdd).performClick();
        s.findViewById(R.id.textViewAdd).performClick();
        assertEquals("3", text(s, R.id.editTextCount));
        assertEquals("14.70", text(s, R.id.textViewTotal));

        // Joining is asynchronous, so the wait ends when the detail's cart badge reads 3.
        s.findViewById(R.id.linearLayoutJoin).performClick();
        waitUntil(() -> "3".equals(text(detail.getWindow().getDecorView(), R.id.textViewShopCarCount)));
        assertFalse(sheet.isShowing());
        // The sheet closes and a success dialog replaces it as the latest dialog.
        assertTrue(latestDialog() instanceof SweetAlertDialog);
        assertEquals("操作成功", text(latestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
        // The server cart now holds item 18 with the chosen quantity.
        JSONObject line = cart().getJSONObject(0);
        assertEquals("18", line.getString("itemid"));
        assertEquals(3, line.getIntValue("number"));
        settle();
        // The new count redraws the detail, which keeps one carousel.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.linearlayout_banner_container)).getChildCount());
    }

    @Test
    public void buyNowGoesToConfirmOrderWithTheQuantity() throws Exception {
        login();
        GoodsDetailsActivity detail = openGoods(startMain(), "18");
        Dialog sheet = openSheet(detail, R.id.textViewBuyNow);
        View s = sheet.getWindow().getDecorView();
        assertEquals(View.GONE, s.findViewById(R.id.linearLayoutJoin).getVisibility());
        // In buy-now mode, one add tap raises the quantity from 1 to 2.
        s.findViewById(R.id.textViewAdd).performClick();
        s.findViewById(R.id.linearLayoutBuy).performClick();
        // Buying closes the sheet and starts the confirmation screen with item 18, type "1" and
        // quantity "2", which its goods card then shows.
        assertFalse(sheet.isShowing());
        Intent intent = shadowOf(detail).peekNextStartedActivity();
        assertEquals("18", intent.getStringExtra(CheckOrderActivity.TagItemIDS));
        assertEquals("1", intent.getStringExtra(CheckOrderActivity.TagType));
        assertEquals("2", intent.getStringExtra(CheckOrderActivity.TagNumber));
        CheckOrderActivity confirm = follow(detail, CheckOrderActivity.class);
        View card = row((MaterialListView) confirm.findViewById(R.id.material_listview), 0);
        assertEquals("数量:2", text(card, R.id.textViewGoodsCount));
    }

    @Test
    public void theQuantityStaysBetweenOneAndTheStock() throws Exception {
        login();
        GoodsDetailsActivity detail = openGoods(startMain(), "18");
        View s = openSheet(detail, R.id.textViewAddCart).getWindow().getDecorView();
        // At a quantity of 1, the reduce button refuses with a toast and the quantity stays 1.
        s.findViewById(R.id.textViewReduce).performClick();
        assertEquals("不能再减了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(s, R.id.editTextCount));

        // Typing a number above the stock clamps it to the stock: 5000 becomes 2000, for a total
        // of 2000 × 4.90 = 9800.00.
        type(s, R.id.editTextCount, "5000");
        assertEquals("2000", text(s, R.id.editTextCount));
        assertEquals("9800.00", text(s, R.id.textViewTotal));
        // Adding at the stock limit is refused with a toast, and the count stays at 2000.
        s.findViewById(R.id.textViewAdd).performClick();
        assertEquals("库存不够", ShadowToast.getTextOfLatestToast());
        assertEquals("2000", text(s, R.id.textViewTotalCount));
    }

    @Test
    public void visitorsLogInAndUnverifiedUsersGoToTheirStores() throws Exception {
        // Without a login the detail shows only the gated button, buy now is hidden, and tapping
        // the button opens the login screen.
        MainActivity main = startMain();
        GoodsDetailsActivity detail = openGoods(main, "18");
        assertEquals("认证方可订购", text(detail.getWindow().getDecorView(), R.id.textViewAddCart));
        assertEquals(View.GONE, detail.findViewById(R.id.textViewBuyNow).getVisibility());
        detail.findViewById(R.id.textViewAddCart).performClick();
        assertEquals(LoginActivity.class.getName(), next(detail).getComponent().getClassName());

        // An unverified user is sent to the store manager instead, and nothing reaches the cart.
        loginUnverifiedUser();
        detail = openGoods(main, "18");
        detail.findViewById(R.id.textViewAddCart).performClick();
        assertEquals(StoreManagerActivity.class.getName(), next(detail).getComponent().getClassName());
        assertTrue(cart().isEmpty());
    }

    @Test
    public void goodsWithoutImagesStillGetTheSheet() throws Exception {
        login();
        GoodsDetailsActivity detail = openGoods(startMain(), "18");
        // The goods data is fetched from goods_info and its image list emptied, so the sheet is
        // built directly for a product with no images.
        GoodsDetailBean goods = JSON.parseObject(JSON.parseObject(post("app=goods&act=goods_info", "itemid", "18"))
                .getString("data"), GoodsDetailBean.class);
        goods.setImages(new ArrayList<String>());
        View s = new DialogGoodsBuy(detail, goods, DialogGoodsBuy.AddCar).getWindow().getDecorView();
        // The name and the one-piece total of 4.90 still render without images.
        assertEquals("已选 : 一次性医用口罩", text(s, R.id.textViewName));
        assertEquals("4.90", text(s, R.id.textViewTotal));
    }
}
