/*
 * Drives the categories tab. After the tab is opened, the left list must show each first-level
 * category once, and its highlight colour must follow the row that was tapped. The right list must
 * switch to the second-level categories of that row. Tapping a right cell must start
 * SearchGoodsActivity with that category's id, and the goods it lists must match a direct server
 * search. The top bar must open SearchActivity.
 */
package com.example.administrator.caigou51.browse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.SearchActivity;
import com.example.administrator.caigou51.activity.SearchGoodsActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J13: the categories tab. */
public class CategoriesJobTest extends BrowseTestBase {

    @Test
    public void eachFirstLevelShowsOnceAndSwitchesTheRightListWhoseCellsOpenResults() throws Exception {
        login();
        MainActivity main = startMain();
        // The second tab icon switches the pager to the categories fragment.
        main.findViewById(R.id.textIcon2).performClick();
        settle();
        final RecyclerView left = (RecyclerView) main.findViewById(R.id.materialListViewLeft);
        final RecyclerView right = (RecyclerView) main.findViewById(R.id.materialListViewRight);
        // The left list fills only after the server replies.
        waitUntil(() -> left.getAdapter().getItemCount() > 0);

        // The fragment asks for the categories twice while it is first shown: still one row each.
        assertEquals(Arrays.asList("中西成药", "中成药", "保健营养", "医疗器械"), column(left, R.id.textViewSort));
        // With nothing tapped, the first row carries the selected colour 0xff1ca146.
        assertEquals(0xff1ca146, ((TextView) left.getChildAt(0).findViewById(R.id.textViewSort)).getCurrentTextColor());
        assertEquals(Arrays.asList("抗感染药", "感冒发热", "消化肠胃"), column(right, R.id.textView_sort));

        // Tapping the second first-level row reloads the right list with that row's children.
        left.getChildAt(1).performClick();
        settle();
        assertEquals(Arrays.asList("清热解毒", "滋补调理"), column(right, R.id.textView_sort));
        assertEquals(0xff1ca146, ((TextView) left.getChildAt(1).findViewById(R.id.textViewSort)).getCurrentTextColor());
        // The earlier row drops back to 0xff666666, so exactly one row carries the selected
        // colour.
        assertEquals(0xff666666, ((TextView) left.getChildAt(0).findViewById(R.id.textViewSort)).getCurrentTextColor());

        // The first cell of the right list now shows the second row's first child.
        right.getChildAt(0).performClick();
        Intent results = shadowOf(main).peekNextStartedActivity();
        // The tapped cell passes category id 21 as the SearchTagID extra.
        assertEquals("21", results.getStringExtra(SearchGoodsActivity.SearchTagID));
        SearchGoodsActivity found = follow(main, SearchGoodsActivity.class);
        // The expected titles come from page 1, size 10 of a search for catid 21, made as the
        // logged-in user, so both sides see the same server data.
        assertEquals(titlesOf(call("app=goods&act=search", "pagesize", "10", "size", "1", "catid", "21").getJSONArray("data")),
                goodsTitles((RecyclerView) found.findViewById(R.id.listview)));

        // The search bar at the top opens SearchActivity, not the results screen.
        main.findViewById(R.id.relativeLayout_top).performClick();
        assertEquals(SearchActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
