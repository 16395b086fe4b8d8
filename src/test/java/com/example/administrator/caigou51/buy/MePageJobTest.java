/*
 * Checks the me tab of MainActivity: the user name, order counts, hotline, cart badge and where
 * each shortcut leads, plus the about-us screen filled from the server. opens taps a view on the
 * me page and returns the class of the activity that tap started, reading it from the main field.
 * Each test therefore sets main before calling it. Expected counts are fetched from the server's
 * statistics endpoint, so they are compared with live server values rather than fixed numbers.
 */
package com.example.administrator.caigou51.buy;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.AboutUsActivity;
import com.example.administrator.caigou51.activity.CollectActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.MessageActivity;
import com.example.administrator.caigou51.activity.MyFootActivity;
import com.example.administrator.caigou51.activity.OrderListActivity;
import com.example.administrator.caigou51.activity.StoreManagerActivity;
import com.example.administrator.caigou51.activity.UserInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J28 the me page and J29 about us. */
public class MePageJobTest extends BuyTestBase {

    /**
     * Set by each test before opens is called; opens reads the started activities from it.
     */
    private MainActivity main;

    private String opens(View me, int id) {
        me.findViewById(id).performClick();
        return next(main).getComponent().getClassName();
    }

    @Test
    public void theMePageShowsTheCountsAndItsShortcutsLeadOn() throws Exception {
        login();
        // One placed order and a cart line of item 5 ×2 give non-zero counts and a badge value of
        // 2.
        placeOrder("1", "1");
        fillCart("5", "2");
        main = startMain();
        View me = openMeTab(main);
        JSONObject counts = call("app=order&act=statistics_and_settings").getJSONObject("data");
        assertEquals("13800000000", text(me, R.id.textViewName));
        assertEquals(counts.getString("unpaid"), text(me, R.id.textViewDFK));
        assertEquals(counts.getString("delivery"), text(me, R.id.textViewDSH));
        assertEquals(counts.getString("completion"), text(me, R.id.textViewYWC));
        assertEquals(counts.getString("totals"), text(me, R.id.textViewQBDD));
        assertEquals("客服电话：400-555-0100", text(me, R.id.textViewTel));
        assertEquals("2", text(me, R.id.textViewShopCarCount));

        // The two arrays are paired by index: each shortcut should open the order list with the
        // tab extra at the same position, for example the first shortcut with "1".
        int[] shortcuts = {R.id.relativeLayoutDFK, R.id.relativeLayoutDFH, R.id.relativeLayoutYWC, R.id.relativeLayoutQBDD};
        String[] tabs = {"1", "3", "4", "0"};
        for (int i = 0; i < shortcuts.length; i++) {
            me.findViewById(shortcuts[i]).performClick();
            assertEquals(tabs[i], next(main).getStringExtra(OrderListActivity.TagOrderType));
        }
        assertEquals(CollectActivity.class.getName(), opens(me, R.id.relativeLayoutWDSC));
        assertEquals(MyFootActivity.class.getName(), opens(me, R.id.relativeLayoutWDZJ));
        assertEquals(StoreManagerActivity.class.getName(), opens(me, R.id.linearLayoutDpgl));
        assertEquals(UserInfoActivity.class.getName(), opens(me, R.id.imageView_top_bg));
        // Ripple views are tapped through tapRipple, and the started activity is then read from
        // main directly.
        tapRipple(me.findViewById(R.id.rippleViewWdxx));
        assertEquals(MessageActivity.class.getName(), next(main).getComponent().getClassName());
        // The cart shortcut starts MainActivity again and switches its pager to page 2.
        me.findViewById(R.id.relativeLayoutGWC).performClick();
        assertEquals(MainActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager_viewpager)).getCurrentItem());
    }

    @Test
    public void aboutUsShowsTheServersText() throws Exception {
        login();
        main = startMain();
        tapRipple(openMeTab(main).findViewById(R.id.rippleViewGywm));
        final AboutUsActivity about = follow(main, AboutUsActivity.class);
        // The about-us text loads asynchronously, so the wait ends once the content view is no
        // longer empty.
        waitUntil(() -> text(about.getWindow().getDecorView(), R.id.textViewContent).length() > 0);
        // Title and content are compared with the server's about_us response, not with fixed
        // strings.
        JSONObject server = call("app=group&act=about_us").getJSONObject("data");
        assertEquals(server.getString("title"), text(about.getWindow().getDecorView(), R.id.textViewTitle));
        assertEquals(server.getString("content"), text(about.getWindow().getDecorView(), R.id.textViewContent));
    }
}
