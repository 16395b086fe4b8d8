/*
 * Exercises the goods detail screen opened from a home-page hot seller, comparing each shown field
 * with the server's answer for the itemid in the launch intent. The logged-in test walks the name,
 * price, image carousel and full-screen viewer, the manual page, the trade records and related
 * goods tabs, and the way back to the first page. Other tests cover a visitor, whom buying or
 * keeping a favourite sends to login, and taps made before the goods arrive. They also cover a
 * screen the system recreates and tab replies that land out of order. Two tests point the
 * caigou51.root_url system property elsewhere only while the screen starts, then restore it, so
 * only the start-up requests fail.
 */
package com.example.administrator.caigou51.browse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.caigou51.EventBusClass.UpdateGoodsDetail;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.BigImageActivity;
import com.example.administrator.caigou51.activity.GoodsDetailsActivity;
import com.example.administrator.caigou51.activity.LoginActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.bean.CollectBean;
import com.example.administrator.caigou51.bean.GoodsDetailBean;
import com.example.administrator.caigou51.fragment.SayBooksFragment;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListAdapter;
import com.example.administrator.caigou51.recyclerCard.card.GoodsSayBooksCard;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: a product's detail, from a hot seller on the home page. */
public class GoodsDetailJobTest extends BrowseTestBase {

    /**
     * Reads the current text of the view with that id; the cast fails if the view is not a
     * TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * settle() runs before the screen is returned, so callers assert on what the screen shows
     * after its start-up requests rather than before.
     */
    private static GoodsDetailsActivity openFirstHotSeller() throws Exception {
        MainActivity main = startMain();
        hotSeller(main, false).performClick();
        GoodsDetailsActivity detail = follow(main, GoodsDetailsActivity.class);
        settle();
        return detail;
    }

    @Test
    public void theDetailShowsTheGoodsItsImagesManualTradeRecordsAndRelatedGoods() throws Exception {
        login();
        GoodsDetailsActivity detail = openFirstHotSeller();
        // The expected values below are fetched for this exact itemid, so they match whichever hot
        // seller was opened.
        String itemid = detail.getIntent().getStringExtra(GoodsDetailsActivity.GOODSID);
        JSONObject goods = (JSONObject) data("app=goods&act=goods_info", "itemid", itemid);
        // Title and spec are joined with no separator here, unlike the footprint rows, which put a
        // newline between them.
        assertEquals(goods.getString("title") + goods.getString("product_spec"), text(detail, R.id.textViewName));
        // A promotion of "0" means ship_price is shown and any other value means promotion_price.
        // For example, promotion "1" with promotion_price "9.90" must show 9.90.
        assertEquals("0".equals(goods.getString("promotion")) ? goods.getString("ship_price") : goods.getString("promotion_price"),
                text(detail, R.id.textView_goods_price_pfj));
        assertEquals("加入购物车", text(detail, R.id.textViewAddCart));

        ViewGroup banner = (ViewGroup) detail.findViewById(R.id.linearlayout_banner_container);
        // The carousel's ViewPager sits as the first child of the banner container's first child.
        ViewPager carousel = (ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        JSONArray images = goods.getJSONArray("images");
        assertEquals(images.size(), carousel.getAdapter().getCount());
        carousel.getChildAt(0).performClick();
        Intent big = shadowOf(detail).peekNextStartedActivity();
        // JSONArray is a List, so copying it into an ArrayList lets equals compare it element by
        // element, in order, with the extra's string list.
        assertEquals(new ArrayList<Object>(images), big.getStringArrayListExtra(BigImageActivity.TagList));
        BigImageActivity viewer = follow(detail, BigImageActivity.class);
        ViewPager pages = (ViewPager) viewer.findViewById(R.id.viewPagerBigImage);
        assertEquals(images.size(), pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        // isFinishing turns true once finish() has been called, so one tap on the first page must
        // close the viewer.
        assertTrue("a tap closes the viewer", viewer.isFinishing());

        detail.findViewById(R.id.linearLayoutGoToDetail).performClick();
        settle();
        // linearLayoutGoToDetail moves the outer pager to page 1, where the manual's fields are
        // drawn.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewPager_viewpager)).getCurrentItem());
        JSONObject manual = (JSONObject) data("app=goods&act=specification", "itemid", itemid);
        assertEquals(manual.getString("corporation"), text(detail, R.id.textView_sccj));
        assertEquals(manual.getString("indication"), text(detail, R.id.textView_shiying));

        RecyclerView list = (RecyclerView) detail.findViewById(R.id.materialListView);
        detail.findViewById(R.id.textViewJiaoYi).performClick();
        settle();
        // Records are asked for with pagesize 10 and page 1, so only the first page of buyers is
        // compared.
        JSONArray trades = (JSONArray) data("app=goods&act=order_list", "pagesize", "10", "size", "1", "itemid", itemid);
        List<String> buyers = new ArrayList<>();
        for (int i = 0; i < trades.size(); i++) {
            buyers.add(trades.getJSONObject(i).getString("buyer"));
        }
        assertEquals(buyers, column(list, R.id.textViewName));
        // Only row 0 is checked for the header block relativeLayoutTop.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.relativeLayoutTop).getVisibility());

        detail.findViewById(R.id.textViewGuanlian).performClick();
        settle();
        assertEquals(titlesOf((JSONArray) data("app=goods&act=related_goods", "itemid", itemid)), goodsTitles(list));
        // Coming back to records after the related tab redraws them, and row 0 must carry its
        // header again, not only after the first fetch.
        detail.findViewById(R.id.textViewJiaoYi).performClick();
        settle();
        assertEquals("the records shown again from memory keep their header", View.VISIBLE,
                list.getChildAt(0).findViewById(R.id.relativeLayoutTop).getVisibility());

        detail.findViewById(R.id.textViewShangPing).performClick();
        settle();
        // textViewShangPing returns the outer pager to page 0.
        assertEquals(0, ((ViewPager) detail.findViewById(R.id.viewPager_viewpager)).getCurrentItem());
    }

    @Test
    public void aVisitorSeesNoPriceAndIsSentToLoginToBuyOrKeepAFavourite() throws Exception {
        // There is no login here, so the screen shows what a visitor sees.
        GoodsDetailsActivity detail = openFirstHotSeller();
        assertEquals("会员可见", text(detail, R.id.textView_goods_price_pfj));
        assertEquals("认证方可订购", text(detail, R.id.textViewAddCart));
        // Buy-now is hidden outright, while add-cart and the favourite icon both lead to
        // LoginActivity; only the target class of each intent is checked.
        assertEquals(View.GONE, detail.findViewById(R.id.textViewBuyNow).getVisibility());
        detail.findViewById(R.id.textViewAddCart).performClick();
        assertEquals(LoginActivity.class.getName(), next(detail).getComponent().getClassName());
        detail.findViewById(R.id.imageViewShouCang).performClick();
        assertEquals(LoginActivity.class.getName(), next(detail).getComponent().getClassName());
    }

    @Test
    public void tapsBeforeTheDetailArrivesAndADetailWithoutImagesKeepThePageUp() throws Exception {
        login();
        // One favourite is held already, so the repeat check has a list to go through.
        call("app=goods&act=goods_collect", "itemid", ((JSONObject) data("app=group&act=index_page", "pagesize", "20",
                "size", "1")).getJSONArray("hotsell").getJSONObject(1).getString("itemid"));
        MainActivity main = startMain();
        hotSeller(main, false).performClick();
        // The goods do not come (the server is out of reach for a moment): the sheet waits for
        // them, a favourite needs only the id.
        String rootUrl = System.getProperty("caigou51.root_url");
        // Requests made while the activity is created go to port 1 on loopback. The property is
        // put back right after setup, so the later favourite call reaches the real server.
        System.setProperty("caigou51.root_url", "http://127.0.0.1:1/api/index.php?");
        // The detail is built with Robolectric.buildActivity from the intent main started, so its
        // whole setup runs while the redirected root URL is in force.
        GoodsDetailsActivity detail = Robolectric.buildActivity(GoodsDetailsActivity.class, next(main)).setup().get();
        System.setProperty("caigou51.root_url", rootUrl);
        String itemid = detail.getIntent().getStringExtra(GoodsDetailsActivity.GOODSID);
        // The dialog showing after setup is remembered; assertSame then proves neither add-cart
        // nor buy-now opened another while the goods are missing.
        Dialog shown = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.textViewAddCart).performClick();
        detail.findViewById(R.id.textViewBuyNow).performClick();
        assertSame(shown, ShadowDialog.getLatestDialog());
        // The favourite succeeds with only the itemid, and the icon must switch to icon_love once
        // the call has settled.
        detail.findViewById(R.id.imageViewShouCang).performClick();
        settle();
        assertTrue(call("app=goods&act=collect_list").getJSONArray("data").toJSONString().contains("\"itemid\":\"" + itemid + "\""));
        assertEquals(R.drawable.icon_love, icon(detail.findViewById(R.id.imageViewShouCang)));

        // The real goods are re-parsed into a GoodsDetailBean and given an empty image list, to
        // feed the screen an UpdateGoodsDetail with no images.
        GoodsDetailBean noImages = JSON.parseObject(data("app=goods&act=goods_info", "itemid", itemid).toString(), GoodsDetailBean.class);
        noImages.setImages(new ArrayList<String>());
        // Clearing the footprints first puts the footprint made by this event at index 0.
        App.getCollectBeanList().clear();
        EventBus.getDefault().post(new UpdateGoodsDetail(noImages));
        // The footprint is read right after post returns, so the screen must have handled the
        // event by then.
        CollectBean foot = App.getCollectBeanList().get(0);
        assertEquals(itemid, foot.getItemid());
        // With no images the footprint keeps the itemid but has a null thumb.
        assertNull(foot.getThumb());
    }

    @Test
    public void aDetailThatTheSystemRecreatesAsksForItsOwnGoodsAndManual() throws Exception {
        login();
        MainActivity main = startMain();
        hotSeller(main, false).performClick();
        // start() keeps the ActivityController, so the same activity can be recreated below.
        ActivityController<GoodsDetailsActivity> screen = start(main, GoodsDetailsActivity.class);
        String itemid = screen.get().getIntent().getStringExtra(GoodsDetailsActivity.GOODSID);
        // recreate() runs the destroy-and-create cycle with saved state, as a configuration change
        // does.
        screen.recreate();
        settle();
        // The restored screen hands over to the main screen (GBaseActivity), but its pages come
        // back with the goods they were made for.
        GoodsDetailsActivity detail = screen.get();
        // The restored pages must load without raising any toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        JSONObject goods = (JSONObject) data("app=goods&act=goods_info", "itemid", itemid);
        assertEquals(goods.getString("title") + goods.getString("product_spec"), text(detail, R.id.textViewName));
        JSONObject manual = (JSONObject) data("app=goods&act=specification", "itemid", itemid);
        assertEquals(manual.getString("corporation"), text(detail, R.id.textView_sccj));
    }

    @Test
    public void eachTabShowsOnlyItsOwnRowsWhateverOrderTheRepliesComeIn() throws Exception {
        login();
        MainActivity main = startMain();
        hotSeller(main, false).performClick();
        // The detail opens while the server answers nothing, so no manual is kept.
        String root = System.getProperty("caigou51.root_url");
        // Only the path is replaced, so the host still answers but the API path does not. The
        // finally block restores the property even if follow throws.
        System.setProperty("caigou51.root_url", root.replace("/api/index.php?", "/gone?"));
        GoodsDetailsActivity detail;
        try {
            detail = follow(main, GoodsDetailsActivity.class);
        } finally {
            System.setProperty("caigou51.root_url", root);
        }
        String itemid = detail.getIntent().getStringExtra(GoodsDetailsActivity.GOODSID);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.materialListView);
        View empty = detail.findViewById(R.id.linearLayoutEmpty);
        // No manual was kept from start-up, so the manual tab first shows the empty view. After
        // settle, the fetched manual replaces it as a single row.
        detail.findViewById(R.id.textViewShuoMingShu).performClick();
        assertEquals(View.VISIBLE, empty.getVisibility());
        settle();
        assertEquals("the manual replaces the empty view", View.GONE, empty.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());

        List<String> related = titlesOf((JSONArray) data("app=goods&act=related_goods", "itemid", itemid));
        detail.findViewById(R.id.textViewGuanlian).performClick();
        // The related tab is tapped twice before anything settles, and the list must hold the
        // related titles once, not twice.
        detail.findViewById(R.id.textViewGuanlian).performClick();
        settle();
        assertEquals("a tab tapped twice draws once", related, goodsTitles(list));
        // Records and then the manual are tapped without settling in between. The records' reply
        // arrives after the manual was chosen and must leave the single manual card in place.
        detail.findViewById(R.id.textViewJiaoYi).performClick();
        detail.findViewById(R.id.textViewShuoMingShu).performClick();
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue("the records' late reply stays off the manual",
                ((MaterialListAdapter) list.getAdapter()).getCard(0) instanceof GoodsSayBooksCard);
        // No settle here, so the related titles must be drawn from what the screen kept earlier.
        detail.findViewById(R.id.textViewGuanlian).performClick();
        assertEquals(related, goodsTitles(list));

        // The page's view made again (as a pager does for a page it dropped) starts on the manual.
        FragmentManager fragments = detail.getSupportFragmentManager();
        // Picks the last SayBooksFragment in the manager's list.
        Fragment page = null;
        for (Fragment f : fragments.getFragments()) {
            page = f instanceof SayBooksFragment ? f : page;
        }
        // Detach and attach with commitNow tear down and rebuild the fragment's view
        // synchronously.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        // The count is 0 right after reattaching and 1 after settle. The rebuilt view therefore
        // starts empty, and the manual row comes back only once pending work runs.
        assertEquals(0, list.getAdapter().getItemCount());
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
