package com.example.administrator.caigou51.browse;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.SearchActivity;
import com.example.administrator.caigou51.activity.SearchGoodsActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** J15: search results, by word or category, sorted and paged. */
public class SearchResultsJobTest extends BrowseTestBase {

    /** From the home page's search bar, searching for `word`. */
    private SearchGoodsActivity results(String word) throws Exception {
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
        return titlesOf(call("app=goods&act=search", "pagesize", "10", "size", "" + page, "keyword", keyword,
                "order", order, "sort", sort).getJSONArray("data"));
    }

    /** Scrolls to the last row and pushes the list up. */
    private static void pushUp(SearchGoodsActivity results) throws Exception {
        RecyclerView list = (RecyclerView) results.findViewById(R.id.listview);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        View swipe = results.findViewById(R.id.superSwipeRefresh);
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 800, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 500, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 500, 0));
        settle();
    }

    @Test
    public void aWordFindsItsGoodsAndAWordWithoutGoodsShowsTheEmptyView() throws Exception {
        SearchGoodsActivity results = results("板蓝根");
        assertEquals("板蓝根", ((TextView) results.findViewById(R.id.editTextSearch)).getText().toString());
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
        assertEquals(20, all.size());
        assertEquals(all, shown(results));
        pushUp(results); // page 3 is empty
        assertEquals(all, shown(results));
        assertEquals(View.GONE, results.findViewById(R.id.linearLayoutEmpty).getVisibility());
    }
}
