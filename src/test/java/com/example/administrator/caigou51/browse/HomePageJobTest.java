/*
 * Drives the home page through MainActivity and checks it against the index_page reply: the banner
 * count and its automatic advance, the zone names and the first hot seller in the list. It also
 * checks the intents started by the search bar, scanner, message icon, first zone and a hot
 * seller. Further tests cover the red dot raised by a JPush message broadcast and cleared by
 * opening messages, and the login redirect for a visitor. They also cover the go-top button and
 * store 1's is_verified flag changed by an admin call around start-up. Each test that changes that
 * flag sets it back to 1 in a finally block so later tests see a verified store.
 */
package com.example.administrator.caigou51.browse;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GoodsDetailsActivity;
import com.example.administrator.caigou51.activity.LoginActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.MessageActivity;
import com.example.administrator.caigou51.activity.SearchActivity;
import com.example.administrator.caigou51.activity.ZhuangQuActivity;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.widget.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11: the home page from the app's start. */
public class HomePageJobTest extends BrowseTestBase {

    @Test
    public void homeShowsTheServersBannersZonesAndHotSellersAndOpensTheirScreens() throws Exception {
        login();
        // Keeping itemid 5 as a favourite before start gives the start-up sync one known server
        // favourite to find.
        call("app=goods&act=goods_collect", "itemid", "5");
        JSONObject index = (JSONObject) data("app=group&act=index_page", "pagesize", "20", "size", "1");
        MainActivity main = startMain();

        ViewGroup banner = (ViewGroup) main.findViewById(R.id.linearlayout_banner_container);
        ViewPager carousel = (ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        assertEquals(index.getJSONArray("banner").size(), carousel.getAdapter().getCount());
        // Idling the main looper for three seconds runs the carousel's scheduled move, taking it
        // from item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("the carousel moves on by itself", 1, carousel.getCurrentItem());

        // Zones and the first hot seller only need to appear somewhere among the list's texts;
        // their order is not checked.
        List<String> shown = texts(main.findViewById(R.id.listview));
        JSONArray zones = index.getJSONArray("prefecture");
        for (int i = 0; i < zones.size(); i++) {
            assertTrue(shown.contains(zones.getJSONObject(i).getString("catname")));
        }
        JSONObject first = index.getJSONArray("hotsell").getJSONObject(0);
        // The home row joins title and spec with no separator.
        assertTrue(shown.contains(first.getString("title") + first.getString("product_spec")));
        assertTrue("favourites are synced at start", App.getCollectBeanListServer().size() == 1
                && "5".equals(App.getCollectBeanListServer().get(0).getItemid()));

        main.findViewById(R.id.relativeLayout_go_search).performClick();
        assertEquals(SearchActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.imageViewScan).performClick();
        assertEquals(CaptureActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.imageViewMessage).performClick();
        assertEquals(MessageActivity.class.getName(), next(main).getComponent().getClassName());

        // The ripple view is tapped through tapRipple rather than performClick. Its intent must
        // carry zone 0's catname as TitleTag and its catid as CatIDTag.
        tapRipple(main.findViewById(R.id.rippleViewLeft));
        Intent zone = next(main);
        assertEquals(ZhuangQuActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals(zones.getJSONObject(0).getString("catname"), zone.getStringExtra(ZhuangQuActivity.TitleTag));
        assertEquals(zones.getJSONObject(0).getString("catid"), zone.getStringExtra(ZhuangQuActivity.CatIDTag));

        hotSeller(main, false).performClick();
        Intent goods = next(main);
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // The extra is read here by the literal key "GOODSID", where the detail tests use
        // GoodsDetailsActivity.GOODSID.
        assertEquals(first.getString("itemid"), goods.getStringExtra("GOODSID"));
    }

    @Test
    public void aPushShowsTheRedDotThatOpeningMessagesClears() throws Exception {
        login();
        MainActivity main = startMain();
        // The device reports the app's own task, with the home page on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The task is registered on the shadow ActivityManager before the broadcast is sent.
        task.topActivity = new ComponentName(main, MainActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        View red = main.findViewById(R.id.ViewRed);
        assertEquals(View.GONE, red.getVisibility());

        // The broadcast carries JPush's message-received action, with the app's package name as
        // its category.
        main.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(main.getPackageName()));
        settle();
        assertEquals(View.VISIBLE, red.getVisibility());
        main.findViewById(R.id.imageViewMessage).performClick();
        assertEquals(MessageActivity.class.getName(), next(main).getComponent().getClassName());
        // The dot must be gone straight after the tap, with only the started intent taken and no
        // message screen set up.
        assertEquals(View.GONE, red.getVisibility());
    }

    @Test
    public void aLoggedOutUserIsSentToLoginForMessagesAndGoTopReturnsToTheBanner() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.imageViewMessage).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());

        RecyclerView home = (RecyclerView) main.findViewById(R.id.listview);
        // The list scrolls to its last row; a first visible position above 0 proves it really
        // moved before go-top is tapped.
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        settle();
        LinearLayoutManager layout = (LinearLayoutManager) home.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        main.findViewById(R.id.imageViewGoTop).performClick();
        // Two seconds of main-looper idle let the scroll back to the top finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void aStoreWhoseVerificationWasWithdrawnHearsSoAtStart() throws Exception {
        login();
        // The store is unverified only after login has already succeeded, so only the check made
        // at start can notice.
        post("app=admin&act=review_store", "itemid", "1", "is_verified", "0");
        try {
            startMain();
            assertEquals("店铺尚未通过认证", ShadowToast.getTextOfLatestToast());
        } finally {
            post("app=admin&act=review_store", "itemid", "1", "is_verified", "1");
        }
    }

    @Test
    public void aStoreApprovedSinceLoginIsSeenAtStart() throws Exception {
        post("app=admin&act=review_store", "itemid", "1", "is_verified", "0");
        try {
            // login() returns the user bean as of login, with is_verified 0; the store is approved
            // afterwards and before the main screen starts.
            assertEquals(0, login().getIs_verified());
            post("app=admin&act=review_store", "itemid", "1", "is_verified", "1");
            startMain();
            // waitUntil polls until the in-memory user bean in App shows 1, proving start-up
            // refreshed it from the server.
            waitUntil(() -> App.getUserBean().getIs_verified() == 1);
        } finally {
            post("app=admin&act=review_store", "itemid", "1", "is_verified", "1");
        }
    }
}
