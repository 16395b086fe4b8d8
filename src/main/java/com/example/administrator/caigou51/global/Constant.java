/*
 * Holds the app's fixed settings and its request catalogue. Each Action string is a query fragment
 * of app and act pairs, and paramsMap maps that same string to the ordered parameter names its
 * request takes. getHtml5UrlFotParameter joins a key with caller-supplied values in that order,
 * and getRootUrl gives the server base, which a system property can override. Everything is
 * static, so the map is filled once when the class loads and is shared by the whole process.
 */
package com.example.administrator.caigou51.global;

import java.util.HashMap;

public class Constant {
	/**
	 * Process-wide switches and fixed values. The final booleans are compile-time constants that
	 * Java inlines into the code using them, while isDebugShowToast is not final and can be
	 * changed at runtime.
	 */
	public static class SystemContext {

		public static final String IMAGE_BASE_URL ="http://images.example/";
		/** 是否显示调试提示 */
		public static boolean isDebugShowToast = false;
		/** 是否开启LOG日志 **/
		public static final boolean isDebugLog = false;
		/** 是否选择服务地址 */
		public static final boolean isChooseService = false;

		/**
		 * Default server entry point used by getRootUrl; it ends with the query separator, so an
		 * Action string is appended right after it to form a request.
		 */
		public static final String ROOT_URL_VALUE = "http://api.example/api/index.php?";

		/**
		 * Status code kept as text, so any match against it has to be a string comparison, not a
		 * numeric one.
		 */
		public static final String SuccessState = "200";
		
		/**
		 * Charset name in the form accepted by Java's encoding APIs such as URLEncoder and
		 * String.getBytes.
		 */
		public static final String encodeStyle = "UTF-8";

	}
	/**
	 * h5
	 */
	public static class HTML5
	{
		/**
		 * Unlike the Action strings, this is a full address that already ends in the query
		 * separator, and it is also registered as a key in paramsMap.
		 */
		public static final String Html5_check_order_state= "http://m.kuaidi100.com/index_all.html?";		
	}
	
	
	/**
	 * Each constant is the app and act pair for one server request. The paramsMap entries are
	 * keyed by these same constants, so changing a value here carries over to the map, but two
	 * actions with identical strings would collapse into one map entry.
	 */
	public static class Action {		
		
		public static final String Action_MainData = "app=group&act=index_page";
		
		public static final String Action_SearchGoods = "app=goods&act=search";//搜索商品
		public static final String Action_HotSearch = "app=goods&act=keywords";//热门搜索
		public static final String Action_Category = "app=category&act=cat_list";
		
		public static final String Action_GoodsDetail = "app=goods&act=goods_info";//商品的详细
		public static final String Action_GoodsSay = "app=goods&act=specification";
		public static final String Action_RelatedGoods = "app=goods&act=related_goods";//相关商品
		
		public static final String Action_ZhuanQuXiangQing = "app=category&act=prefecture_info";
		
		public static final String Action_Login = "app=user&act=login";
		public static final String Action_GetYanZhengMa = "app=sms&act=get_code";//获取验证码
		public static final String Action_Register = "app=user&act=register";//注册
		public static final String Action_ChehckYanZheng = "app=sms&act=verify_code";//校验验证码是否正确
		public static final String Action_PassReset = "app=user&act=password_reset";//重置密码
		//消息
		public static final String Action_MessageList = "app=message&act=latests";//消息列表
		public static final String Action_MessageDetailList = "app=message&act=list";//消息列表
		public static final String Action_SetMessageRed = "app=message&act=set_read";
		//购物车相关
		public static final String Action_RegionList = "app=region&act=list";//地区列表

		public static final String Action_SumitZhiZhi = "app=shop&act=add_qualification";//提交经营资质
		public static final String Action_EditZhiZhi = "app=shop&act=edit_qualification";//修改经营资质
		public static final String Action_AddCar = "app=cart&act=add_to_cart";//添加购物车
		public static final String Action_GetCarList = "app=cart&act=cart_list";//获取购物车
		public static final String Action_UpdateCarList = "app=cart&act=update_nums";//更新购物车
		public static final String Action_MoveCollect = "app=cart&act=cart_collect";//移入收藏
		public static final String Action_DelShopCar = "app=cart&act=delete_product";//删除购物车产品

		public static final String Action_SureOrder = "app=cart&act=confirm_order";
		public static final String Action_SumitOrder = "app=cart&act=place_order";//提交订单

		public static final String Action_NoGoodsList = "app=goods&act=stockout_list";//缺货商品列表
		public static final String Action_QueHuoDengJi = "app=goods&act=goods_register";//缺货登记
		public static final String Action_AboutUS = "app=group&act=about_us";//关于我们

		public static final String Action_StoreList = "app=shop&act=qualification_list";//店铺列表

		public static final String Action_PayType = "app=order&act=payment_method";//支付类型
		public static final String Action_PayZhiFuBao = "app=order&act=alipay";//支付宝
		public static final String Action_PayZhuangZhang = "app=order&act=order_payment_type";//转账

		public static final String Action_Collect = "app=goods&act=collect_list";//收藏列表
		public static final String Action_Del_Collect = "app=goods&act=delete_collect";//删除收藏列表

		public static final String Action_CollectGoods = "app=goods&act=goods_collect";//加入收藏
		public static final String Action_TradeRecord = "app=goods&act=order_list";//交易记录
		public static final String Action_UserCenterOther = "app=order&act=statistics_and_settings";//用户中心其它字段
		public static final String Action_OrderList = "app=order&act=order_list";//订单列表
		public static final String Action_OrderDetail = "app=order&act=order_detail";
		public static final String Action_OrderCancel = "app=order&act=order_cancel";//取消订单
		public static final String Action_isVerified = "app=user&act=is_verified";//是否已认证
		/**
		 * 获取版本信息
		 */
		public static final String Action_getAppInfo = "app=base&act=app_version";



		/**
		 * A bare app name rather than an app and act pair; it is not a key in paramsMap.
		 */
		public static final String TokenAct_MainData = "group";

	}
	
	
	 //接口对应的参数名
    public static HashMap<String, String[]> paramsMap = new HashMap<String, String[]>() {
		// The map is an anonymous HashMap subclass filled by an instance initializer, and HashMap
		// is Serializable, which is why the subclass declares a serialVersionUID.
		private static final long serialVersionUID = 1L;

		{
		
		// Name order matters here: getHtml5UrlFotParameter pairs the i-th value with the i-th
		// name, so callers must pass values in exactly the order listed. They may pass fewer
		// values than names, but passing more throws ArrayIndexOutOfBoundsException.
		put(Action.Action_MainData,new String[] {"pagesize", "size" });	
		put(Action.Action_SearchGoods,new String[] {"pagesize", "size","keyword","catid","order","sort" });//搜索商品
		put(Action.Action_HotSearch, new String[] {""});//热门搜索
		put(Action.Action_Category, new String[]{""});
		
		put(Action.Action_GoodsDetail, new String[] {"itemid" });//获取商品的详细
		put(Action.Action_GoodsSay, new String[] {"itemid" });
		put(Action.Action_TradeRecord, new String[] {"pagesize","size","itemid"});//交易记录
		put(Action.Action_RelatedGoods, new String[] {"itemid"});//相关商品
		

		put(Action.Action_ZhuanQuXiangQing, new String[] {"pagesize", "size","catid" });
		
		put(Action.Action_Login, new String[] {"username", "password","captcha" ,"type","registration_id"});
		put(Action.Action_GetYanZhengMa, new String[] {"mobile", "type" });//获取验证码
		put(Action.Action_Register, new String[]{"mobile", "password","captcha"});//注册
		put(Action.Action_ChehckYanZheng, new String[] {"mobile", "captcha" });//校验验证码
		put(Action.Action_PassReset, new String[] {"mobile", "password" ,"captcha"});//重置密码
		//消息
		put(Action.Action_MessageList, new String[]{"userid", "session_id"});//消息列表
		put(Action.Action_MessageDetailList, new String[]{"type", "userid" ,"session_id","pagesize","page"});//消息列表
		put(Action.Action_SetMessageRed, new String[]{"type", "userid" ,"session_id"});//设置已读
		//购物车相关
		put(Action.Action_RegionList, new String[]{""});//地区列表

		put(Action.Action_SumitZhiZhi, new String[] {"userid", "session_id","company_name","areaid","address","consignee","mobile"});//提交经营资质
		put(Action.Action_EditZhiZhi, new String[] {"userid", "session_id","company_name","areaid","address","consignee","mobile","address_id"});//修改经营资质

		put(Action.Action_AddCar, new String[]{"userid", "session_id","itemid","number"});//添加购物车
		put(Action.Action_GetCarList, new String[]{"userid", "session_id"});//获取购物车
		put(Action.Action_UpdateCarList, new String[]{"userid", "session_id","itemid","number"});//更新购物车
		put(Action.Action_MoveCollect, new String[]{"userid", "session_id","itemids"});//移入收藏
		put(Action.Action_DelShopCar, new String[]{"userid", "session_id","itemids"});//删除购物车产品

		put(Action.Action_SureOrder, new String[] {"userid", "session_id","itemids","type","number" });//订单确认信息

		put(Action.Action_QueHuoDengJi, new String[] {"userid", "session_id","itemid","number","contact","email","mobile","information" });//缺货登记

		put(Action.Action_OrderList, new String[] {"userid", "session_id" ,"status","page","pagesize" });//订单列表
		put(Action.Action_OrderDetail, new String[] {"userid", "session_id" ,"order_id"});//订单详情
		
		put(Action.Action_PayType, new String[]{""});//支付类型
		put(Action.Action_PayZhiFuBao, new String[]{"userid", "session_id" ,"order_id" });//支付宝支付
		
		put(Action.Action_SumitOrder, new String[] {"userid", "session_id","itemids","address_id","type","number","note" });
		put(Action.Action_StoreList, new String[] {"userid", "session_id"});//店铺列表
		put(Action.Action_PayZhuangZhang, new String[] {"userid", "session_id" ,"order_id","payment_id" });//转账
		
		put(Action.Action_UserCenterOther, new String[] {"userid", "session_id"});//用户中心其它字段
		put(Action.Action_Collect, new String[] {"userid", "session_id"});//收藏列表
		put(Action.Action_Del_Collect, new String[] {"userid", "session_id" ,"collectids"});//删除收藏列表
		put(Action.Action_NoGoodsList, new String[] {"userid", "session_id"});//缺货登记列表
		put(Action.Action_AboutUS, new String[] {"userid", "session_id"});//关于我们
		put(Action.Action_OrderCancel, new String[] {"userid", "session_id" ,"order_id"});//取消订单
		put(Action.Action_CollectGoods, new String[] {"userid", "session_id" ,"itemid"});//商品收藏

		put(Action.Action_isVerified, new String[] {"userid", "session_id"});

		put(Action.Action_getAppInfo, new String[] {""});
		// The HTML5 page is registered like an API action, so the same builder produces its query
		// from type and postid values.
		put(HTML5.Html5_check_order_state, new String[] {"type", "postid"});

    }};
    /**
     * 返回拼接后的url
     */
	public static String getHtml5UrlFotParameter(String key,
			String... paramsValue) {
		// With no values the key comes back unchanged, which also keeps the trailing-character
		// trim below from running on an empty string.
		if (paramsValue.length == 0) {
			return key;
		} else {
			String parameter = "";
			// A key missing from paramsMap yields null here and leaves parameter empty.
			String[] values = paramsMap.get(key);
			if (values == null) {
			} else {
				for (int i = 0; i < paramsValue.length; i++) {
					// Values are inserted exactly as passed, with no URL encoding, and each pair
					// ends with an ampersand that is trimmed after the loop.
					parameter += values[i] + "=" + paramsValue[i] + "&";
				}
			}
			// The key is concatenated as is, so it must already end in whatever separator the
			// query needs. For example, the HTML5 key with values "2" and "9" becomes that key
			// followed by type=2&postid=9. If parameter is empty because the key was unknown,
			// substring(0, -1) throws StringIndexOutOfBoundsException.
			return key + parameter.substring(0, parameter.length() - 1);
		}

	}
	
	/**
	 * The system property caigou51.root_url points the app at another server, such as the local
	 * replacement in stubs/backend.
	 */
	public static String getRootUrl(){
		// The property is read on every call, so setting it at any point before a request is built
		// redirects that request; when it is unset, the default root is returned.
		return System.getProperty("caigou51.root_url", Constant.SystemContext.ROOT_URL_VALUE);
	}
    
    

}
