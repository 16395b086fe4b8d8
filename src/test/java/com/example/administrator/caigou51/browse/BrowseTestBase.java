package com.example.administrator.caigou51.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.administrator.caigou51.AppTestBase;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListAdapter;
import com.example.administrator.caigou51.recyclerCard.card.MainPart3Card;
import com.example.administrator.caigou51.recyclerCard.card.ZhuangQuCard2;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Ways through the browsing screens that the browsing tests share. */
public abstract class BrowseTestBase extends AppTestBase {

    /** The launcher, once the home page has its cards. */
    protected static MainActivity startMain() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView home = (RecyclerView) main.findViewById(R.id.listview);
        waitUntil(() -> home.getAdapter().getItemCount() > 2);
        settle();
        return main;
    }

    /** Starts the screen that `from` asked for last, with the very intent it built. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        return start(from, expected).get();
    }

    protected static <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getLocalClassName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        settle();
        return controller;
    }

    /** The screen comes back to the front, as after the one it opened is closed. */
    protected static void comeBack(ActivityController<?> controller) throws Exception {
        controller.pause().stop().restart().start().resume();
        settle();
    }

    /** The first hot seller's image on the home page (or its right-hand neighbour). */
    protected static View hotSeller(MainActivity main, boolean right) throws Exception {
        RecyclerView home = (RecyclerView) main.findViewById(R.id.listview);
        MaterialListAdapter adapter = (MaterialListAdapter) home.getAdapter();
        for (int pos = 0; pos < adapter.getItemCount(); pos++) {
            if (adapter.getCard(pos) instanceof MainPart3Card) {
                home.scrollToPosition(pos);
                shadowOf(Looper.getMainLooper()).idle();
                return home.findViewHolderForAdapterPosition(pos).itemView
                        .findViewById(right ? R.id.imageViewRight : R.id.imageViewLeft);
            }
        }
        throw new AssertionError("no hot sellers");
    }

    /** The me tab, once its card is drawn. */
    protected static void openMeTab(MainActivity main) throws Exception {
        main.findViewById(R.id.textIcon5).performClick();
        settle();
        waitUntil(() -> main.findViewById(R.id.relativeLayoutWDSC) != null);
    }

    /** The drawable resource an ImageView shows. */
    protected static int icon(View imageView) {
        return shadowOf(((android.widget.ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /** Every shown text under `root`, in drawing order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of one view in each row of a list, all rows laid out. */
    protected static List<String> column(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The goods of a goods list (search results, zone, related goods), in order. */
    protected static List<String> goodsTitles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object card : ((MaterialListAdapter) list.getAdapter()).getAllList()) {
            out.add(((ZhuangQuCard2) card).getGoodsBean().getTitle());
        }
        return out;
    }

    /** The titles in a reply's goods array. */
    protected static List<String> titlesOf(JSONArray goods) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < goods.size(); i++) {
            out.add(goods.getJSONObject(i).getString("title"));
        }
        return out;
    }

    /** A reply's data, posted straight to the server. */
    protected static Object data(String action, String... namesAndValues) throws Exception {
        return JSON.parseObject(post(action, namesAndValues)).get("data");
    }
}
