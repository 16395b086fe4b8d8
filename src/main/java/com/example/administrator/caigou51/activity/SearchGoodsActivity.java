/*
 * Shows goods search results for a keyword and optional category id, both read from the launching
 * intent, in a paged card list with pull-to-refresh and push-to-load-more. Every load goes through
 * TaskGetSearchData. It sends the current searchKey, catid, order and sort fields, plus the page
 * size and page number taken from the refresh layout. Its success callback then either replaces or
 * appends cards through fillArrayInListView. The three sort tabs change order (and, for price,
 * sort), restyle the tabs through initTextViewStyle and reload from the first page. Typing in the
 * search field only shows or hides a clear icon; the search icon copies the text into searchKey
 * and reloads.
 */
package com.example.administrator.caigou51.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.GoodsBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.basic.SuperDIYSwipeRefreshLayout;
import com.example.administrator.caigou51.recyclerCard.card.ZhuangQuCard2;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

import java.util.List;

public class SearchGoodsActivity extends GBaseActivity implements View.OnClickListener {

    MaterialListView listview;
    SuperDIYSwipeRefreshLayout superSwipeRefresh;
    RelativeLayout relativeLayout_default;
    RelativeLayout relativeLayout_sales_volume;
    RelativeLayout relativeLayout_price;
    EditText editTextSearch;
    /**
     * Holds only the most recent page parsed in onSuccess and is replaced on every response; the
     * accumulated cards live in listview, not here.
     */
    List<GoodsBean> goodsBeenList;

    private ImageView imageViewError;
    private ImageView imageViewSearch;
    private View linearLayoutEmpty;

    private TextView textView_default;
    private View view_default;
    private View imageViewGoTop;
    private View imageViewGoBack;

    private TextView textView_sales_volume;
    private View view_sales_volume;
    private TextView textView_price;//排序
    private ImageView imageViewTriangleUp;
    private ImageView imageViewTriangleDown;
    private ImageView iv_leftimg;
    private View view_price;
    /**
     * Keyword sent with every request. It changes only in initView (from the intent) and when the
     * search icon is tapped, so typing in editTextSearch alone does not alter what refresh,
     * load-more or the sort tabs fetch.
     */
    String searchKey="";
    /**
     * Empty for the default ordering, "sales" after the sales tab or "ship_price" after the price
     * tab; passed to the server as is.
     */
    String order="";
    /**
     * Shared by all three orderings but flipped only by the price tab. After a price tap has set
     * "asc", tapping the sales or default tab still sends "asc".
     */
    String sort="desc";
    /**
     * Intent extra key under which the caller passes the category id read into catid.
     */
    public static final String SearchTagID = "SearchTagID";
    private String catid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewFor720_1280(R.layout.activity_search_goods);
        findViewsById();
        initView();
        // initView has already filled searchKey and catid from the intent, so this first load is a
        // fresh page with the default order and "desc".
        TaskGetSearchData(false, order,sort,searchKey,catid);
    }


    private void findViewsById() {
        listview = (MaterialListView) findViewById(R.id.listview);
        superSwipeRefresh = (SuperDIYSwipeRefreshLayout) findViewById(R.id.superSwipeRefresh);
        superSwipeRefresh.setTargetScrollWithLayout(false);
        relativeLayout_default = (RelativeLayout) findViewById(R.id.relativeLayout_default);
        relativeLayout_default.setOnClickListener(this);
        relativeLayout_sales_volume = (RelativeLayout) findViewById(R.id.relativeLayout_sales_volume);
        relativeLayout_sales_volume.setOnClickListener(this);
        relativeLayout_price = (RelativeLayout) findViewById(R.id.relativeLayout_price);
        relativeLayout_price.setOnClickListener(this);

        imageViewError = (ImageView) findViewById(R.id.imageViewError);
        imageViewError.setOnClickListener(this);
        imageViewSearch = (ImageView) findViewById(R.id.imageViewSearch);
        imageViewSearch.setOnClickListener(this);
        linearLayoutEmpty = findViewById(R.id.linearLayoutEmpty);


        textView_default= (TextView) findViewById(R.id.textView_default);
        view_default=findViewById(R.id.view_default);

        imageViewGoTop=findViewById(R.id.imageViewGoTop);
        imageViewGoTop.setOnClickListener(this);
        imageViewGoBack=findViewById(R.id.imageViewGoBack);
        imageViewGoBack.setOnClickListener(this);


        textView_sales_volume= (TextView) findViewById(R.id.textView_sales_volume);
        view_sales_volume=findViewById(R.id.view_sales_volume);
        textView_price= (TextView) findViewById(R.id.textView_price);
        imageViewTriangleUp= (ImageView) findViewById(R.id.imageViewTriangleUp);
        imageViewTriangleDown= (ImageView) findViewById(R.id.imageViewTriangleDown);

        iv_leftimg = (ImageView) findViewById(R.id.iv_leftimg);
        iv_leftimg.setOnClickListener(this);

        view_price=findViewById(R.id.view_price);


        editTextSearch= (EditText) findViewById(R.id.editTextSearch);
    }

    /**
     * 重置排序选项的样式
     */
    private void initTextViewStyle() {
        // Every sort tab calls this before highlighting itself, so exactly one tab ends up green
        // with its underline visible. The price arrows are not touched here.
        textView_default.setTextColor(this.getResources().getColor(R.color.color_4b4f52));
        textView_price.setTextColor(this.getResources().getColor(R.color.color_4b4f52));
        textView_sales_volume.setTextColor(this.getResources().getColor(R.color.color_4b4f52));

        view_default.setVisibility(View.GONE);
        view_price.setVisibility(View.GONE);
        view_sales_volume.setVisibility(View.GONE);
    }

    private void initView() {
        // 首先隐藏原有的top_bar
        getTopBar().setVisibility(View.GONE);
        //使隐藏的Bottom随着ListView的拖动多少显示与不显示
        App.getInstance().setScrollListViewHideBottom(listview, SearchGoodsActivity.this);

        // getStringExtra returns null when the extra is missing, and that null is stored and later
        // sent as the keyword or category id.
        searchKey = getIntent().getStringExtra(SearchActivity.SearchTag);//搜索内容
        catid = getIntent().getStringExtra(SearchTagID);//搜索的分类Id

        editTextSearch.setText("");
        editTextSearch.setText(searchKey);

        // Shows the clear icon only when the prefilled keyword is non-empty; from here on the
        // watcher keeps it in step with the text.
        if(TextUtils.isEmpty(editTextSearch.getText().toString())){
            imageViewError.setVisibility(View.GONE);
        }else{
            imageViewError.setVisibility(View.VISIBLE);
        }
        // Registered after the text is prefilled, so the setText calls above do not reach it.
        editTextSearch.addTextChangedListener(new TextWatcher() {

            private int editStart;

            private int editEnd;

            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the whole current text. Android calls this before afterTextChanged, so
                // temp is already set when its length is read there.
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                editStart = editTextSearch.getSelectionStart();

                editEnd = editTextSearch.getSelectionEnd();

                if(temp.length()>0){

                    imageViewError.setVisibility(View.VISIBLE);
                }else{
                    imageViewError.setVisibility(View.GONE);

                }
            }
        });

        superSwipeRefresh.setOnPullRefreshListener(new SuperDIYSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the first page from the stored fields, not from the text
                // currently in the search box.
                TaskGetSearchData(false, order,sort,searchKey,catid);
            }

            @Override
            public void onPullDistance(int distance) {
                // 滑动距离
            }

            @Override
            public void onPullEnable(boolean enable) {
                // 是否符合下拉刷新条件
            }
        });

        superSwipeRefresh.setOnPushLoadMoreListener(new SuperDIYSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks the layout for the next page with the same stored fields, and the
                // result is appended.
                TaskGetSearchData(true, order,sort,searchKey,catid);
            }

            @Override
            public void onPushDistance(int distance) {
                // 滑动距离
            }

            @Override
            public void onPushEnable(boolean enable) {
                // 是否符合上拉加载更多条件
            }
        });
    }



    /**
     * 获得搜索的数据
     * @param isloadmore
     */
    private void TaskGetSearchData(boolean isloadmore, String order, String sort, String keyword,String catid) {
        // After the action string, the parameters are page size, page number, keyword, category
        // id, order and sort. The page comes from superSwipeRefresh.getPage(isloadmore), which
        // tells a fresh load from a next page.
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity) this.getActivity(), listview,
                isloadmore, superSwipeRefresh, Constant.getRootUrl() + "app=goods&act=search",
                "app=goods&act=search"
                , RequestServerManager.getInstanceDIY().getRequestParams("app=goods&act=search",
                        "" + superSwipeRefresh.getPageSize(),
                        "" + superSwipeRefresh.getPage(isloadmore),
                        keyword, catid,order, sort),
                BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse result) {
                        // A null or empty first page clears the list and shows the empty view.
                        // An empty further page (past the last goods) leaves the list as it is.
                        goodsBeenList= JSON.parseArray(result.getData().toString(), GoodsBean.class);
                        if(goodsBeenList != null && goodsBeenList.size()>0){
                            linearLayoutEmpty.setVisibility(View.GONE);
                            fillArrayInListView(goodsBeenList, isloadmore);
                        }else if(!isloadmore){
                            listview.clear();
                            linearLayoutEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {
                        // A failure shows the empty view without clearing the cards already in the
                        // list.
                        linearLayoutEmpty.setVisibility(View.VISIBLE);

                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.imageViewGoBack:
                finish();
                break;
            case R.id.imageViewError:
                // Clearing the text fires the watcher, which hides this icon; no search is run.
                editTextSearch.setText("");
            break;
            case R.id.imageViewSearch:
                // The only place where searchKey is taken from the field after creation; the
                // reload starts at the first page.
                searchKey = editTextSearch.getText().toString();
                TaskGetSearchData(false, order, sort, searchKey, catid);
            break;

            // 综合排序选项
            case R.id.relativeLayout_default:
                initTextViewStyle();
                // The default ordering sends an empty order together with whatever sort was last
                // set.
                order="";
                textView_default.setTextColor(this.getResources().getColor(R.color.color_1ca146));
                view_default.setVisibility(View.VISIBLE);

                TaskGetSearchData(false, order, sort, searchKey, catid);

                break;
            // 销量排序选项
            case R.id.relativeLayout_sales_volume:
                initTextViewStyle();
                order="sales";
                textView_sales_volume.setTextColor(this.getResources().getColor(R.color.color_1ca146));
                view_sales_volume.setVisibility(View.VISIBLE);

                TaskGetSearchData(false,order,sort,searchKey,catid);
                break;

            // 价格排序选项
            case R.id.relativeLayout_price:
                initTextViewStyle();
                // Each tap on price toggles the direction. From the initial "desc", the first tap
                // sends "asc" with the green up arrow and the second sends "desc" with the green
                // down arrow.
                order="ship_price";
                if(sort.equals("desc")){
                    sort="asc";
                    imageViewTriangleDown.setImageResource(R.drawable.icon_triangle_grey_down);
                    imageViewTriangleUp.setImageResource(R.drawable.icon_triangle_green_up);

                }else{
                    sort="desc";
                    imageViewTriangleDown.setImageResource(R.drawable.icon_triangle_green_down);
                    imageViewTriangleUp.setImageResource(R.drawable.icon_triangle_grey_up);
                }
                textView_price.setTextColor(this.getResources().getColor(R.color.color_1ca146));
                view_price.setVisibility(View.VISIBLE);

                TaskGetSearchData(false,order,sort,searchKey,catid);
                break;
            case R.id.imageViewGoTop:
                // Scrolls back to the first card without reloading.
                listview.smoothScrollToPosition(0);
                break;
            case R.id.iv_leftimg:
                finish();
                break;
        }



    }

    private void fillArrayInListView(List<GoodsBean> list, boolean isloadmore) {
        // A fresh load replaces every card, while a loaded-more page is appended after the
        // existing ones.
        if (!isloadmore) {
            // 如果是刷新
            listview.clear();

            for (int i = 0; i < list.size(); i++) {

                ZhuangQuCard2 zhuangQuCard2 = new ZhuangQuCard2(this);
                zhuangQuCard2.setGoodsBean(list.get(i));
                // Only cards built on a fresh load get setShowBottomLine(true); appended cards are
                // added without this call.
                zhuangQuCard2.setShowBottomLine(true);
                listview.add(zhuangQuCard2);
            }
        } else {
            // 如果是上拉加载更多
            for (int i = 0; i < list.size(); i++) {
                ZhuangQuCard2 zhuangQuCard2 = new ZhuangQuCard2(this);
                zhuangQuCard2.setGoodsBean(list.get(i));
                listview.add(zhuangQuCard2);
            }
        }
    }



}
