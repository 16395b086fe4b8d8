/*
 * Checks the zone screen opened by the home page's left ripple button: its title, its row of
 * sub-category tabs, the goods list for each category, the "more" popup that mirrors the tabs, and
 * the detail screen a goods row opens. Expected goods come from the server's prefecture_info
 * action for the same catid, so what is drawn is compared with the live reply rather than fixed
 * lists. Which tab is selected is read from the tab labels' text colours. One test builds the zone
 * against a failing root URL to cover a zone that did not load. Another blanks a goods card to
 * cover a row without data.
 */
package com.example.administrator.caigou51.browse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GoodsDetailsActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.ZhuangQuActivity;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListAdapter;
import com.example.administrator.caigou51.recyclerCard.card.ZhuangQuCard2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J16: a product zone, its sub-category tabs, the "more" popup and its goods. */
public class ZoneJobTest extends BrowseTestBase {

    /**
     * Asks for one zone's goods with a page size of 200, so the whole zone is expected to arrive
     * in one reply and compare equal to the screen's full list.
     */
    private static JSONArray zone(String catid) throws Exception {
        return ((JSONObject) data("app=category&act=prefecture_info", "pagesize", "200", "size", "1",
                "catid", catid)).getJSONArray("goods");
    }

    private static List<String> zoneGoods(String catid) throws Exception {
        return titlesOf(zone(catid));
    }

    /**
     * Reads the label by child index, so this relies on the tab row not being scrolled, where
     * child and adapter positions match.
     */
    private static int tabColour(RecyclerView tabs, int position) {
        return ((TextView) tabs.getChildAt(position).findViewById(R.id.textViewType)).getCurrentTextColor();
    }

    @Test
    public void aZoneShowsItsTabsAndGoodsAndATabOrAPopupCellNarrowsTheGoods() throws Exception {
        login();
        MainActivity main = startMain();
        tapRipple(main.findViewById(R.id.rippleViewLeft));
        ZhuangQuActivity zone = follow(main, ZhuangQuActivity.class);
        assertEquals("西药专区", zone.getTopTitleText());
        RecyclerView tabs = (RecyclerView) zone.findViewById(R.id.materialListViewTitle);
        RecyclerView goods = (RecyclerView) zone.findViewById(R.id.listview);
        // The zone opened from the home page is catid 1, and its four tabs are checked in order.
        assertEquals(Arrays.asList("全部", "抗感染药", "感冒发热", "消化肠胃"), texts(tabs));
        // The first tab starts selected. The same colour is checked again on whichever tab is
        // selected after each change.
        assertEquals(0xff1ca146, tabColour(tabs, 0));
        assertEquals(zoneGoods("1"), goodsTitles(goods));

        // Tapping the third tab (catid 12) reloads the goods. The selected colour moves to that
        // tab, and the first tab takes 0xff333333.
        tabs.getChildAt(2).performClick();
        settle();
        assertEquals(zoneGoods("12"), goodsTitles(goods));
        assertEquals(0xff1ca146, tabColour(tabs, 2));
        assertEquals(0xff333333, tabColour(tabs, 0));

        // The more button opens a popup whose cells repeat the tabs, and it makes textViewSYFL
        // visible.
        zone.findViewById(R.id.imageViewMore).performClick();
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, zone.findViewById(R.id.textViewSYFL).getVisibility());
        RecyclerView cells = (RecyclerView) popup.getContentView().findViewById(R.id.material_listview);
        assertEquals(Arrays.asList("全部", "抗感染药", "感冒发热", "消化肠胃"), texts(cells));
        assertEquals("the zone's current category is green", 0xff1ca146,
                ((TextView) cells.getChildAt(2).findViewById(R.id.textViewTitle)).getCurrentTextColor());
        // Picking the fourth cell (catid 13) closes the popup, keeps the tab row visible and
        // selects the matching tab. This shows that the popup and the tabs share one selection.
        cells.getChildAt(3).performClick();
        settle();
        assertFalse(popup.isShowing());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(zoneGoods("13"), goodsTitles(goods));
        assertEquals(0xff1ca146, tabColour(tabs, 3));

        // The first goods row must open the detail screen with the itemid of the first catid 13
        // goods under GOODSID.
        goods.getChildAt(0).performClick();
        Intent detail = next(zone);
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(zone("13").getJSONObject(0).getString("itemid"), detail.getStringExtra("GOODSID"));
    }

    @Test
    public void theMoreButtonOfAZoneThatDidNotLoadListsNothing() throws Exception {
        MainActivity main = startMain();
        tapRipple(main.findViewById(R.id.rippleViewLeft));
        // The real root URL is saved and replaced by a local address expected to fail only while
        // the zone is built. The zone's load therefore fails, while later calls in the test still
        // reach the real server.
        String rootUrl = System.getProperty("caigou51.root_url");
        System.setProperty("caigou51.root_url", "http://127.0.0.1:1/api/index.php?");
        // Builds the zone from the intent the main screen started, rather than through follow, so
        // the URL swap brackets only this activity's setup.
        ZhuangQuActivity zone = Robolectric.buildActivity(ZhuangQuActivity.class, next(main)).setup().get();
        System.setProperty("caigou51.root_url", rootUrl);
        settle();
        // The zone did not load: "more" has nothing to list and the tabs stay.
        zone.findViewById(R.id.imageViewMore).performClick();
        // With nothing loaded, "more" leaves the tab row visible and creates no popup.
        assertEquals(View.VISIBLE, zone.findViewById(R.id.materialListViewTitle).getVisibility());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aGoodsRowWithNoGoodsIsDrawnBlank() throws Exception {
        login();
        MainActivity main = startMain();
        tapRipple(main.findViewById(R.id.rippleViewLeft));
        ZhuangQuActivity zone = follow(main, ZhuangQuActivity.class);
        RecyclerView goods = (RecyclerView) zone.findViewById(R.id.listview);
        MaterialListAdapter adapter = (MaterialListAdapter) goods.getAdapter();
        ((ZhuangQuCard2) adapter.getCard(0)).setGoodsBean(null);
        // Rebinding row 0 after its card's bean is cleared makes the row's binding run with a null
        // bean.
        adapter.notifyItemChanged(0);
        settle();
        View row = goods.findViewHolderForAdapterPosition(0).itemView;
        // Every text field of the rebound row must be empty and the goods tag hidden, so nothing
        // from the earlier bind remains visible.
        for (int id : new int[]{R.id.textViewName, R.id.textViewAddress, R.id.textViewPriceLSJLeft, R.id.textViewPFJLeft}) {
            assertEquals("", ((TextView) row.findViewById(id)).getText().toString());
        }
        assertEquals(View.GONE, row.findViewById(R.id.imageViewGoodsTag).getVisibility());
    }
}
