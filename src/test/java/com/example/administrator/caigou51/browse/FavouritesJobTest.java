/*
 * Checks favourites kept on the server, from the goods detail screen and from CollectActivity. The
 * helpers read the favourites and the cart straight from the server as item-id lists.
 * keepOnlySeven resets the favourites to item 7 alone, because the server lives for the whole
 * class and keeps what earlier tests left. The first test adds a favourite on the detail screen,
 * then lists it with item 7, moves the checked one into the cart and deletes it. It then selects
 * all and deletes the rest. The second test shows that a favourite made before the app starts is
 * already marked on its detail screen and is not stored twice.
 */
package com.example.administrator.caigou51.browse;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.CollectActivity;
import com.example.administrator.caigou51.activity.GoodsDetailsActivity;
import com.example.administrator.caigou51.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J18: favourites, kept on the server. */
public class FavouritesJobTest extends BrowseTestBase {

    /**
     * Item ids in the order the server lists them; the first test uses this order to find the
     * matching row on screen.
     */
    private List<String> favourites() throws Exception {
        JSONArray list = call("app=goods&act=collect_list").getJSONArray("data");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            out.add(list.getJSONObject(i).getString("itemid"));
        }
        return out;
    }

    /** Only item 7 is kept, whatever an earlier test left. */
    private void keepOnlySeven() throws Exception {
        // Deletes every favourite one by one by its collect_id, then adds item 7, so the list
        // starts as exactly [7].
        JSONArray list = call("app=goods&act=collect_list").getJSONArray("data");
        for (int i = 0; i < list.size(); i++) {
            call("app=goods&act=delete_collect", "collectids", list.getJSONObject(i).getString("collect_id"));
        }
        call("app=goods&act=goods_collect", "itemid", "7");
    }

    /**
     * Item ids of the cart lines, read straight from the server.
     */
    private List<String> cart() throws Exception {
        JSONArray list = call("app=cart&act=cart_list").getJSONArray("data");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            out.add(list.getJSONObject(i).getString("itemid"));
        }
        return out;
    }

    private static String title(TextView dialogTitle) {
        return dialogTitle.getText().toString();
    }

    @Test
    public void aFavouriteIsAddedFromTheDetailThenListedPutInTheCartAndRemoved() throws Exception {
        login();
        keepOnlySeven();
        MainActivity main = startMain();
        hotSeller(main, false).performClick();
        // The detail screen is opened with the intent the home page built, and the item id is
        // taken from its GOODSID extra.
        GoodsDetailsActivity detail = follow(main, GoodsDetailsActivity.class);
        String itemid = detail.getIntent().getStringExtra(GoodsDetailsActivity.GOODSID);
        // The item is not a favourite yet, so the heart shows icon_love_grey. The count of 2
        // further down also needs this item to differ from 7.
        assertEquals(R.drawable.icon_love_grey, icon(detail.findViewById(R.id.imageViewShouCang)));

        // The first tap saves the favourite: a success dialog appears, the icon becomes icon_love,
        // and the server lists the item.
        detail.findViewById(R.id.imageViewShouCang).performClick();
        settle();
        assertEquals("收藏成功", title((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)));
        assertEquals(R.drawable.icon_love, icon(detail.findViewById(R.id.imageViewShouCang)));
        assertTrue(favourites().contains(itemid));
        // A second tap on a favourite gives the already-added toast instead of a dialog.
        detail.findViewById(R.id.imageViewShouCang).performClick();
        assertEquals("您已加入收藏", ShadowToast.getTextOfLatestToast());

        openMeTab(main);
        // The favourites row exists only after openMeTab has drawn the me tab.
        main.findViewById(R.id.relativeLayoutWDSC).performClick();
        CollectActivity collect = follow(main, CollectActivity.class);
        RecyclerView list = (RecyclerView) collect.findViewById(R.id.material_listview);
        // Two rows: item 7 and the new favourite.
        assertEquals(2, column(list, R.id.textViewName).size());
        // The on-screen row index is taken from the server's order, so rows must appear in the
        // order the server returns.
        int mine = favourites().indexOf(itemid);
        list.getChildAt(mine).findViewById(R.id.imageViewCheck).performClick();
        assertEquals(R.drawable.icon_yes_green, icon(list.getChildAt(mine).findViewById(R.id.imageViewCheck)));
        // Only the checked row goes to the cart: the new item gets in, but item 7 stays out
        // because it was never checked.
        collect.findViewById(R.id.textViewJoinCar).performClick();
        settle();
        assertEquals("操作成功", title((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)));
        assertTrue(cart().contains(itemid));
        assertTrue(!cart().contains("7"));

        // Deleting the checked row leaves one row on screen and [7] on the server.
        collect.findViewById(R.id.textViewCancel).performClick();
        settle();
        assertEquals(1, column(list, R.id.textViewName).size());
        assertEquals("[7]", favourites().toString());

        // Select all marks the header icon and the remaining row, so the next delete empties both
        // the list and the server.
        collect.findViewById(R.id.imageViewAll).performClick();
        settle();
        assertEquals(R.drawable.icon_yes_green, icon(collect.findViewById(R.id.imageViewAll)));
        assertEquals(R.drawable.icon_yes_green, icon(list.getChildAt(0).findViewById(R.id.imageViewCheck)));
        collect.findViewById(R.id.textViewCancel).performClick();
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("[]", favourites().toString());
    }

    @Test
    public void aFavouriteHeldBeforeTheStartIsKnownOnItsDetail() throws Exception {
        login();
        // Index 1 of hotsell is the right-hand hot seller that hotSeller(main, true) taps below.
        String itemid = ((JSONObject) data("app=group&act=index_page", "pagesize", "20", "size", "1"))
                .getJSONArray("hotsell").getJSONObject(1).getString("itemid");
        // The favourite is saved on the server before MainActivity starts, so the detail screen
        // can only learn of it from the server.
        call("app=goods&act=goods_collect", "itemid", itemid);
        MainActivity main = startMain();
        hotSeller(main, true).performClick();
        GoodsDetailsActivity detail = follow(main, GoodsDetailsActivity.class);
        assertEquals(R.drawable.icon_love, icon(detail.findViewById(R.id.imageViewShouCang)));
        // Tapping an item that is already a favourite gives the toast, and the server still lists
        // the item only once.
        detail.findViewById(R.id.imageViewShouCang).performClick();
        settle();
        assertEquals("您已加入收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Collections.frequency(favourites(), itemid));
    }
}
