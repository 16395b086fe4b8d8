/*
 * Shows the confirm-order screen. onCreate reads item ids, source type and quantity from the
 * intent, then requests the confirm_order data. That data is parsed into a CheckOrderBean, shown
 * as one card with the pay amount, and used to seed checkOrderSetValue with the default address.
 * Tapping submit sends place_order with that address and the note, and on success opens
 * PayMoneyActivity with the returned PayBean. EventBus events carrying a CheckOrderSetValue update
 * the note or swap the shown and sent address; the activity registers in onCreate and unregisters
 * in onDestroy.
 */
package com.example.administrator.caigou51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.EventBusClass.CheckOrderSetValue;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.CheckOrderBean;
import com.example.administrator.caigou51.bean.PayBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.CheckOrderCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

import de.greenrobot.event.EventBus;

public class CheckOrderActivity extends GBaseActivity {
	/**
	 * Intent extra keys read in initDatas; callers put the comma-separated item ids, the source
	 * type and the quantity under them as strings.
	 */
	public static String TagItemIDS = "TagItemIDS";
	public static String TagType = "TagType";
	public static String TagNumber = "TagNumber";//商品的数量
	/**
	 * Values expected under TagType; the type is forwarded unchanged in both the confirm_order and
	 * place_order requests.
	 */
	public static String TagTypeBuyNow = "1";//立即购买
	public static String TagTypeShopCar = "2";//购物车
	public static String TagTypeBugAgain = "3";//再次购买
	
	MaterialListView material_listview ;
	TextView textViewSumit ;
	String itemids ;//购物车来源的id用逗号分隔
	String type ;//购物车来源的类型
	String number ;//商品的数量
	TextView textViewDingDan;
	/**
	 * Kept after the first load so address events can edit the list inside the card's bean and
	 * redraw it.
	 */
	CheckOrderCard checkOrderCard =null;
	/**
	 * Null until the first confirm_order response. It then holds the address and note that
	 * TaskSumitOrder sends, and events merge their note or address into it.
	 */
	CheckOrderSetValue  checkOrderSetValue ;
	CheckOrderBean checkOrderBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentViewFor720_1280(R.layout.activity_check_order);
		findViewByIds();
		initDatas();
		EventBus.getDefault().register(this);
		// Must run after initDatas, because the request reads itemids, type and number, which are
		// only set there.
		TaskGetMainData(false);
	}
	protected void findViewByIds(){
		material_listview = (MaterialListView) findViewById(R.id.material_listview);
		textViewSumit = (TextView) findViewById(R.id.textViewSumit);
		textViewSumit.setOnClickListener(this);
		
		textViewDingDan = (TextView)findViewById(R.id.textViewDingDan);
	}

	protected void initDatas(){
		setTopTitle("确认订单");
		itemids = getIntent().getStringExtra(TagItemIDS);
		type = getIntent().getStringExtra(TagType);
		number = getIntent().getStringExtra(TagNumber);
	}
	
	/**
	 * Appends one card bound to the bean without clearing the list; the card reference is kept for
	 * onEventMainThread.
	 */
	protected void fillArrayInListView(CheckOrderBean checkOrderBean){
	   checkOrderCard = new CheckOrderCard(this);
	   checkOrderCard.setCheckOrderBean(checkOrderBean);
       material_listview.add(checkOrderCard);

	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.textViewSumit :
			// Nothing to place until the confirm-order data has loaded.
			if(checkOrderSetValue != null){
				TaskSumitOrder(false);
			}
			break;

		default:
			break;
		}
	}
	
	
	
	/**
	 * Posts user id, session id, item ids, type and quantity to confirm_order; isloadmore is only
	 * forwarded to the request manager.
	 */
	private void TaskGetMainData(boolean isloadmore){
		RequestServerManager.getInstanceDIY().handleMethodDIY(
				(GBaseActivity) getActivity(), 
				material_listview, 
				isloadmore, 
				null,	  
				Constant.getRootUrl() +"app=cart&act=confirm_order", 
				"app=cart&act=confirm_order",
				RequestServerManager.getInstanceDIY().getRequestParams("app=cart&act=confirm_order",
						App.getUserBean().getUserid(),
						App.getUserBean().getSession_id(),
						itemids,
						type,
						number), 
				BaseResponse.class, 
				new ICallBackForRequestServer<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse result) {
						//base里面的data转换成自己需要的类对象
						checkOrderBean = JSON.parseObject(result.getData().toString(), CheckOrderBean.class);
						fillArrayInListView(checkOrderBean);
						// The empty-string prefix turns the pay amount into text for the TextView.
						textViewDingDan.setText(""+checkOrderBean.getPay_amount());
						// Only the first response creates checkOrderSetValue, so a later reload
						// keeps the note and address already chosen.
						if(checkOrderSetValue == null){
							checkOrderSetValue = new CheckOrderSetValue();
							checkOrderSetValue.setAddressEntity(getDefaultAddress(checkOrderBean));
						}
						
					}
					@Override
					public void onFail(int type, String errorMsg, String json) {
					}
		});
	}
	/**
	 * Returns the first address whose is_default is 1, or null when none is flagged or the list is
	 * empty; for flags [0,1,1] it returns the entry at index 1.
	 */
	private CheckOrderBean.AddressEntity getDefaultAddress(CheckOrderBean checkOrderBean){
		for(int i = 0;i<checkOrderBean.getAddress().size();i++){
			if(checkOrderBean.getAddress().get(i).getIs_default()==1){
				return checkOrderBean.getAddress().get(i);
			}
		}
		return  null;
	}
	/**
	 * Needs the confirm-order data to be loaded, because checkOrderSetValue is read here. The
	 * address id is that of checkOrderSetValue's address: the default, or the one the user picked.
	 * With none, no address id is sent and the server's answer is shown.
	 */
	private void TaskSumitOrder(boolean isloadmore){
		RequestServerManager.getInstanceDIY().handleMethodDIY(
				(GBaseActivity) getActivity(), 
				material_listview, 
				isloadmore, 
				null,	  
				Constant.getRootUrl() +"app=cart&act=place_order", 
				"app=cart&act=place_order",
				RequestServerManager.getInstanceDIY().getRequestParams("app=cart&act=place_order",
						App.getUserBean().getUserid(),
						App.getUserBean().getSession_id(),
						itemids,
						checkOrderSetValue.getAddressEntity() == null ? null : checkOrderSetValue.getAddressEntity().getItemid(),
						type,
						number,
						checkOrderSetValue.getNote()), 
				BaseResponse.class, 
				new ICallBackForRequestServer<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse result) {
						//base里面的data转换成自己需要的类对象
						PayBean payBean = JSON.parseObject(result.getData().toString(), PayBean.class);
						Intent intetn = new Intent(CheckOrderActivity.this,PayMoneyActivity.class);
						intetn.putExtra(PayMoneyActivity.TagPayBean, payBean);
						startActivity(intetn);
						
					}
					@Override
					public void onFail(int type, String errorMsg, String json) {
					}
		});
	}
	
	/*******************************EventBus开发的区域start*******************************/
	public void onEventMainThread(CheckOrderSetValue checkOrderSetValue) {
		//收到了修改备注回调
		if(this.checkOrderSetValue != null){
				// An event with no note (an address change) keeps the stored note; an empty note
				// (the user cleared it) replaces it.
				if(checkOrderSetValue.getNote() != null){
					this.checkOrderSetValue.setNote(checkOrderSetValue.getNote());
				} 
		}
		//收到了地址更换结果回调
		if(this.checkOrderSetValue != null ){
			 // The received address becomes the one TaskSumitOrder sends. It replaces the one
			 // flagged default, if any, and is flagged default itself at index 0, so the card
			 // shows it.
			 if(checkOrderSetValue.getAddressEntity() != null){
				 this.checkOrderSetValue.setAddressEntity(checkOrderSetValue.getAddressEntity());
				 if(checkOrderCard != null){
					// Removes only the first flagged-default entry and stops, so at most one
					// address leaves the list before the new one is inserted.
					for(int i = 0;i<checkOrderCard.getCheckOrderBean().getAddress().size();i++){
						if(checkOrderCard.getCheckOrderBean().getAddress().get(i).getIs_default()==1){
							checkOrderCard.getCheckOrderBean().getAddress().remove(i);
							break;
						}
					}
					// Sets the flag on the received entity itself, which is also the object now
					// stored in this.checkOrderSetValue.
					checkOrderSetValue.getAddressEntity().setIs_default(1);
					checkOrderCard.getCheckOrderBean().getAddress().add(0, checkOrderSetValue.getAddressEntity());
					// Redraws the list so the card shows the new first address.
					material_listview.getAdapter().notifyDataSetChanged();
				 }
			 }
		
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so events are no longer delivered to the destroyed activity.
		EventBus.getDefault().unregister(this);
	}
	/*******************************EventBus开发的区域end*******************************/
	
}
