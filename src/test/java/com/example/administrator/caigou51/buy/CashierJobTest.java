/*
 * Covers the cashier for a fresh unpaid order: cash on delivery, bank transfer, a failed Alipay
 * answer, and leaving with a confirmation. Each test places an order for two of item 1 on the
 * server and reaches the cashier through the me tab's unpaid orders, so the first unpaid row is
 * expected to be this new order. Outcomes are checked on screen and by reading the order back from
 * the server.
 */
package com.example.administrator.caigou51.buy;

import android.content.Intent;
import android.view.View;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.PayMoneyActivity;
import com.example.administrator.caigou51.activity.TradeSuccessActivity;
import com.example.administrator.caigou51.activity.ZhuanZhangPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23: the cashier of an unpaid order. */
public class CashierJobTest extends BuyTestBase {

    /**
     * These fields are set by openCashierForNewOrder at the start of each test.
     */
    private String orderId;
    private PayMoneyActivity cashier;

    private void openCashierForNewOrder() throws Exception {
        login();
        orderId = placeOrder("1", "2");
        cashier = openCashier(startMain());
    }

    /**
     * Both successful methods end on TradeSuccessActivity with the method name, the same tips
     * text, and a total of 25.0 (two of item 1 at 12.50).
     */
    private void assertTradeSuccess(Intent intent, String style) {
        assertEquals(TradeSuccessActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(style, intent.getStringExtra(TradeSuccessActivity.TagPayStyle));
        assertEquals("25.0", intent.getStringExtra(TradeSuccessActivity.TagPayTotal));
        assertEquals("订单提交成功！", intent.getStringExtra(TradeSuccessActivity.TagPayTips));
    }

    @Test
    public void cashOnDeliveryIsConfirmedAndLeadsToTradeSuccess() throws Exception {
        openCashierForNewOrder();
        View root = cashier.getWindow().getDecorView();
        assertEquals("￥25.0", text(root, R.id.textViewMoney));
        // The other three payment options must all be visible before one is chosen.
        for (int method : new int[]{R.id.relativeLayoutWXZF, R.id.relativeLayoutZFBZF, R.id.relativeLayoutZZZF}) {
            assertEquals(View.VISIBLE, root.findViewById(method).getVisibility());
        }
        // Cash on delivery asks for confirmation first. Afterwards the server's order has status
        // "23" and the matching payment name.
        root.findViewById(R.id.relativeLayoutHDFK).performClick();
        assertEquals("确认要货到付款吗?", text(latestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
        confirmDialog();
        waitUntil(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        assertTradeSuccess(next(cashier), "货到付款");
        assertEquals("23", order(orderId).getString("status"));
        assertEquals("货到付款", order(orderId).getString("pay_name"));
    }

    @Test
    public void bankTransferShowsTheAccountAndSubmits() throws Exception {
        openCashierForNewOrder();
        // Bank transfer opens a screen showing the amount, account and payee. Submitting it leads
        // to trade success and order status "2".
        cashier.findViewById(R.id.relativeLayoutZZZF).performClick();
        ZhuanZhangPayActivity transfer = follow(cashier, ZhuanZhangPayActivity.class);
        View root = transfer.getWindow().getDecorView();
        assertEquals("￥25.0", text(root, R.id.textViewMoney));
        assertEquals("6222 0000 1111 2222 333", text(root, R.id.textViewZhangHao));
        assertEquals("示例医药贸易有限公司", text(root, R.id.textViewShouKuanRen));
        root.findViewById(R.id.textViewSumit).performClick();
        waitUntil(() -> shadowOf(transfer).peekNextStartedActivity() != null);
        assertTradeSuccess(next(transfer), "转账支付");
        assertEquals("2", order(orderId).getString("status"));
        assertEquals("银行转账", order(orderId).getString("pay_name"));
    }

    @Test
    public void anUnpaidAlipayAnswerShowsFailureAndNoTradeSuccess() throws Exception {
        openCashierForNewOrder();
        // A failed Alipay answer shows a toast, starts nothing, keeps the cashier open and leaves
        // the order at status "1".
        cashier.findViewById(R.id.relativeLayoutZFBZF).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // settle lets any late screen start appear before next checks that none did.
        settle();
        assertNull(next(cashier));
        assertFalse(cashier.isFinishing());
        assertEquals("1", order(orderId).getString("status"));
    }

    @Test
    public void leavingTheCashierAsksFirst() throws Exception {
        openCashierForNewOrder();
        // Back asks before leaving, and cancel keeps the cashier open. The top-left back image
        // asks again, and confirming finishes the activity.
        cashier.onBackPressed();
        assertEquals("确认要离开收银台", text(latestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
        latestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertFalse(cashier.isFinishing());
        cashier.findViewById(R.id.iv_leftimg).performClick();
        confirmDialog();
        assertTrue(cashier.isFinishing());
    }
}
