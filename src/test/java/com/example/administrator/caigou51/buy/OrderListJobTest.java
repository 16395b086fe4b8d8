/*
 * Checks the order list screen: its status tabs filter the orders, and each order's buttons and
 * card open the expected next screen. The orders field is set by each test and read by tab and
 * title, so openOrders must run first. tab taps one entry of the type list and returns the order
 * list view, which it looks up again after settle.
 */
package com.example.administrator.caigou51.buy;

import android.content.Intent;
import android.view.View;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.CheckOrderActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.OrderDetailActivity;
import com.example.administrator.caigou51.activity.OrderListActivity;
import com.example.administrator.caigou51.activity.WebHtmlActivity;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** J25: the order list with its status tabs and per-order actions. */
public class OrderListJobTest extends BuyTestBase {

    /**
     * Set once per test; tab and title read from it.
     */
    private OrderListActivity orders;

    /**
     * index is the tab's position in the type list; settle lets that tab's loading finish before
     * the list is returned.
     */
    private MaterialListView tab(int index) throws Exception {
        row((MaterialListView) orders.findViewById(R.id.materialListviewType), index).performClick();
        settle();
        return (MaterialListView) orders.findViewById(R.id.materialListview);
    }

    /**
     * The title bar text follows the chosen tab.
     */
    private String title() {
        return text(orders.getWindow().getDecorView(), R.id.tv_title);
    }

    @Test
    public void tabsFilterOrdersAndEachOrderLeadsOn() throws Exception {
        login();
        orders = openOrders(startMain(), R.id.relativeLayoutQBDD);
        assertEquals("全部订单", title());
        MaterialListView all = (MaterialListView) orders.findViewById(R.id.materialListview);
        // Laying out row 1 makes the list fill before its items are counted.
        row(all, 1);
        // Asking for every status with a page size of 100 returns the server's total, and the
        // all-orders tab must hold exactly that many items.
        int total = call("app=order&act=order_list", "status", "", "page", "1", "pagesize", "100")
                .getJSONObject("other").getIntValue("total");
        assertEquals(total, all.getAdapter().getItemCount());

        // Tab 3 holds exactly one order, a shipped one.
        MaterialListView list = tab(3);
        assertEquals("待收货", title());
        assertEquals(1, list.getAdapter().getItemCount());
        View shipped = row(list, 0);
        assertEquals("已发货", text(shipped, R.id.textViewWaitStatus));
        // On a shipped order, the red button opens a web page whose WebUrl carries the carrier and
        // the tracking number.
        shipped.findViewById(R.id.textViewPayMoneyRed).performClick();
        Intent web = next(orders);
        assertEquals(WebHtmlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.kuaidi100.com/index_all.html?type=yunda&postid=4312009876543", web.getStringExtra("WebUrl"));

        // Tab 4 holds finished orders, and their red button is buy again.
        View finished = row(tab(4), 0);
        assertEquals("再次购买", text(finished, R.id.textViewPayMoneyRed));
        finished.findViewById(R.id.textViewPayMoneyRed).performClick();
        Intent again = next(orders);
        assertEquals(CheckOrderActivity.class.getName(), again.getComponent().getClassName());
        // Ids and quantities are paired by position: item 1 ×2 and item 10 ×5.
        assertEquals("1,10", again.getStringExtra(CheckOrderActivity.TagItemIDS));
        assertEquals("2,5", again.getStringExtra(CheckOrderActivity.TagNumber));
        assertEquals("3", again.getStringExtra(CheckOrderActivity.TagType));
        // Tapping the card itself opens the detail, with the order's number as TagID.
        finished.performClick();
        assertEquals("202405060001", next(orders).getStringExtra(OrderDetailActivity.TagID));

        // Tab 2 has no orders here, so the empty view shows, and its button leads back to
        // MainActivity.
        tab(2);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.linearLayoutEmpty).getVisibility());
        orders.findViewById(R.id.textViewSuiBian).performClick();
        assertEquals(MainActivity.class.getName(), next(orders).getComponent().getClassName());
    }

    @Test
    public void aCancelledOrderMovesToTheCancelledTab() throws Exception {
        login();
        // The freshly placed order is row 0 of the unpaid tab.
        String orderId = placeOrder("1", "1");
        orders = openOrders(startMain(), R.id.relativeLayoutDFK);
        View unpaid = row((MaterialListView) orders.findViewById(R.id.materialListview), 0);
        assertEquals("等待付款", text(unpaid, R.id.textViewWaitStatus));
        // The grey button asks for confirmation before cancelling.
        unpaid.findViewById(R.id.textViewBuyAgainGrey).performClick();
        assertEquals("确认要取消订单吗?", text(latestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
        confirmDialog();
        // Once the cancel succeeds, the unpaid tab ends up empty and shows the empty view.
        waitUntil(() -> orders.findViewById(R.id.linearLayoutEmpty).getVisibility() == View.VISIBLE);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // Tab 5 lists cancelled orders. The cancelled order comes first and is shown as closed,
        // and the server reports status 8 for it.
        View cancelled = row(tab(5), 0);
        assertEquals("已取消", title());
        assertEquals("交易关闭", text(cancelled, R.id.textViewWaitStatus));
        assertEquals("8", order(orderId).getString("status"));
    }
}
