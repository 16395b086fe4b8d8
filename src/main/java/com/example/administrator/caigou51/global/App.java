/*
 * Sets up process-wide services at startup and acts as a static store for the logged-in user,
 * favourites, orders and cart. onCreate installs the crash handler, records the screen size,
 * configures the image loader and starts the push SDK, and getInstance then exposes this object to
 * the static helpers. Each list getter loads its list lazily from shared preferences as JSON under
 * its tag and keeps it in a static field. The matching save method only writes JSON back, so
 * callers change the cached list and then save it. The other helpers show toasts, load images from
 * a URL or path, hide an activity's bottom bar on vertical swipes and open a navigation pop-up.
 */
package com.example.administrator.caigou51.global;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbViewUtil;
import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.EventBusClass.GotoFragment;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.activity.LoginActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.MessageActivity;
import com.example.administrator.caigou51.activity.SearchActivity;
import com.example.administrator.caigou51.bean.CollectBean;
import com.example.administrator.caigou51.bean.GoodsDetailBean;
import com.example.administrator.caigou51.bean.OrderInfoBean;
import com.example.administrator.caigou51.bean.ShopCarBean;
import com.example.administrator.caigou51.bean.UserBean;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.util.ImageUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化，页面的主要道理都实现了
 */
public class App extends Application {

	public static final int PassValue = 1;

	public static final int CheckValue = 2;

	/**
	 * Set in onCreate; every static helper that reads preferences or resources goes through it, so
	 * none of them may run before the application is created.
	 */
	private static App instance;

	/**
	 * Static caches that stay null until their getter first runs; after that the getter always
	 * returns the same list object.
	 */
	public static List<CollectBean> collectBeanList;//商品收藏，本地的
	public static List<CollectBean> collectBeanListServer;//商品收藏，Server的

	public static List<OrderInfoBean> orderList;//订单列表

	public static List<ShopCarBean> shopCarBeanList;//购物车商品列表

	/**
	 * Pixel size of the default display, stored once in onCreate and 0 before it runs; it does not
	 * change afterwards.
	 */
	public int screenWidth = 0;
	public int screenHeight = 0;

	/**
	 * Shared-preference keys; each holds the JSON form of the matching static data.
	 */
	public static final String UserTag = "UserTag";//用户登录
	public static final String CollectBeanListTag = "CollectBeanListTag";//商品收藏
	public static final String CollectBeanListServerTag = "CollectBeanListServerTag";//商品收藏
	public static final String OrderListTag = "OrderListTag";//订单
	public static final String ShopCarTag = "ShopCarTag";//购物车商品列表
	/**
	 * Reassigned on every showPopupWindow call.
	 */
	private static PopupWindow popupWindow = null;//浮动弹出的popupWindow
	/**
	 * Cached user, loaded lazily by getUserBean; callers treat null as not logged in.
	 */
	public static UserBean userBean;

	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
		instance = this;

		// Both values are read once here from the default display and are not refreshed later.
		screenWidth = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		screenHeight = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

		initImageLoader(getApplicationContext());

		imageLoader.init(new ImageLoaderConfiguration.Builder(this).memoryCache(new WeakMemoryCache()).build()); //缓存图片，避免oom
		JPushInterface.setDebugMode(true);//设置开启日志,发布时请关闭日志
		JPushInterface.init(this);
		JPushInterface.getRegistrationID(this);
	}

	/**
	 * 返回实例
	 * @return
	 */
	public static App getInstance() {
		return instance;
	}

	/**
	 * toast显示
	 * @param showMsg
	 */
	public static void showToast(String showMsg) {
		// Null or empty messages are ignored, so no blank toast appears.
		if (!TextUtils.isEmpty(showMsg)) {
			Toast.makeText(getInstance(), showMsg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * toast显示
	 * @param resId 资源ID
	 */
	public static void showToast(int resId) {
		// The resource text is converted to a String by appending an empty string. Unlike the
		// String overload, this one has no empty check.
		Toast.makeText(getInstance(), getInstance().getResources().getText(resId)+"", Toast.LENGTH_SHORT).show();
	}

	/**
	 * ImageLoader.getInstance() returns the library singleton, so this is the same loader that
	 * initImageLoader and onCreate configure.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();


	/**
	 * 保存收藏列表
	 * @param collectList
	 */
	public static void saveCollectBeanList(List<CollectBean> collectList) {
		// Serialises the whole list and overwrites the stored value. The static cache is left
		// alone, so the cache and storage match only when the list passed in is the cached one.
		AbSharedUtil.putString(App.getInstance().getApplicationContext(), CollectBeanListTag, JSON.toJSONString(collectList));
	}

	/**
	 * 保存收藏列表
	 * @param collectList
	 */
	public static void saveCollectBeanListServer(List<CollectBean> collectList) {
		AbSharedUtil.putString(App.getInstance().getApplicationContext(), CollectBeanListServerTag, JSON.toJSONString(collectList));
	}

	/**
	 * Writes all orders as one JSON array under OrderListTag, replacing the previous array.
	 */
	public static void saveOrderList(List<OrderInfoBean> orderInfoBeen) {
		AbSharedUtil.putString(App.getInstance().getApplicationContext(), OrderListTag, JSON.toJSONString(orderInfoBeen));
	}

	//保存购物车列表
	public static void saveShopCarList(List<ShopCarBean> shopCarList) {
		AbSharedUtil.putString(App.getInstance().getApplicationContext(), ShopCarTag, JSON.toJSONString(shopCarList));
	}

	/**
	 * 获取订单列表
	 * @return
	 */
	public static List<OrderInfoBean> getOrderList() {
		// Reads preferences only on the first call; after that the cached list is returned even if
		// the stored JSON changes.
		if(orderList == null){
			String list = AbSharedUtil.getString(App.getInstance().getApplicationContext(), OrderListTag);
			if (!TextUtils.isEmpty(list)) {
				orderList = JSON.parseArray(list, OrderInfoBean.class);
			}else{
				orderList = new ArrayList<OrderInfoBean>();
			}
		}
		// Covers a null result from JSON.parseArray, so callers always get a non-null list.
		if(orderList == null){
			orderList = new ArrayList<OrderInfoBean>();
		}
		return orderList;
	}

	/**
	 * 收藏列表
	 * @return
	 */
	public static List<CollectBean> getCollectBeanListServer() {
		// Same lazy load and non-null rule as getOrderList, using CollectBeanListServerTag.
		if(collectBeanListServer == null){
			String list = AbSharedUtil.getString(App.getInstance().getApplicationContext(), CollectBeanListServerTag);
			if (!TextUtils.isEmpty(list)) {
				collectBeanListServer = JSON.parseArray(list, CollectBean.class);
			}else{
				collectBeanListServer = new ArrayList<CollectBean>();
			}
		}
		if(collectBeanListServer == null){
			collectBeanListServer = new ArrayList<CollectBean>();
		}
		return collectBeanListServer;
	}

	/**
	 * 收藏列表
	 * @return
	 */
	public static List<CollectBean> getCollectBeanList() {
		// Same lazy load and non-null rule as getOrderList, using CollectBeanListTag.
		if(collectBeanList == null){
			String list = AbSharedUtil.getString(App.getInstance().getApplicationContext(), CollectBeanListTag);
			if (!TextUtils.isEmpty(list)) {
				collectBeanList = JSON.parseArray(list, CollectBean.class);
			}else{
				collectBeanList = new ArrayList<CollectBean>();
			}
		}
		if(collectBeanList == null){
			collectBeanList = new ArrayList<CollectBean>();
		}
		return collectBeanList;
	}

	/**
	 * 获取购物车列表
	 * @return
	 */
	public static List<ShopCarBean> getShopCarList() {
		// Same lazy load and non-null rule as getOrderList, using ShopCarTag.
		if(shopCarBeanList == null){
			String list = AbSharedUtil.getString(App.getInstance().getApplicationContext(), ShopCarTag);
			if (!TextUtils.isEmpty(list)) {
				shopCarBeanList = JSON.parseArray(list, ShopCarBean.class);
			}else{
				shopCarBeanList = new ArrayList<ShopCarBean>();
			}
		}
		if(shopCarBeanList == null){
			shopCarBeanList = new ArrayList<ShopCarBean>();
		}
		return shopCarBeanList;
	}

	/**
	 * 获取购物车数量
	 * @return
	 */
	public static int getShopCarTotalCount() {
		// Sums each entry's quantity rather than counting entries, so two entries with numbers 2
		// and 3 give 5. It reads the static field directly, so it returns 0 until getShopCarList
		// has loaded the cart.
		int count = 0;
		if(shopCarBeanList != null){
			for (ShopCarBean shopCarBean : shopCarBeanList) {
				count += shopCarBean.getNumber();
			}
		}
		return count;
	}

	/**
	 * 根据ID获取购物车中的商品实体类，没有就是null
	 * @param goodsDetailBean
	 * @return
	 */
	public static ShopCarBean getShopCarBeanByID(GoodsDetailBean goodsDetailBean) {
		// Returns the first cart entry whose item id equals the goods' item id, or null when none
		// matches; the list is loaded from preferences first if needed.
		List<ShopCarBean> shopCarBeanList = getShopCarList();
		if(shopCarBeanList != null){
			for (ShopCarBean shopCarBean : getShopCarList()) {
				if(shopCarBean.getItemid().equals(goodsDetailBean.getItemid())){
					return shopCarBean;
				}
			}
		}
		return null;
	}

	/**
	 * 保存个人信息
	 * @param userBean
	 */
	public static void saveUserBean(UserBean userBean) {
		// A null user is stored as an empty string, which getUserBean reads as no user. Only
		// preferences change here and the userBean field keeps its value, so getUserBean reports
		// no user only once that field is also null.
		if(userBean == null){
			AbSharedUtil.putString(App.getInstance().getApplicationContext(), UserTag, "");
		}else{
			AbSharedUtil.putString(App.getInstance().getApplicationContext(), UserTag, JSON.toJSONString(userBean));
		}
	}

	/**
	 * 获取个人信息
	 */
	public static UserBean getUserBean() {
		// Parses the stored JSON only while the cache is null. An empty stored value leaves the
		// cache null, so the next call reads preferences again.
		if (userBean == null) {
			String str = AbSharedUtil.getString(App.getInstance().getApplicationContext(), UserTag);
			if (!TextUtils.isEmpty(str)) {
				userBean = JSON.parseObject(str, UserBean.class);
			}
		}

		return userBean;
	}

	/**
	 * 初始化ImageLoader
	 * 必须放在掉用displayer之前
	 * @param context	上下文文件
	 */
	public static void initImageLoader(Context context) {
		//创建配置Config
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().memoryCacheExtraOptions(480, 800)
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).denyCacheImageMultipleSizesInMemory().defaultDisplayImageOptions(ImageUtil.OptionsNormal()).build();
		//初始化ImageLoader
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 加载网络图片或者本地图片
	 * @param imgUrl
	 * @param imageView
	 * @param options
	 */
	public static void displayImageHttpOrFile(String imgUrl, ImageView imageView, DisplayImageOptions options) {
		if (imgUrl != null) {
			if (imgUrl.startsWith("http://")) {
				imageLoader.displayImage(imgUrl, imageView, options);
			} else if (imgUrl.startsWith("file://")) {
				imageLoader.displayImage(imgUrl, imageView, options);
			} else if (imgUrl.startsWith("https://")) {
				imageLoader.displayImage(imgUrl, imageView, options);
			} else {
				imageLoader.displayImage("file://" + imgUrl, imageView, options);
			}
		} else {
			imageLoader.displayImage("", imageView, options);
		}
	}

	GoodsDetailBean goodsDetailBean;
	/**
	 * 滚动listView的时候，把bottomBar隐藏掉
	 * @param listview
	 */
	public void setScrollListViewHideBottom(final MaterialListView listview, final GBaseActivity activity) {
		// Compares the touch-down and touch-up positions. A vertical move larger than
		// AbViewUtil.scaleValue(20) in either direction hides the activity's bottom bar, and a
		// horizontal move changes nothing.
		listview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x1 = event.getX();
					y1 = event.getY();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					x2 = event.getX();
					y2 = event.getY();
					// If the scaled threshold is 20, a press at y=500 released at y=450 gives 50 >
					// 20, so this upward swipe hides the bar.
					if (y1 - y2 > AbViewUtil.scaleValue(getInstance(), 20)) {// 上滑
						activity.getBottomBar().setVisibility(View.GONE);
					} else if (y2 - y1 > AbViewUtil.scaleValue(getInstance(), 20)) {// 下滑
						activity.getBottomBar().setVisibility(View.GONE);
					} else if (x1 - x2 > AbViewUtil.scaleValue(getInstance(), 20)) {// 左滑

					} else if (x2 - x1 > AbViewUtil.scaleValue(getInstance(), 20)) {// 右滑

					}
				}
				// Returning false leaves the event to the list, so it still scrolls normally.
				return false;
			}
		});
	}

	/**
	 * Last touch positions, written by the listener; as fields of the single App object they are
	 * shared by every list this listener is attached to.
	 */
	float x1, x2, y1, y2;

	/**
	 * popWindow，含有回退键
	 * @param view			参照view，根据它现实
	 * @param context		上下文
	 * @param offX			x方向偏移量
	 * @param offY			y方向偏移量
	 */
	public static void showPopupWindow(final View view, Context context, int offX, int offY) {
		LayoutInflater mLayoutInflater;
		mLayoutInflater = LayoutInflater.from(context);
		// Inflated on every call, so each pop-up gets new views and new click listeners.
		final View contentView = mLayoutInflater.inflate(R.layout.popwindow_more_item, null);
		AbViewUtil.scaleContentView((ViewGroup) contentView);
		/**
		 * 根据注释设置适应的View
		 */
		LinearLayout linearlayoutShouYe = (LinearLayout) contentView.findViewById(R.id.linearlayoutShouYe);
		linearlayoutShouYe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//到首页
				Intent intentM = new Intent(App.getInstance().getApplicationContext(), MainActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is required when an activity is started from the
				// application context rather than from an activity.
				intentM.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getInstance().getApplicationContext().startActivity(intentM);
				// Posts a GotoFragment with MainActivity.TAB_ShouYe right after the start request;
				// only subscribers registered when it is posted receive it.
				EventBus.getDefault().post(new GotoFragment(MainActivity.TAB_ShouYe));
			}
		});
		LinearLayout linearlayoutShouSuo = (LinearLayout) contentView.findViewById(R.id.linearlayoutShouSuo);
		linearlayoutShouSuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//到搜索
				Intent intent = new Intent(App.getInstance().getApplicationContext(), SearchActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.getInstance().getApplicationContext().startActivity(intent);
			}
		});
		LinearLayout linearlayoutXiaoxi = (LinearLayout) contentView.findViewById(R.id.linearlayoutXiaoxi);
		linearlayoutXiaoxi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//已登录直接跳到消息界面，否则跳到登录界面
				if (App.getUserBean() != null) {
					Intent intent = new Intent(App.getInstance().getApplicationContext(), MessageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getInstance().getApplicationContext().startActivity(intent);
				} else {
					Intent intent = new Intent(App.getInstance().getApplicationContext(), LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getInstance().getApplicationContext().startActivity(intent);
				}
			}
		});
		LinearLayout linearlayoutWoDe = (LinearLayout) contentView.findViewById(R.id.linearlayoutWoDe);
		linearlayoutWoDe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//已经登陆直接跳到个人中心，否则跳转到登陆界面
				if (App.getUserBean() == null) {
					Intent loginIntent = new Intent(App.getInstance().getApplicationContext(), LoginActivity.class);
					loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getInstance().getApplicationContext().startActivity(loginIntent);
				} else {
					//首页跳转到个人中心
					Intent intentM = new Intent(App.getInstance().getApplicationContext(), MainActivity.class);
					intentM.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.getInstance().getApplicationContext().startActivity(intentM);
					EventBus.getDefault().post(new GotoFragment(MainActivity.TAB_GenRenZhongXin));
				}
			}
		});
		LinearLayout linearLayoutMain = (LinearLayout) contentView.findViewById(R.id.linearLayoutMain);
		// The menu box is fixed at 258 by 360 design units, converted for this screen by
		// AbViewUtil.scaleValue.
		int xm = AbViewUtil.scaleValue(context, 258);//258dp * 
		int ym = AbViewUtil.scaleValue(context, 360);//360dp * 
		linearLayoutMain.getLayoutParams().height = ym;// 360dp
		linearLayoutMain.getLayoutParams().width = xm;// 258dp
		// Sized to its content, with the last argument making the pop-up focusable.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.getContentView().setTag("NotScale");
		popupWindow.setTouchable(true);

		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.e("PopupTouch", "onTouch : ");

				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				return false;
			}
		});
		// 如果不设置PopupWindow的背景，有些版本就会出现一个问题：无论是点击外部区域还是Back键都无法dismiss弹框
		// 设置背景是出现上一问题的解决方法（当然前提是你的xml中的最外层使用了标签，否则影响你的背景效果的！）
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The offsets are given in design units and scaled like the sizes above before the pop-up
		// is placed below view.
		int x = AbViewUtil.scaleValue(context, offX);
		int y = AbViewUtil.scaleValue(context, offY);
		popupWindow.showAsDropDown(view, x, y);

	}

}
