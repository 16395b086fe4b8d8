/*
 * Checks the footprint list end to end, from visits to hot sellers through to removing rows and
 * adding the rest to the cart. Three visits are made, the middle one with the other flag, and the
 * list must show each goods once, with its title and spec on two lines. Cancelling with nothing
 * checked only raises a toast. Cancelling a checked row removes it both from the screen and from
 * the JSON kept in shared preferences under App.CollectBeanListTag. Selecting all and adding to
 * the cart must then put only the remaining goods into the server's cart.
 */
package com.example.administrator.caigou51.browse;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ab.util.AbSharedUtil;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GoodsDetailsActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.MyFootActivity;
import com.example.administrator.caigou51.global.App;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J19: footprints, the goods looked at on this device. */
public class FootprintsJobTest extends BrowseTestBase {

    @Test
    public void visitedGoodsAreListedOnceAndCanBeRemovedOrPutInTheCart() throws Exception {
        login();
        JSONArray hot = ((JSONObject) data("app=group&act=index_page", "pagesize", "20", "size", "1")).getJSONArray("hotsell");
        JSONObject first = hot.getJSONObject(0);
        JSONObject second = hot.getJSONObject(1);
        MainActivity main = startMain();
        // Each detail screen is finished at once, so a visit only leaves its footprint behind. Two
        // of the three visits use the same flag, which is why the list below must de-duplicate.
        hotSeller(main, false).performClick();
        follow(main, GoodsDetailsActivity.class).finish();
        hotSeller(main, true).performClick();
        follow(main, GoodsDetailsActivity.class).finish();
        hotSeller(main, false).performClick();
        follow(main, GoodsDetailsActivity.class).finish();

        openMeTab(main);
        main.findViewById(R.id.relativeLayoutWDZJ).performClick();
        MyFootActivity foot = follow(main, MyFootActivity.class);
        RecyclerView list = (RecyclerView) foot.findViewById(R.id.material_listview);
        // Rows are joined as title, newline, spec, and the expected order is first then second.
        assertEquals(Arrays.asList(first.getString("title") + "\n" + first.getString("product_spec"),
                second.getString("title") + "\n" + second.getString("product_spec")), column(list, R.id.textViewName));

        foot.findViewById(R.id.textViewCancel).performClick();
        assertEquals("请先选择一个商品", ShadowToast.getTextOfLatestToast());
        // Row 0 is the first goods, as the assertion above fixes the order. Checking it is what
        // turns the next cancel from a toast into a removal.
        list.getChildAt(0).findViewById(R.id.imageViewCheck).performClick();
        foot.findViewById(R.id.textViewCancel).performClick();
        settle();
        assertEquals(1, column(list, R.id.textViewName).size());
        // The stored value is a raw JSON string, so both checks match the quoted itemid as a
        // substring. This depends on itemid being serialised as a JSON string.
        String kept = AbSharedUtil.getString(foot, App.CollectBeanListTag);
        assertFalse(kept.contains("\"itemid\":\"" + first.getString("itemid") + "\""));
        assertTrue(kept.contains("\"itemid\":\"" + second.getString("itemid") + "\""));

        // Only the second goods are left, so select-all plus join-cart must give a cart of exactly
        // one item. That holds only if the cart was empty after login.
        foot.findViewById(R.id.imageViewAll).performClick();
        foot.findViewById(R.id.textViewJoinCar).performClick();
        settle();
        JSONArray cart = call("app=cart&act=cart_list").getJSONArray("data");
        assertEquals(1, cart.size());
        assertEquals(second.getString("itemid"), cart.getJSONObject(0).getString("itemid"));
    }
}
