/*
 * Tests the message centre and its three lists by driving the screens and comparing what they show
 * with what the message API returns through post. latest reads the per-type summary the centre is
 * built from. openCentre walks from the home page to the centre and waits for its rows.
 * newOrderReminders creates reminders by changing an order's status. drag feeds synthetic touches
 * for the list's load-more and pull-to-refresh gestures. Each walk calls drainStarted before a
 * click, so the next nextStarted returns the screen that click launched and not one left from
 * setup.
 */
package com.example.administrator.caigou51.shell;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.administrator.caigou51.AppTestBase;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.MessageActivity;
import com.example.administrator.caigou51.activity.MessageGongGaoActivity;
import com.example.administrator.caigou51.activity.MessageHuoDongActivity;
import com.example.administrator.caigou51.activity.MessageOrderTixingActivity;
import com.example.administrator.caigou51.activity.WebHtmlActivity;
import com.example.administrator.caigou51.bean.UserBean;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.example.administrator.caigou51.shell.Ui.drainStarted;
import static com.example.administrator.caigou51.shell.Ui.nextStarted;
import static com.example.administrator.caigou51.shell.Ui.text;
import static com.example.administrator.caigou51.shell.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32 message centre, J33 the three message lists, J34 the web page of an order reminder. */
public class ShellMessageTest extends AppTestBase {

    /**
     * Posts the latests request and reads one entry of its data array by position. The tests use
     * the same position as the centre's row: 0 opens events, 1 order reminders and 2 notices.
     */
    private static String latest(UserBean user, int type, String field) throws Exception {
        JSONArray data = JSON.parseObject(post("app=message&act=latests", "userid", user.getUserid(),
                "session_id", user.getSession_id())).getJSONArray("data");
        return data.getJSONObject(type).getString(field);
    }

    /** The message centre as the home page's message icon opens it. */
    private static MessageActivity openCentre() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // settle lets the home page's startup work finish, and drainStarted then drops every
        // screen recorded so far.
        settle();
        drainStarted();
        main.findViewById(R.id.imageViewMessage).performClick();
        // Robolectric only records the start, so the recorded intent is built into a real activity
        // here.
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class, nextStarted()).setup().get();
        MaterialListView list = (MaterialListView) centre.findViewById(R.id.material_listview);
        // The three rows must be laid out first, because row() looks them up by position.
        waitUntil(() -> list.getChildCount() == 3);
        return centre;
    }

    private static View row(MaterialListView list, int position) {
        // Returns null for a position that is not laid out, so callers scroll or wait before
        // reading a row.
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void centreShowsEachTypeAndOpeningOneMarksItRead() throws Exception {
        UserBean user = loginSeedUser();
        // One status change gives at least one unread reminder, so the count badge must be
        // visible.
        newOrderReminders(user, 1);
        MessageActivity centre = openCentre();
        assertEquals("消息", centre.getTopTitleText());
        MaterialListView list = (MaterialListView) centre.findViewById(R.id.material_listview);
        View reminders = row(list, 1);
        assertEquals("订单提醒", text(reminders, R.id.textViewHdtzDesc));
        // Compared with the server's values rather than fixed text, so the check holds whatever
        // the data holds.
        assertEquals(latest(user, 1, "content"), text(reminders, R.id.textViewHdtz));
        assertEquals(latest(user, 1, "unread_nums"), text(reminders, R.id.textViewCountHdtz));
        assertEquals(View.VISIBLE, reminders.findViewById(R.id.textViewCountHdtz).getVisibility());

        reminders.performClick();
        started(MessageOrderTixingActivity.class);
        // Opening the list is what clears the count. The badge becomes INVISIBLE, not GONE, and
        // the server count drops to "0". The update arrives later, hence the wait.
        waitUntil(() -> row(list, 1).findViewById(R.id.textViewCountHdtz).getVisibility() == View.INVISIBLE);
        assertEquals("0", latest(user, 1, "unread_nums"));

        row(list, 2).performClick();
        Intent notices = started(MessageGongGaoActivity.class);
        MessageGongGaoActivity gongGao = Robolectric.buildActivity(MessageGongGaoActivity.class, notices).setup().get();
        MaterialListView noticeList = (MaterialListView) gongGao.findViewById(R.id.listview);
        waitUntil(() -> noticeList.getChildCount() == 3);
        assertEquals("公告通知", gongGao.getTopTitleText());
        assertEquals("0", latest(user, 2, "unread_nums"));

        row(list, 0).performClick();
        MessageHuoDongActivity events = Robolectric.buildActivity(MessageHuoDongActivity.class, nextStarted()).setup().get();
        MaterialListView eventList = (MaterialListView) events.findViewById(R.id.listview);
        // Also waits for the first event's image, so the screen is only read once its image has
        // loaded.
        waitUntil(() -> eventList.getChildCount() == 3
                && ((ImageView) row(eventList, 0).findViewById(R.id.imageViewContent)).getDrawable() != null);
        assertEquals("活动通知", events.getTopTitleText());
    }

    /** New order reminders for the user's latest order, made by moving the order's status on the server. */
    private static void newOrderReminders(UserBean user, int count) throws Exception {
        // Reads the first page of up to ten orders and takes the first entry as the order to move.
        String orders = post("app=order&act=order_list", "userid", user.getUserid(), "session_id", user.getSession_id(),
                "status", "", "page", "1", "pagesize", "10");
        String orderId = JSON.parseObject(orders).getJSONArray("data").getJSONObject(0).getString("order_id");
        for (int i = 0; i < count; i++) {
            // Alternating "2" and "3" makes each post differ from the one before. For example, a
            // count of 3 posts 2, 3, 2.
            post("app=admin&act=order_status", "order_id", orderId, "status", i % 2 == 0 ? "2" : "3");
        }
    }

    @Test
    public void orderRemindersPageRefreshAndOpenTheTrackingPage() throws Exception {
        UserBean user = loginSeedUser();
        // Twelve more order reminders make two pages of ten.
        newOrderReminders(user, 12);
        // Page 2 is fetched directly so the test knows how many rows loading more should append.
        JSONArray page2 = JSON.parseObject(post("app=message&act=list", "type", "1", "userid", user.getUserid(),
                "session_id", user.getSession_id(), "pagesize", "10", "page", "2")).getJSONArray("data");
        // At least 14 reminders are needed in all. With 14, page 2 holds 4 rows.
        assertTrue(page2.size() >= 4);

        MessageActivity centre = openCentre();
        row((MaterialListView) centre.findViewById(R.id.material_listview), 1).performClick();
        MessageOrderTixingActivity reminders = Robolectric.buildActivity(MessageOrderTixingActivity.class, nextStarted()).setup().get();
        assertEquals("订单提醒", reminders.getTopTitleText());
        MaterialListView list = (MaterialListView) reminders.findViewById(R.id.listview);
        View swipe = reminders.findViewById(R.id.superSwipeRefresh);
        // The first load fills exactly one page of ten.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(!((SwipeRefreshLayout) swipe).isRefreshing());

        // Pushing up at the end of the list asks for page 2 and appends it.
        list.scrollToPosition(9);
        // Idling lets the scroll be laid out before the drag reads the list's position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The finger moves up from y 900 to 500, which at the end of the list asks for the next
        // page.
        drag(swipe, 900, 500);
        // Appending, not replacing. With 4 rows on page 2 the count reaches 14.
        waitUntil(() -> list.getAdapter().getItemCount() == 10 + page2.size());
        list.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Position 10 is the first appended row, so it must show page 2's first content.
        assertEquals(page2.getJSONObject(0).getString("content"), text(row(list, 10), R.id.textView_content));

        // Pulling down at the top reloads page 1 in place of the list.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The finger moves down from y 300 to 900 at the top of the list, which starts the refresh
        // spinner.
        drag(swipe, 300, 900);
        assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
        // The host draws no frames, so the spinner's settling animation, whose end calls the
        // refresh listener, never ends by itself: its end is played here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Dropping back to ten shows that page 1 replaced the appended rows rather than adding to
        // them.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(!((SwipeRefreshLayout) swipe).isRefreshing());

        // A reminder opens the delivery tracking page.
        row(list, 0).performClick();
        Intent web = started(WebHtmlActivity.class);
        WebHtmlActivity page = Robolectric.buildActivity(WebHtmlActivity.class, web).setup().get();
        assertEquals("物流详情", page.getTopTitleText());
        WebView webView = Ui.find(page.getWindow().getDecorView(), WebView.class, null);
        assertEquals(Constant.getHtml5UrlFotParameter("http://m.kuaidi100.com/index_all.html?", "百世快递", "70856203006293"),
                shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("postid=70856203006293"));
    }

    /** A vertical finger drag over the view, in small steps. */
    private static void drag(View view, float fromY, float toY) {
        // Every event shares the down time t. Moves are 16 ms apart and the up comes at 200 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps at x 360. From 900 to 500, each step moves 40: 860, 820 and so on,
            // ending at 500 when i is 10.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 360, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 360, toY, 0));
    }
}
