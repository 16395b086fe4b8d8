/*
 * Shows a search page that, on creation, fetches suggested keywords from the goods keywords action
 * and shows them together with the locally saved search history in one SearchCard inside a
 * MaterialListView. Tapping the search icon opens SearchGoodsActivity with the typed text and, if
 * the text is non-empty and not yet saved, appends it to the history. The history is kept as a
 * JSON array of TitleBean under the SearchBeanList key in shared preferences. onResume reloads it
 * into the existing card, so searches made meanwhile appear on return. A clear icon beside the
 * input is shown only while the input has text.
 */
package com.example.administrator.caigou51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ab.util.AbSharedUtil;
import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.TitleBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.SearchCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends GBaseActivity implements View.OnClickListener {

    /**
     * Shared-preferences key under which the search history is stored as a JSON array of
     * TitleBean.
     */
    public static final String SearchBeanList = "SearchBeanList";
    /**
     * Intent extra key that carries the typed search text to SearchGoodsActivity.
     */
    public static final String SearchTag = "SearchTag";
    /**
     * Keywords parsed from the last successful keyword response.
     */
    List<TitleBean> titleBeanList;
    MaterialListView material_listview;
    /**
     * Null until the keyword request succeeds; onResume checks this before touching the card's
     * history list.
     */
    SearchCard searchCard;
    EditText editTextSearch;
    ImageView imageViewError;
    ImageView imageViewRight;
    /**
     * Reset on every search click and set when the typed text matches a saved title, which skips
     * the save.
     */
    private boolean isRepeat;

    View imageViewBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewFor720_1280(R.layout.activity_search);

        findViewByIds();
        initDatas();

        // Sent after the views exist because its success callback fills material_listview.
        TaskGetSearchData(false);
    }

    /**
     * 获取控件
     */
    protected void findViewByIds() {
        material_listview = (MaterialListView) findViewById(R.id.material_listview);
        imageViewRight = (ImageView) findViewById(R.id.imageViewRight);
        imageViewRight.setOnClickListener(this);
        editTextSearch = (EditText) findViewById(R.id.editTextSearch);
        imageViewError = (ImageView) findViewById(R.id.imageViewError);
        imageViewError.setOnClickListener(this);
        imageViewBack = findViewById(R.id.imageViewBack);
        imageViewBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first onResume after onCreate the keyword response has usually not arrived, so
        // nothing is reloaded here; fillArrayInListView reads the history itself when it builds
        // the card.
        if (searchCard != null) {
            String json = AbSharedUtil.getString(App.getInstance().getApplicationContext(), SearchBeanList);//获取保存的数据
            if (!TextUtils.isEmpty(json)) {
                List<TitleBean> listlast = JSON.parseArray(json, TitleBean.class);
                // Clears and refills the card's own list object rather than replacing it, then
                // notifies the adapter so the list redraws; if nothing is saved, the card keeps
                // the history it already had.
                searchCard.getTitleBeanLastList().clear();
                searchCard.getTitleBeanLastList().addAll(listlast);
                material_listview.getAdapter().notifyDataSetChanged();
            }
        }
    }

    protected void initDatas() {
        // Hides the base class's top bar, which this page does not use.
        getTopBar().setVisibility(View.GONE);
        // The page starts with an empty input and a hidden clear icon.
        editTextSearch.setText("");
        imageViewError.setVisibility(View.GONE);

        editTextSearch.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the latest text so afterTextChanged can decide whether the clear icon is
                // shown.
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                editStart = editTextSearch.getSelectionStart();
                editEnd = editTextSearch.getSelectionEnd();
                // For example, typing "a" gives length 1 and shows the clear icon, while tapping
                // it sets "" and hides it again.
                if (temp.length() > 0) {
                    imageViewError.setVisibility(View.VISIBLE);
                } else {
                    imageViewError.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Builds a fresh card each time: it clears the list view, sets the server keywords and the
     * saved history, and uses an empty list when nothing is saved, so the card's history list is
     * never null.
     */
    protected void fillArrayInListView(List<TitleBean> list) {
        // 清空所有的Cards
        material_listview.clear();

        // 添加定义的Cards
        searchCard = new SearchCard(this);
        searchCard.setMaterialListView(material_listview);

        searchCard.setTitleBeanList(list);
        String json = AbSharedUtil.getString(App.getInstance().getApplicationContext(), SearchBeanList);//获取保存的数据
        if (!TextUtils.isEmpty(json)) {
            List<TitleBean> listlast = JSON.parseArray(json, TitleBean.class);
            searchCard.setTitleBeanLastList(listlast);
        } else {
            searchCard.setTitleBeanLastList(new ArrayList<TitleBean>());
        }

        // The list view holds this one card, which shows both keywords and history.
        material_listview.add(searchCard);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击事件监听
     *
     * @param v 当前点击的view对象
     */
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imageViewBack://返回
                finish();
                break;
            case R.id.imageViewError://清空输入
                editTextSearch.setText("");
                break;
            case R.id.imageViewRight:

                //点击搜索
                Intent intent = new Intent(SearchActivity.this, SearchGoodsActivity.class);
                // The results page opens even for empty text; only the history save below is
                // skipped then.
                intent.putExtra(SearchTag, editTextSearch.getText().toString());
                startActivity(intent);
                //保存本地数据
                isRepeat = false;
                // The history is read fresh from shared preferences on every search rather than
                // taken from the card.
                String json = AbSharedUtil.getString(App.getInstance().getApplicationContext(), SearchBeanList);//获取保存的数据
                if (!TextUtils.isEmpty(editTextSearch.getText().toString())) {
                    if (!TextUtils.isEmpty(json)) {
                        List<TitleBean> listlast = JSON.parseArray(json, TitleBean.class);
                        // Matching is an exact string comparison: with history ["鞋"], typing "鞋"
                        // sets isRepeat and nothing is written, while "鞋子" is added at the end.
                        for (int i = 0; i < listlast.size(); i++) {
                            if (listlast.get(i).getTitle().equals(editTextSearch.getText().toString())) {
                                isRepeat = true;
                                break;
                            }
                        }
                        if (!isRepeat) {
                            TitleBean titleBean = new TitleBean();
                            titleBean.setTitle(editTextSearch.getText().toString());
                            listlast.add(titleBean);
                            // The whole list is serialized again and overwrites the stored value.
                            AbSharedUtil.putString(App.getInstance().getApplicationContext(), SearchBeanList, JSON.toJSONString(listlast));//保存本地
                        }

                    } else {
                        // With no saved history, the first search starts a one-item list.
                        List<TitleBean> list = new ArrayList<TitleBean>();
                        TitleBean titleBean = new TitleBean();
                        titleBean.setTitle(editTextSearch.getText().toString());
                        list.add(titleBean);
                        AbSharedUtil.putString(App.getInstance().getApplicationContext(), SearchBeanList, JSON.toJSONString(list));//保存本地
                    }
                }

                break;
        }
    }


    /***
     * 访问网络获取搜索关键字
     *
     * @param isloadmore 是否是刷新
     */
    private void TaskGetSearchData(boolean isloadmore) {
        String urlRequest = Constant.getRootUrl() + "app=goods&act=keywords";
        // Requests the keyword list and passes the list view along with the request; the result
        // fills the page only through onSuccess.
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity) getActivity(), material_listview, isloadmore, null, urlRequest, "app=goods&act=keywords",
                RequestServerManager.getInstanceDIY().getRequestParams("app=goods&act=keywords"), BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // The response data is turned into a string and parsed as a JSON array of
                        // TitleBean.
                        titleBeanList = JSON.parseArray(result.getData().toString(), TitleBean.class);
                        fillArrayInListView(titleBeanList);
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {

                    }
                });
    }
}
