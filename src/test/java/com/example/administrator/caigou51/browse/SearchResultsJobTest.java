/*
 * Covers the search results screen: a keyword search compared with the search API, the empty view
 * for a word with no goods, and the sort tabs with the price tab's direction toggle. It also
 * covers paging by a drag gesture and, last, the request layer itself. Expected lists come from
 * the same search call with pagesize 10, so they match the screen only while the server's data
 * stays the same between the two calls. The last test resets RequestServerManager's private static
 * instance by reflection and calls handleMethodDIY and RequestServer.handleMethod directly with
 * recording callbacks. It polls with waitUntil until each reply lands.
 */
package com.example.administrator.caigou51.browse;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.SearchActivity;
import com.example.administrator.caigou51.activity.SearchGoodsActivity;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.basic.SuperDIYSwipeRefreshLayout;
import com.example.administrator.caigou51.recyclerCard.basic.SuperSwipeRefresh;
import com.example.administrator.caigou51.recyclerCard.card.ZhuangQuCard2;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** J15: search results, by word or category, sorted and paged. */
public class SearchResultsJobTest extends BrowseTestBase {

    /** From the home page's search bar, searching for `word`. */
    private SearchGoodsActivity results(String word) throws Exception {
        // The screen is reached through the main screen and the search page, so it gets the intent
        // a real search builds.
        login();
        MainActivity main = startMain();
        main.findViewById(R.id.relativeLayout_go_search).performClick();
        SearchActivity search = follow(main, SearchActivity.class);
        ((TextView) search.findViewById(R.id.editTextSearch)).setText(word);
        search.findViewById(R.id.imageViewRight).performClick();
        return follow(search, SearchGoodsActivity.class);
    }

    private static List<String> shown(SearchGoodsActivity results) {
        return goodsTitles((RecyclerView) results.findViewById(R.id.listview));
    }

    /** The server's own answer for that search. */
    private List<String> expected(String keyword, String order, String sort, int page) throws Exception {
        // size is the page number and pagesize is fixed at 10, so page 2 asks for rows 11 to 20.
        return titlesOf(call("app=goods&act=search", "pagesize", "10", "size", "" + page, "keyword", keyword,
                "order", order, "sort", sort).getJSONArray("data"));
    }

    /** Scrolls to the last row and pushes the list up. */
    private static void pushUp(SearchGoodsActivity results) throws Exception {
        RecyclerView list = (RecyclerView) results.findViewById(R.id.listview);
        // The last row is brought on screen before the gesture.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        View swipe = results.findViewById(R.id.superSwipeRefresh);
        long t = SystemClock.uptimeMillis();
        // DOWN at y 800, MOVE to 500, UP at 500 make a 300-pixel upward drag over 100 ms. The
        // events are dispatched to the swipe layout itself, so it sees the whole gesture.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 800, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 500, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 500, 0));
        settle();
    }

    @Test
    public void aWordFindsItsGoodsAndAWordWithoutGoodsShowsTheEmptyView() throws Exception {
        SearchGoodsActivity results = results("板蓝根");
        assertEquals("板蓝根", ((TextView) results.findViewById(R.id.editTextSearch)).getText().toString());
        // A default search sends an empty order with sort desc, page 1.
        assertEquals(expected("板蓝根", "", "desc", 1), shown(results));
        assertEquals(View.GONE, results.findViewById(R.id.linearLayoutEmpty).getVisibility());
        RecyclerView list = (RecyclerView) results.findViewById(R.id.listview);
        assertEquals("11.50", ((TextView) list.getChildAt(0).findViewById(R.id.textViewPFJLeft)).getText().toString());

        ((TextView) results.findViewById(R.id.editTextSearch)).setText("不存在的药");
        results.findViewById(R.id.imageViewSearch).performClick();
        settle();
        assertEquals(View.VISIBLE, results.findViewById(R.id.linearLayoutEmpty).getVisibility());
    }

    @Test
    public void theSortTabsSendTheirOrderAndThePriceTabTurnsTheDirection() throws Exception {
        SearchGoodsActivity results = results("");
        // The first price tap sorts by ship_price ascending, and the second flips it to
        // descending. Switching to sales changes the price label's colour from 0xff1ca146 to
        // 0xff4b4f52.
        results.findViewById(R.id.relativeLayout_price).performClick();
        settle();
        assertEquals(expected("", "ship_price", "asc", 1), shown(results));
        assertEquals(0xff1ca146, ((TextView) results.findViewById(R.id.textView_price)).getCurrentTextColor());
        results.findViewById(R.id.relativeLayout_price).performClick();
        settle();
        assertEquals(expected("", "ship_price", "desc", 1), shown(results));
        results.findViewById(R.id.relativeLayout_sales_volume).performClick();
        settle();
        assertEquals(expected("", "sales", "desc", 1), shown(results));
        assertEquals(0xff4b4f52, ((TextView) results.findViewById(R.id.textView_price)).getCurrentTextColor());
        results.findViewById(R.id.relativeLayout_default).performClick();
        settle();
        assertEquals(expected("", "", "desc", 1), shown(results));
    }

    @Test
    public void pushingUpAppendsTheNextPageAndStopsQuietlyAfterTheLast() throws Exception {
        SearchGoodsActivity results = results("");
        List<String> all = expected("", "", "desc", 1);
        assertEquals(all, shown(results));
        pushUp(results);
        all.addAll(expected("", "", "desc", 2));
        // Two full pages of 10 make 20 rows. The empty third page leaves both the list and the
        // hidden empty view as they were.
        assertEquals(20, all.size());
        assertEquals(all, shown(results));
        pushUp(results); // page 3 is empty
        assertEquals(all, shown(results));
        assertEquals(View.GONE, results.findViewById(R.id.linearLayoutEmpty).getVisibility());
    }

    /** Counts the replies; a success adds a row to `into` when there is one. */
    private static ICallBackForRequestServer<BaseResponse> answer(final List<String> replies, final MaterialListView into) {
        // replies gets "ok" for each success or the error message for each failure, so a test can
        // wait on its size. A non-null `into` gets a new card during onSuccess.
        return new ICallBackForRequestServer<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                replies.add("ok");
                if (into != null) {
                    into.add(new ZhuangQuCard2(into.getContext()));
                }
            }

            @Override
            public void onFail(int type, String errorMsg, String json) {
                replies.add(errorMsg);
            }
        };
    }

    @Test
    public void eachRequestKeepsItsOwnServerTotalAndCounts() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        final String root = System.getProperty("caigou51.root_url");
        final List<String> replies = new ArrayList<>();
        // Clearing the private static instance lets getInstance below build a fresh manager. The
        // finally block clears it again so later code builds its own.
        Field plain = RequestServerManager.class.getDeclaredField("instance");
        plain.setAccessible(true);
        plain.set(null, null);
        try {
            // The plain accessor, asked first, leaves the DIY requests on their own server.
            RequestServerManager.getInstance();
            RequestServerManager diy = RequestServerManager.getInstanceDIY();
            // This is a first-page search with no swipe layout and no load-more, using
            // getRequestParams with pagesize 10 and page 1.
            diy.handleMethodDIY(null, null, false, null, root + "app=goods&act=search", "app=goods&act=search",
                    diy.getRequestParams("app=goods&act=search", "10", "1"), BaseResponse.class, answer(replies, null));
            waitUntil(() -> replies.size() == 1);
            // After that reply's total, a load-more whose reply has none goes back to page 2.
            SuperDIYSwipeRefreshLayout swipe = new SuperDIYSwipeRefreshLayout(app);
            // Page 3 is set before the load-more; reading 2 afterwards shows the reply moved the
            // page back by one.
            swipe.setPage(3);
            diy.handleMethodDIY(null, null, true, swipe, root + "app=goods&act=keywords", "app=goods&act=keywords",
                    new RequestParams(), BaseResponse.class, answer(replies, null));
            waitUntil(() -> replies.size() == 2);
            assertEquals(Arrays.asList("ok", "ok"), replies);
            assertEquals(2, swipe.getPage(true));
        } finally {
            plain.set(null, null);
        }

        // The plain path counts the new rows of each list from that list's own start.
        final List<Integer> counts = new ArrayList<>();
        // The anonymous subclass records the total passed to updateSwipeRefreshSuccess instead of
        // updating any view.
        SuperSwipeRefresh refresh = new SuperSwipeRefresh(app, null) {
            @Override
            public void updateSwipeRefreshSuccess(int total, boolean isLoadMore) {
                counts.add(total);
            }
        };
        // full starts with two cards and its callback adds none, so the reported count must be 0,
        // not 2.
        MaterialListView full = new MaterialListView(app);
        full.add(new ZhuangQuCard2(app));
        full.add(new ZhuangQuCard2(app));
        RequestServer.getInstance().handleMethod(null, full, refresh, false, root + "app=goods&act=keywords",
                "app=goods&act=keywords", new RequestParams(), BaseResponse.class, answer(replies, null));
        waitUntil(() -> counts.size() == 1);
        // empty starts with no cards and its callback adds one during onSuccess, so its count is
        // 1. Together, [0, 1] shows each count is taken against its own list's size before the
        // reply.
        MaterialListView empty = new MaterialListView(app);
        RequestServer.getInstance().handleMethod(null, empty, refresh, false, root + "app=goods&act=keywords",
                "app=goods&act=keywords", new RequestParams(), BaseResponse.class, answer(replies, empty));
        waitUntil(() -> counts.size() == 2);
        assertEquals(Arrays.asList(0, 1), counts);
    }
}
