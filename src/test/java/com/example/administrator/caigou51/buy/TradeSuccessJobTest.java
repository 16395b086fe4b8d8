/*
 * Drives a logged-in user through placing an order, choosing cash on delivery at the cashier and
 * following the launch to the trade success screen. It then checks the summary card, the
 * recommended goods rows and where the summary's two buttons lead. The second test counts main
 * screen launches with mainStarts, which empties the queue of started intents each time it runs.
 * It is called once before each action to discard earlier launches, so the next call counts only
 * what that action started.
 */
package com.example.administrator.caigou51.buy;

import android.content.Intent;
import android.view.View;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.OrderListActivity;
import com.example.administrator.caigou51.activity.PayMoneyActivity;
import com.example.administrator.caigou51.activity.TradeSuccessActivity;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.cardView.MainPart3CardView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: the trade success screen after cash on delivery. */
public class TradeSuccessJobTest extends BuyTestBase {

    @Test
    public void theSummaryRecommendsGoodsAndLeadsToOrdersOrHome() throws Exception {
        login();
        placeOrder("5", "1");
        PayMoneyActivity cashier = openCashier(startMain());
        cashier.findViewById(R.id.relativeLayoutHDFK).performClick();
        confirmDialog();
        // The cashier starts the success screen only after the dialog is confirmed, so follow is
        // called once a started intent is queued.
        waitUntil(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        TradeSuccessActivity success = follow(cashier, TradeSuccessActivity.class);
        MaterialListView list = (MaterialListView) success.findViewById(R.id.material_listview);
        row(list, 1);
        View summary = list.getChildAt(0);
        assertEquals("订单提交成功！", text(summary, R.id.textViewTips));
        assertEquals("货到付款", text(summary, R.id.textViewPayStyle));
        assertEquals("9.6", text(summary, R.id.textViewPayMoney));
        assertTrue(list.getChildAt(1) instanceof MainPart3CardView);
        // One summary row plus ten recommended goods rows, the first of which is the
        // MainPart3CardView checked above.
        assertEquals(1 + 10, list.getAdapter().getItemCount());

        summary.findViewById(R.id.textViewGoToOrder).performClick();
        assertTrue(next(success).getBooleanExtra(OrderListActivity.TagFromTradeSuccess, false));
        summary.findViewById(R.id.textViewGoToMain).performClick();
        assertEquals(MainActivity.class.getName(), next(success).getComponent().getClassName());
    }

    /**
     * Pulls every queued started intent off the application shadow until none is left, so a call
     * both counts and clears. Only intents whose component is MainActivity add one; all others are
     * dropped uncounted.
     */
    private static int mainStarts() {
        int n = 0;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            n += MainActivity.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void backOpensTheMainScreenOnceAndATurnDoesNotAddOne() throws Exception {
        ActivityController<TradeSuccessActivity> screen = Robolectric.buildActivity(TradeSuccessActivity.class).setup();
        settle();
        // Discards whatever setup and settling started, so the count below holds only what back
        // and the teardown started.
        mainStarts();
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
        // Tearing down after back checks that finishing and destroying together still start the
        // main screen just once.
        screen.pause().stop().destroy();
        assertEquals(1, mainStarts());

        // Turned, the screen it replaces opens nothing; the restored one closes itself for the main
        // screen, as every restored screen does.
        screen = Robolectric.buildActivity(TradeSuccessActivity.class).setup();
        settle();
        // Clears the launches from the second setup, so the single launch counted after recreate
        // comes from the restored screen alone.
        mainStarts();
        screen.recreate();
        assertEquals(1, mainStarts());
    }
}
