/*
 * Tests the search page opened from the home page's search bar. It covers the hot words from the
 * keywords API, the local history kept in shared preferences under SearchBeanList, and clearing
 * that history through a confirm dialog. It also covers a page the system recreates. The page
 * field holds the controller set by openSearch, so comeBack and recreate act on the same activity;
 * each test calls openSearch first.
 */
package com.example.administrator.caigou51.browse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.alibaba.fastjson.JSONArray;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.SearchActivity;
import com.example.administrator.caigou51.activity.SearchGoodsActivity;
import com.example.administrator.caigou51.widget.labelListView.LabelListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J14: the search page, its hot words and the local history. */
public class SearchPageJobTest extends BrowseTestBase {

    /**
     * Set by openSearch; after a search, comeBack(page) brings the page back so its history is
     * drawn again.
     */
    private ActivityController<SearchActivity> page;

    private SearchActivity openSearch() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.relativeLayout_go_search).performClick();
        page = start(main, SearchActivity.class);
        return page.get();
    }

    /** The labels of the hot words (first) or of the history. */
    private static List<TextView> labels(SearchActivity search, boolean hot) {
        // Both pagers hold a LabelListView with the same id, so the label list is looked up inside
        // the chosen pager.
        View pager = search.findViewById(hot ? R.id.viewPager : R.id.viewPagerlast);
        return ((LabelListView) pager.findViewById(R.id.label_list_view)).getTextViewList();
    }

    private static List<String> names(List<TextView> labels) {
        List<String> out = new ArrayList<>();
        for (TextView label : labels) {
            out.add(label.getText().toString());
        }
        return out;
    }

    /** Types a word and taps 搜索: the results open with it. */
    private void search(SearchActivity search, String word) {
        ((TextView) search.findViewById(R.id.editTextSearch)).setText(word);
        // next() takes the intent the tap started, which must target SearchGoodsActivity and carry
        // the typed word as SearchTag.
        search.findViewById(R.id.imageViewRight).performClick();
        Intent results = next(search);
        assertEquals(SearchGoodsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(word, results.getStringExtra(SearchActivity.SearchTag));
    }

    @Test
    public void hotWordsAndTypedWordsOpenResultsAndGoIntoTheHistoryUntilItIsCleared() throws Exception {
        SearchActivity search = openSearch();
        assertEquals(titlesOf((JSONArray) data("app=goods&act=keywords")), names(labels(search, true)));
        // The first hot word is drawn in colour 0xff1ca146.
        assertEquals(0xff1ca146, labels(search, true).get(0).getCurrentTextColor());
        assertEquals(View.VISIBLE, search.findViewById(R.id.textViewHistory).getVisibility());

        // Hot word 1 must open results for 阿莫西林, and that word becomes the only history entry.
        labels(search, true).get(1).performClick();
        Intent results = next(search);
        assertEquals("阿莫西林", results.getStringExtra(SearchActivity.SearchTag));
        comeBack(page);
        assertEquals(Arrays.asList("阿莫西林"), names(labels(search, false)));

        search(search, "口罩");
        comeBack(page);
        // Words go into the history in the order they were searched.
        assertEquals(Arrays.asList("阿莫西林", "口罩"), names(labels(search, false)));

        // imageViewDel opens a SweetAlert dialog whose title_text holds the question;
        // confirmDialog accepts it.
        search.findViewById(R.id.imageViewDel).performClick();
        assertEquals("确认清空历史搜索吗?", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        confirmDialog();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.textViewHistory).getVisibility());
        // After clearing, relativeLayoutlast is gone while textViewHistory stays visible. The
        // stored string is empty rather than absent.
        assertEquals(View.GONE, search.findViewById(R.id.relativeLayoutlast).getVisibility());
        assertEquals("", AbSharedUtil.getString(search, "SearchBeanList"));
    }

    @Test
    public void theHistoryKeepsAWordOnceAndNoEmptySearch() throws Exception {
        SearchActivity search = openSearch();
        // The same word is searched twice by typing and once from hot label 3, then an empty word
        // is searched. The empty search still opens results, with an empty SearchTag.
        search(search, "口罩");
        search(search, "口罩");
        labels(search, true).get(3).performClick(); // 口罩 among the hot words
        // This takes the intent the hot-word tap started, so the following search() reads its own
        // intent.
        next(search);
        search(search, "");
        comeBack(page);
        assertEquals(Arrays.asList("口罩"), names(labels(search, false)));
        // The stored form is a JSON array of objects with a single title field, holding one entry.
        assertEquals("[{\"title\":\"口罩\"}]", AbSharedUtil.getString(search, "SearchBeanList"));
    }

    @Test
    public void aSearchPageThatTheSystemRecreatesComesBackWithItsWords() throws Exception {
        SearchActivity search = openSearch();
        search(search, "口罩");
        comeBack(page);
        // The page is recreated while its history holds one word.
        page.recreate();
        settle();
        // The restored screen hands over to the main screen (GBaseActivity); its restored word
        // lists are drawn again on the way.
        assertTrue(page.get().isFinishing());
        // The restored page finishes itself and starts MainActivity.
        assertEquals(MainActivity.class.getName(), next(page.get()).getComponent().getClassName());
        List<String> shown = new ArrayList<>();
        // Labels are gathered fragment by fragment in the manager's order, so the expected list is
        // the hot words followed by the history word.
        for (Fragment words : page.get().getSupportFragmentManager().getFragments()) {
            shown.addAll(names(((LabelListView) words.getView().findViewById(R.id.label_list_view)).getTextViewList()));
        }
        List<String> expected = titlesOf((JSONArray) data("app=goods&act=keywords"));
        expected.add("口罩");
        assertEquals(expected, shown);
    }
}
