/*
 * Exercises the cart tab against a cart filled on the server: checking lines, changing quantities,
 * select all, checkout, and edit mode with move-to-favourites and delete. openCart logs in,
 * replaces the cart contents and starts the main screen. It then opens the cart tab, waits for one
 * row per goods pair, and keeps the page and its list in fields for the tests. total joins the
 * amount and item-count labels so that one assertion covers both.
 */
package com.example.administrator.caigou51.buy;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.CheckOrderActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.fragment.ShopCarFragment;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21: the cart tab. */
public class CartJobTest extends BuyTestBase {

    /**
     * These fields are set by openCart, which each test calls first.
     */
    private MainActivity main;
    private View page;
    private MaterialListView lines;

    /** A cart of the given goods (id, number, ...), shown on the cart tab. */
    private void openCart(String... goods) throws Exception {
        login();
        fillCart(goods);
        main = startMain();
        // Two arguments make one line, so six arguments wait for three rows.
        ShopCarFragment fragment = openCartTab(main, goods.length / 2);
        page = fragment.getView();
        lines = fragment.material_listview;
    }

    private String total() {
        return text(page, R.id.textViewGoodsTotal) + " " + text(page, R.id.textViewGoodsCount);
    }

    @Test
    public void checkoutSendsTheCheckedLinesWithTheirQuantities() throws Exception {
        openCart("1", "2", "5", "1", "20", "1");
        assertEquals("阿莫西林胶囊\n0.25g*24粒", text(lines.getChildAt(0), R.id.textViewGoodsName));
        // No line starts checked, so both the amount and the count are zero.
        assertEquals("0.00 0件", total());
        lines.getChildAt(0).findViewById(R.id.imageViewCheck).performClick();
        assertEquals("25.00 2件", total());
        lines.getChildAt(0).findViewById(R.id.textViewAdd).performClick();
        assertEquals("37.50 3件", total());
        assertEquals("共3件", text(lines.getChildAt(0), R.id.textViewCountDesc));
        // The bottom-bar count is the sum of all quantities after the increase: 3 + 1 + 1 = 5.
        assertEquals("5", text(main.getBottomBar(), R.id.textViewShopCarCount));

        page.findViewById(R.id.textViewGoJisSuan).performClick();
        // Checkout starts the next screen only after some later work, hence the wait.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent confirm = next(main);
        assertEquals(CheckOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // Only the checked itemid 1 is passed, with type 2. The server already holds the raised
        // quantity of 3.
        assertEquals("1", confirm.getStringExtra(CheckOrderActivity.TagItemIDS));
        assertEquals("2", confirm.getStringExtra(CheckOrderActivity.TagType));
        assertEquals(3, cart().getJSONObject(0).getIntValue("number"));
    }

    @Test
    public void totalsCountOnlyCheckedLinesAndSelectAllTogglesEveryLine() throws Exception {
        openCart("1", "2", "5", "1");
        page.findViewById(R.id.textViewGoJisSuan).performClick();
        settle();
        // With nothing checked, checkout starts nothing and the button keeps its 0xffb8bebe
        // background.
        assertNull(next(main));
        assertEquals(0xffb8bebe, ((ColorDrawable) page.findViewById(R.id.textViewGoJisSuan).getBackground()).getColor());

        lines.getChildAt(1).findViewById(R.id.imageViewCheck).performClick();
        assertEquals("9.60 1件", total());
        page.findViewById(R.id.iamgeViewAllCheck).performClick();
        assertEquals("34.60 3件", total());
        assertEquals(0xffee4528, ((ColorDrawable) page.findViewById(R.id.textViewGoJisSuan).getBackground()).getColor());
        page.findViewById(R.id.iamgeViewAllCheck).performClick();
        assertEquals("0.00 0件", total());
    }

    @Test
    public void editModeMovesLinesToFavouritesAndDeletesThem() throws Exception {
        openCart("1", "2", "5", "1");
        // Edit mode relabels the right button and hides the totals. Deleting with nothing checked
        // only shows a toast.
        page.findViewById(R.id.textViewRightText).performClick();
        assertEquals("完成", text(page, R.id.textViewRightText));
        assertEquals(View.GONE, page.findViewById(R.id.linearLayoutTotal).getVisibility());
        page.findViewById(R.id.textViewDel).performClick();
        assertEquals("请先选择一个商品", ShadowToast.getTextOfLatestToast());

        lines.getChildAt(0).findViewById(R.id.imageViewCheck).performClick();
        page.findViewById(R.id.textViewCollect).performClick();
        confirmDialog();
        // Waits for both the server's cart and the drawn list, since they update separately.
        waitUntil(() -> cart().size() == 1 && lines.getChildCount() == 1);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(call("app=goods&act=collect_list").toJSONString().contains("\"itemid\":\"1\""));

        lines.getChildAt(0).findViewById(R.id.imageViewCheck).performClick();
        // Deleting the last line shows the empty view. Its button then leads back to MainActivity.
        page.findViewById(R.id.textViewDel).performClick();
        confirmDialog();
        waitUntil(() -> page.findViewById(R.id.linearLayoutEmpty).getVisibility() == View.VISIBLE);
        assertTrue(cart().isEmpty());
        page.findViewById(R.id.textViewSuiBian).performClick();
        assertEquals(MainActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
