/*
 * Opens an order's detail from the order list and checks its header, goods rows, expanding and
 * collapsing a long goods list, and the footer actions. openDetail starts MainActivity, opens the
 * order list from the given me-page shortcut, taps the first order and stores the detail list in
 * the detail field. Each test must therefore call it before touching detail. Order state is read
 * back from the server after actions such as cancelling.
 */
package com.example.administrator.caigou51.buy;

import android.content.Intent;
import android.view.View;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.CheckOrderActivity;
import com.example.administrator.caigou51.activity.OrderDetailActivity;
import com.example.administrator.caigou51.activity.OrderListActivity;
import com.example.administrator.caigou51.activity.PayMoneyActivity;
import com.example.administrator.caigou51.activity.WebHtmlActivity;
import com.example.administrator.caigou51.bean.PayBean;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** J26: the detail of one order. */
public class OrderDetailJobTest extends BuyTestBase {

    /**
     * Filled by openDetail; rows are read from it after row has laid them out.
     */
    private MaterialListView detail;

    private OrderDetailActivity openDetail(int shortcut) throws Exception {
        OrderListActivity orders = openOrders(startMain(), shortcut);
        // The first order of the chosen tab is the one opened.
        row((MaterialListView) orders.findViewById(R.id.materialListview), 0).performClick();
        OrderDetailActivity screen = follow(orders, OrderDetailActivity.class);
        detail = (MaterialListView) screen.findViewById(R.id.material_listview);
        return screen;
    }

    @Test
    public void anUnpaidOrderShowsItsGoodsAndCanBePaidOrCancelled() throws Exception {
        login();
        // Four lines given as id and quantity pairs: items 1, 5 and 20 ×1, and item 15 ×2.
        String orderId = placeOrder("1", "1", "5", "1", "15", "2", "20", "1");
        OrderDetailActivity screen = openDetail(R.id.relativeLayoutDFK);
        // Laying out rows up to row 4 makes children 0 to 4 available to getChildAt.
        row(detail, 4);
        View head = detail.getChildAt(0);
        assertEquals("订单编号:  " + orderId, text(head, R.id.textViewID));
        assertEquals("等待付款", text(head, R.id.textViewState));
        assertEquals(View.GONE, head.findViewById(R.id.linearLayoutWuLiu).getVisibility());
        // When collapsed, the list holds five items: the header, three goods lines and the footer.
        // The fourth line is hidden behind the show-more link on the third.
        assertEquals(5, detail.getAdapter().getItemCount());
        View third = detail.getChildAt(3);
        assertEquals(View.VISIBLE, third.findViewById(R.id.linearLayoutShowMore).getVisibility());
        third.findViewById(R.id.linearLayoutShowMore).performClick();
        settle();
        // Expanding adds the fourth line (item 20 ×1), giving six items. That row carries the
        // collapse link, which brings the count back to five.
        assertEquals(6, detail.getAdapter().getItemCount());
        assertEquals("数量:1", text(row(detail, 4), R.id.textViewGoodsCount));
        detail.getChildAt(4).findViewById(R.id.linearLayoutCloseMore).performClick();
        settle();
        assertEquals(5, detail.getAdapter().getItemCount());

        // With the list collapsed again, row 4 is the footer holding the pay and cancel buttons.
        View foot = row(detail, 4);
        assertEquals("去支付", text(foot, R.id.textViewPayMoneyRed));
        foot.findViewById(R.id.textViewPayMoneyRed).performClick();
        // Paying opens the cashier with a PayBean for this order's id.
        Intent pay = next(screen);
        assertEquals(PayMoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, ((PayBean) pay.getSerializableExtra(PayMoneyActivity.TagPayBean)).getOrder_id());
        // The grey button cancels the order. After the dialog is confirmed and the success toast
        // appears, the server reports status 8 for the order.
        foot.findViewById(R.id.textViewBuyAgainGrey).performClick();
        confirmDialog();
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("8", order(orderId).getString("status"));
    }

    @Test
    public void aFinishedOrderShowsLogisticsAndCanBeBoughtAgain() throws Exception {
        login();
        // The first order on the completed tab is one the server already holds, with logistics
        // data.
        OrderDetailActivity screen = openDetail(R.id.relativeLayoutYWC);
        row(detail, 3);
        View head = detail.getChildAt(0);
        assertEquals("已完成", text(head, R.id.textViewState));
        // Tapping the logistics row opens a web page whose WebUrl carries the carrier and the
        // tracking number.
        head.findViewById(R.id.linearLayoutWuLiu).performClick();
        Intent web = next(screen);
        assertEquals(WebHtmlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.kuaidi100.com/index_all.html?type=shentong&postid=773012345678", web.getStringExtra("WebUrl"));
        // Row 3 is the footer here. Its red button is buy again, which passes the order's item ids
        // "1,10" and type "3" to the confirmation screen.
        detail.getChildAt(3).findViewById(R.id.textViewPayMoneyRed).performClick();
        Intent again = next(screen);
        assertEquals("1,10", again.getStringExtra(CheckOrderActivity.TagItemIDS));
        assertEquals("3", again.getStringExtra(CheckOrderActivity.TagType));
    }
}
