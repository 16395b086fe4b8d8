/*
 * Lists the user's collected goods as cards and lets the user check them one by one or all at
 * once. The checked ones can be deleted on the server or each added to the cart. onCreate loads
 * collect_list, saves it through App and rebuilds the list, and a successful delete loads it
 * again. Cart-count events from EventBus refresh the bottom bar count. The static
 * TaskGetShopCarData reloads the cart into App's list and storage, then posts the count and
 * cart-fragment events. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.example.administrator.caigou51.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.EventBusClass.UpdateShopCarFragment;
import com.example.administrator.caigou51.EventBusClass.UpdateShopCarRedCount;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.CollectBean;
import com.example.administrator.caigou51.bean.ShopCarBean;
import com.example.administrator.caigou51.control.DialogGoodsBuy;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListAdapter;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.CollectGoodsCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CollectActivity extends GBaseActivity {
	ImageView imageViewAll;
	MaterialListView material_listview;
	LinearLayout linearLayoutEmpty;
	/**
	 * Select-all state; starts false and flips only on imageViewAll taps, not when a single card's
	 * check changes.
	 */
	private boolean isAllCheck ;
	TextView textViewJoinCar;
	TextView textViewCancel;
	/**
	 * Null until the first collect_list response, then replaced with newly parsed beans on each
	 * reload.
	 */
	List<CollectBean> collectBeanList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentViewFor720_1280(R.layout.activity_collect);
		findViewByIds();
		initDatas();
		TaskGetCollectData(false);
		EventBus.getDefault().register(this);
		
	}
	private void findViewByIds(){
		material_listview = (MaterialListView)findViewById(R.id.material_listview);
		imageViewAll = (ImageView)findViewById(R.id.imageViewAll);
		imageViewAll.setOnClickListener(this);
		linearLayoutEmpty = (LinearLayout)findViewById(R.id.linearLayoutEmpty);
		linearLayoutEmpty.setVisibility(View.GONE);
		textViewCancel = (TextView)findViewById(R.id.textViewCancel);
		textViewCancel.setOnClickListener(this);
		textViewJoinCar = (TextView)findViewById(R.id.textViewJoinCar);
		textViewJoinCar.setOnClickListener(this);
	}
	private void initDatas(){
		getBottomBar().setVisibility(View.VISIBLE);
		// Shows the bottom bar and puts it in its default state before the title is set.
		bottomButtonDefault();
		setTopTitle("收藏清单");
	}
	
	
	
	
	/**
	 * Clears and rebuilds every card. Each card gets the same bean object held in collectBeanList,
	 * so setCheck calls in the select-all loop reach the cards, and each card also gets the
	 * select-all icon.
	 */
	private void fillArrayInListView(List<CollectBean> list){
		material_listview.clear();
		for(int i = 0 ;i < list.size();i++){
			CollectGoodsCard collectGoodsCard = new CollectGoodsCard(this);
			collectGoodsCard.setCollectBean(list.get(i));
			collectGoodsCard.setImageViewAll(imageViewAll);
			material_listview.add(collectGoodsCard);
		}
		
	}
	
	private void TaskGetCollectData(boolean isloadmore){
		RequestServerManager.getInstanceDIY().handleMethodDIY(
				(GBaseActivity) getActivity(), 
				material_listview, 
				isloadmore, 
				null,	  
				Constant.getRootUrl() +"app=goods&act=collect_list", 
				"app=goods&act=collect_list",
				RequestServerManager.getInstanceDIY().getRequestParams("app=goods&act=collect_list",
						App.getUserBean().getUserid(),
						App.getUserBean().getSession_id()), 
				BaseResponse.class, 
				new ICallBackForRequestServer<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse result) {
						collectBeanList = JSON.parseArray(result.getData().toString(), CollectBean.class);
						// Saves the server list through App before drawing it.
						App.saveCollectBeanListServer(collectBeanList);
						fillArrayInListView(collectBeanList);
						Log.e("userBean", result.getData().toString());
					}
					@Override
					public void onFail(int type, String errorMsg, String json) {
					}
		});
	}
	/**
	 * ids is the comma-joined string from getCheckIDS; on success the whole list is fetched again
	 * rather than edited locally.
	 */
	private void TaskDelCollectData(String ids){
		RequestServerManager.getInstanceDIY().handleMethodDIY(
				(GBaseActivity) getActivity(), 
				material_listview, 
				false, 
				null,	  
				Constant.getRootUrl() +"app=goods&act=delete_collect", 
				"app=goods&act=delete_collect",
				RequestServerManager.getInstanceDIY().getRequestParams("app=goods&act=delete_collect",
						App.getUserBean().getUserid(),
						App.getUserBean().getSession_id(),
						ids), 
				BaseResponse.class, 
				new ICallBackForRequestServer<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse result) {
							//删除成功之后 重新获取清单
						TaskGetCollectData(false);
					}
					@Override
					public void onFail(int type, String errorMsg, String json) {
					}
		});
	}
	/**
	 * Walks the adapter's cards and joins the collect ids of checked ones with commas; for checked
	 * ids 5 and 9 it builds "5,9," and returns "5,9". With nothing checked it returns an empty
	 * string.
	 */
	private String getCheckIDS(){
		MaterialListAdapter materialListAdapter = (MaterialListAdapter) material_listview.getAdapter();
		String ids ="";
		for(int i = 0;i<materialListAdapter.getAllList().size();i++){
			CollectGoodsCard collectGoodsCard = (CollectGoodsCard) materialListAdapter.getAllList().get(i);
			if(collectGoodsCard.getCollectBean().isCheck()){
				ids += collectGoodsCard.getCollectBean().getCollect_id()+",";
			}
		}
		// Drops the trailing comma; skipped when empty, where substring(0, -1) would throw.
		if(!TextUtils.isEmpty(ids)){
			ids = ids.substring(0, ids.length()-1);
		}
		return ids;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.textViewCancel:
			// The empty check keeps a delete request from being sent when nothing is checked.
			if(!TextUtils.isEmpty(getCheckIDS())){
				TaskDelCollectData(getCheckIDS());
			}
			break;
		case R.id.imageViewAll:
			// the list is not loaded yet
			if(collectBeanList == null){
				break;
			}
			// Sets every bean's check flag to the opposite of the current select-all state, then
			// flips the state and swaps the icon to match.
			if(isAllCheck){
				for(int i = 0;i<collectBeanList.size();i++){
					collectBeanList.get(i).setCheck(false);
					material_listview.getAdapter().notifyDataSetChanged();
				}
				isAllCheck = false;
				imageViewAll.setImageResource(R.drawable.icon_circle_grey);
			}else{
				for(int i = 0;i<collectBeanList.size();i++){
					collectBeanList.get(i).setCheck(true);
					material_listview.getAdapter().notifyDataSetChanged();
				}
				isAllCheck = true;
				imageViewAll.setImageResource(R.drawable.icon_yes_green);
			}
			break;
		case R.id.textViewJoinCar:
			// Needs the list loaded and at least one checked item; each checked bean then sends
			// its own TaskAddCar request for its itemid.
			if(collectBeanList != null && !TextUtils.isEmpty(getCheckIDS())){
				for(int i = 0;i<collectBeanList.size();i++){
					CollectBean collectBean = collectBeanList.get(i);
					if(collectBean.isCheck() == true){
						DialogGoodsBuy.TaskAddCar("1",null, (GBaseActivity)getActivity(), collectBean.getItemid() ,true);
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/*******************************EventBus开发的区域start*******************************/
	public void onEventMainThread(UpdateShopCarRedCount updateShopCarRedCount) {
			updateBottomShopCarCount();
	}
	/**
	 * Static and activity-free: it passes null for the activity and list view and only updates App
	 * and posts events.
	 */
	public static void TaskGetShopCarData(boolean isloadmore){
		RequestServerManager.getInstanceDIY().handleMethodDIY(
				null, 
				null, 
				isloadmore, 
				null,	  
				Constant.getRootUrl() +"app=cart&act=cart_list", 
				"app=cart&act=cart_list",
				RequestServerManager.getInstanceDIY().getRequestParams("app=cart&act=cart_list",
						App.getUserBean().getUserid(),
						App.getUserBean().getSession_id()), 
				BaseResponse.class, 
				new ICallBackForRequestServer<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse result) {
						//base里面的data转换成自己需要的类对象
						List<ShopCarBean> shopCarBeanList = JSON.parseArray(result.getData().toString(),ShopCarBean.class);
						// Clears and refills the same list object, so any holder of
						// App.getShopCarList() sees the new contents.
						App.getShopCarList().clear();
						App.getShopCarList().addAll(shopCarBeanList);
						App.saveShopCarList(shopCarBeanList);
						// Posted after the list is replaced, so subscribers redrawing the count or
						// the cart fragment read the new data.
						EventBus.getDefault().post(new UpdateShopCarRedCount());
						EventBus.getDefault().post(new UpdateShopCarFragment());
					}
					@Override
					public void onFail(int type, String errorMsg, String json) {
					}
		});
	}
	/*******************************EventBus开发的区域end*******************************/
}
