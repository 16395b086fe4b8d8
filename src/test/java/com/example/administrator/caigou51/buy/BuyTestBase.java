/*
 * Shared helpers for the buying tests, in two groups: walks through the app's own screens, and
 * direct server calls that set up or read back the cart, orders and user. The screen helpers chain
 * together: openCashier goes through openOrders, which goes through openMeTab. Each waits for the
 * list rows it needs before tapping. follow takes the last intent an activity started and builds
 * the target from it, so it must come right after the tap that starts a screen. The server helpers
 * are used to prepare state before a screen is opened and to check it afterwards.
 */
package com.example.administrator.caigou51.buy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.caigou51.AppTestBase;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GoodsDetailsActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.OrderListActivity;
import com.example.administrator.caigou51.activity.PayMoneyActivity;
import com.example.administrator.caigou51.fragment.UserCenterFragment;
import com.example.administrator.caigou51.fragment.ShopCarFragment;
import com.example.administrator.caigou51.bean.UserBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListAdapter;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.MainPart3Card;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Ways through the app's own screens that the buying tests share. */
public abstract class BuyTestBase extends AppTestBase {

    protected MainActivity startMain() throws Exception {
        // setup() takes the activity through its whole start lifecycle. settle then lets its first
        // loads finish before the test touches it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Starts the screen that `from` asked for last, with the very intent it built. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so a second follow for the same
        // tap fails the null check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getLocalClassName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static <F extends Fragment> F page(MainActivity main, Class<F> type) {
        // Returns the first fragment of the requested type. If none is shown, the test fails with
        // an AssertionError instead of getting null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The row at `index` once the list has drawn it. */
    protected static View row(final MaterialListView list, final int index) throws Exception {
        // Waits for at least index + 1 children, so an index of 0 waits for the first drawn row.
        waitUntil(() -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The cart tab, once it shows `lines` lines. */
    protected static ShopCarFragment openCartTab(MainActivity main, int lines) throws Exception {
        // textIcon4 is the tab that leads to the cart fragment.
        main.findViewById(R.id.textIcon4).performClick();
        next(main); // the tab brings MainActivity forward
        settle();
        ShopCarFragment cart = page(main, ShopCarFragment.class);
        // An empty cart has no row to wait for, so 0 skips the wait; 3 lines wait for child index
        // 2.
        if (lines > 0) {
            row(cart.material_listview, lines - 1);
        }
        return cart;
    }

    /** The me tab's view, once its card is drawn. */
    protected static View openMeTab(MainActivity main) throws Exception {
        main.findViewById(R.id.textIcon5).performClick();
        settle();
        View me = page(main, UserCenterFragment.class).getView();
        // The me page's first list row is waited for before the page is returned.
        row((MaterialListView) me.findViewById(R.id.material_listview), 0);
        return me;
    }

    /** The orders behind one of the me page's order shortcuts, once they are loaded. */
    protected static OrderListActivity openOrders(MainActivity main, int shortcut) throws Exception {
        // The shortcut is a view id on the me page. The order list is followed from MainActivity
        // because the tap happens inside its fragment.
        openMeTab(main).findViewById(shortcut).performClick();
        OrderListActivity orders = follow(main, OrderListActivity.class);
        settle();
        return orders;
    }

    /** The cashier for the newest unpaid order, reached through 待付款 and 去支付. */
    protected static PayMoneyActivity openCashier(MainActivity main) throws Exception {
        OrderListActivity orders = openOrders(main, R.id.relativeLayoutDFK);
        // The first row's pay button is taken as the newest unpaid order.
        row((MaterialListView) orders.findViewById(R.id.materialListview), 0).findViewById(R.id.textViewPayMoneyRed).performClick();
        final PayMoneyActivity cashier = follow(orders, PayMoneyActivity.class);
        // The cash-on-delivery option turning visible is taken as the sign that the cashier has
        // loaded.
        waitUntil(() -> cashier.findViewById(R.id.relativeLayoutHDFK).getVisibility() == View.VISIBLE);
        return cashier;
    }

    /** From the home page's best sellers to the detail of `itemid`. */
    protected static GoodsDetailsActivity openGoods(MainActivity main, String itemid) throws Exception {
        final MaterialListView home = (MaterialListView) main.findViewById(R.id.listview);
        // Requires more than four cards before searching, so the best-seller cards are expected to
        // be in the adapter by then.
        waitUntil(() -> home.getAdapter().getItemCount() > 4);
        MaterialListAdapter adapter = (MaterialListAdapter) home.getAdapter();
        for (int pos = 0; pos < adapter.getItemCount(); pos++) {
            if (!(adapter.getCard(pos) instanceof MainPart3Card)) {
                continue;
            }
            MainPart3Card card = (MainPart3Card) adapter.getCard(pos);
            int side = -1;
            // Each MainPart3Card shows two hot sellers, at getIndex() and getIndex() + 1. For
            // example, index 4 with itemid matching hotsell[5] gives side 1, which taps
            // imageViewRight.
            for (int k = 0; k < 2; k++) {
                if (itemid.equals(card.getMainDataBean().getHotsell().get(card.getIndex() + k).getItemid())) {
                    side = k;
                }
            }
            if (side < 0) {
                continue;
            }
            // findViewHolderForAdapterPosition returns null for rows that are not laid out. The
            // list is therefore scrolled to the card and idled until its holder exists.
            home.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idle();
            // A final copy of pos is needed for the lambda, because pos changes in the loop.
            final int p = pos;
            waitUntil(() -> home.findViewHolderForAdapterPosition(p) != null);
            View cell = home.findViewHolderForAdapterPosition(pos).itemView;
            cell.findViewById(side == 0 ? R.id.imageViewLeft : R.id.imageViewRight).performClick();
            GoodsDetailsActivity detail = follow(main, GoodsDetailsActivity.class);
            settle();
            return detail;
        }
        throw new AssertionError("goods " + itemid + " is not on the home page");
    }

    // ---------------------------------------------------------------- the server, straight

    /** The seed's second user, whose only store failed its review. */
    protected UserBean loginUnverifiedUser() throws Exception {
        // Logs in with type 2 and an empty captcha and registration id. The reply's data string is
        // parsed into a UserBean, stored in the shared user field, and saved through App so the
        // app's screens act as this user.
        String reply = post("app=user&act=login", "username", "13900000000", "password", "123456",
                "captcha", "", "type", "2", "registration_id", "");
        user = JSON.parseObject(JSON.parseObject(reply).getString("data"), UserBean.class);
        App.saveUserBean(user);
        return user;
    }

    protected JSONArray cart() throws Exception {
        return call("app=cart&act=cart_list").getJSONArray("data");
    }

    protected void emptyCart() throws Exception {
        // Joins every cart line's itemid with commas, so items 1 and 5 give "1,5". The delete call
        // is skipped when the cart is already empty.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < cart().size(); i++) {
            ids.append(i == 0 ? "" : ",").append(cart().getJSONObject(i).getString("itemid"));
        }
        if (ids.length() > 0) {
            call("app=cart&act=delete_product", "itemids", ids.toString());
        }
    }

    /** A cart of the given goods (id, number, id, number...) and nothing else. */
    protected void fillCart(String... goods) throws Exception {
        emptyCart();
        // Arguments alternate id and number. An odd count throws on the last id's missing number.
        // fillCart("1", "2", "5", "1") leaves two of item 1 and one of item 5.
        for (int i = 0; i < goods.length; i += 2) {
            call("app=cart&act=add_to_cart", "itemid", goods[i], "number", goods[i + 1]);
        }
    }

    /** An unpaid order of the given goods (id, number, id, number...) for the default store. */
    protected String placeOrder(String... goods) throws Exception {
        // Adds each goods and then orders exactly those itemids for address 1 with type 2,
        // returning the server's order_id. Unlike fillCart, it does not empty the cart first.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < goods.length; i += 2) {
            call("app=cart&act=add_to_cart", "itemid", goods[i], "number", goods[i + 1]);
            ids.append(i == 0 ? "" : ",").append(goods[i]);
        }
        return call("app=cart&act=place_order", "itemids", ids.toString(), "address_id", "1", "type", "2")
                .getJSONObject("data").getString("order_id");
    }

    protected JSONObject order(String orderId) throws Exception {
        // Reads an order back from the server so tests can check its status and payment name.
        return call("app=order&act=order_detail", "order_id", orderId).getJSONObject("data");
    }
}
