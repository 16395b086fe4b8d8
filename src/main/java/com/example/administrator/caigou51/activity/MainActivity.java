/*
 * Main container. A ViewPager holds four fragments (home, categories, cart, user center) and is
 * linked to the bottom-bar icons in the base class's textIcons. Pages 0, 1, 2 and 3 light icons 0,
 * 1, 3 and 4, so icon index 2 is never lit by a page. Selecting a page, swiping, or receiving an
 * EventBus GotoFragment event each clears the icon alphas and lights the matching icon. The screen
 * also starts the Ntalker chat SDK, rings a bundled sound on new chat messages, posts a
 * notification for unread ones, and loads the collect list when a user is stored. EventBus is
 * registered in initView and unregistered in onDestroy.
 */
package com.example.administrator.caigou51.activity;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.EventBusClass.GotoFragment;
import com.example.administrator.caigou51.EventBusClass.JpushGoToMessage;
import com.example.administrator.caigou51.EventBusClass.UpdateShopCarRedCount;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.adapter.MainFragmentAdapter;
import com.example.administrator.caigou51.bean.CollectBean;
import com.example.administrator.caigou51.fragment.MainFragment;
import com.example.administrator.caigou51.fragment.ShopCarFragment;
import com.example.administrator.caigou51.fragment.SortFragment;
import com.example.administrator.caigou51.fragment.UserCenterFragment;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.global.NotifyUnReadMsg;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends GBaseActivity implements XNSDKListener {
    /**
     * Page indices in the ViewPager, in the order initFragment adds the fragments.
     */
    public final static int TAB_ShouYe = 0;
    public final static int TAB_FenLei = 1;
    public final static int TAB_GouWuChe = 2;
    public final static int TAB_GenRenZhongXin = 3;
    private ViewPager viewPager_viewpager;
    private ArrayList<Fragment> list;
    private MainFragmentAdapter fragmentAdapter;

    private ImageView start;
    private long exitTime;
    /**
     * Built in onCreate from the bundled alert sound and played in onChatMsg.
     */
    private Ringtone ringtonenotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewFor720_1280(R.layout.activity_main);
        initView();
        initFragment();
        addListener();

        //小能客服
        String siteid = "YOUR_SITE_ID";//客服分配的siteid
        String settingid = "YOUR_SDK_KEY";
        //参数(context, siteid, settingid);
        int initSDK = Ntalker.getInstance().initSDK(getApplicationContext(), siteid, settingid);
        // An android.resource URI lets RingtoneManager load the raw resource as a ringtone.
        Uri notification = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.alert);
        ringtonenotification = RingtoneManager.getRingtone(this, notification);
        // The listener is set whatever initSDK returns; a non-zero code is only logged.
        Ntalker.getInstance().setSDKListener(this);
        if (initSDK == 0) {
            Log.e("initSDK", "初始化SDK成功");
        } else
            Log.e("initSDK", "初始化SDK失败，错误码:" + initSDK);


        //如果用户已经登录了，就获取收藏列表
        if (App.getUserBean() != null) {
            // The request reads userid and session_id from App.getUserBean(), so it is sent only
            // when a user is stored.
            TaskGetCollectData(false);
        }
    }

    //接口 获取用户的收藏列表
    public static void TaskGetCollectData(boolean isloadmore) {
        // Passes no activity, so this request has no screen context, and its parameters come
        // straight from App.getUserBean(). Callers must make sure a user is stored. The data array
        // is parsed into CollectBean items and handed to App.saveCollectBeanListServer; failures
        // do nothing.
        RequestServerManager.getInstanceDIY().handleMethodDIY(null, null, isloadmore, null,
                Constant.getRootUrl() + "app=goods&act=collect_list", "app=goods&act=collect_list",
                RequestServerManager.getInstanceDIY().getRequestParams("app=goods&act=collect_list", App.getUserBean().getUserid(), App.getUserBean().getSession_id()),
                BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        List<CollectBean> collectBeanList = JSON.parseArray(result.getData().toString(), CollectBean.class);
                        App.saveCollectBeanListServer(collectBeanList);
                    }

                    @Override
                    public void onFail(int errorCode, String errorText, String hintText) {
                    }
                });
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread. The page changes without
     * animation, and index 2 lights icon 3 and index 3 lights icon 4.
     */
    public void onEventMainThread(GotoFragment m) {
        resetOtherTabIcons();
        viewPager_viewpager.setCurrentItem(m.getIndex(), false);
        if (m.getIndex() == 2 || m.getIndex() == 3) {//索引2、3对应的tab图标要后移一位
            textIcons.get(m.getIndex() + 1).setIconAlpha(1.0f);
        } else {
            textIcons.get(m.getIndex()).setIconAlpha(1.0f);
        }
    }

    public void onEventMainThread(JpushGoToMessage m) {//收到推送消息时跳转到消息列表页
        Intent i = new Intent(this, MessageActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);        //设置单例模式，防止重复打开多个相同内容页面。
        startActivity(i);
    }

    /**
     * Refreshes the cart badge through the base-class method whenever an UpdateShopCarRedCount
     * event is posted.
     */
    public void onEventMainThread(UpdateShopCarRedCount m) {
        updateBottomShopCarCount();
    }

    void initView() {
        // Registering in onCreate pairs with the unregister in onDestroy, so events stop once the
        // screen is destroyed.
        EventBus.getDefault().register(this);//控制fragment切换
        getTopBar().setVisibility(View.GONE);//底下切换到fragment的时候不要top bar
        getBottomBarToShow(TAB_ShouYe);
        viewPager_viewpager = (ViewPager) findViewById(R.id.viewPager_viewpager);
    }

    void initFragment() {
        list = new ArrayList<Fragment>();
        list.add(new MainFragment());//商家首页
        list.add(new SortFragment());//分类
        list.add(new ShopCarFragment());//购物车
        list.add(new UserCenterFragment());//个人中心
        fragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), list);
        viewPager_viewpager.setAdapter(fragmentAdapter);
        // With four pages, a limit of 4 keeps every fragment attached, so switching tabs never
        // recreates one.
        viewPager_viewpager.setOffscreenPageLimit(4);//预加载4个fragment

    }

    void addListener() {
        viewPager_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {//页面选定时
                // All icons are cleared before one is lit, so only the selected tab stays fully
                // visible.
                for (int i = 0; i < textIcons.size(); i++) {
                    textIcons.get(i).setIconAlpha(0);
                }
                // Pages 2 and 3 skip icon 2: page 2 lights icon 3 and page 3 lights icon 4.
                if (position == 2 || position == 3) {
                    textIcons.get(position + 1).setIconAlpha(1.0f);
                } else {
                    textIcons.get(position).setIconAlpha(1.0f);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//手指滑动时
                // positionOffset is the scroll toward the next page, from 0 up to but not including
                // 1, and it fades the current icon out and the next one in. For example, position
                // 2 with an offset of 0.25 sets icon 3 to 0.75 and icon 4 to 0.25. At offset 0 nothing
                // changes.
                if (positionOffset > 0) {
                    if (position == 2 || position == 3) {
                        textIcons.get(position + 1).setIconAlpha(1 - positionOffset);
                        textIcons.get(position + 2).setIconAlpha(positionOffset);
                    } else {
                        textIcons.get(position).setIconAlpha(1 - positionOffset);
                        // Page 1 fades into icon 3 because icon 2 belongs to no page. For example,
                        // position 1 at offset 0.4 sets icon 1 to 0.6 and icon 3 to 0.4.
                        textIcons.get(position == 1 ? 3 : position + 1).setIconAlpha(positionOffset);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Alphas are cleared before the base class handles the click.
        resetOtherTabIcons();
        super.onClick(view);
        switch (view.getId()) {
// 对于各种点击时候的处理,在父类GBaseActivity.java中的onClick()方法处理
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the default behaviour; a new Intent is not handled again here.
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 清空tab的色值
    private void resetOtherTabIcons() {
        for (int i = 0; i < textIcons.size(); i++) {
            textIcons.get(i).setIconAlpha(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//控制fragment切换
    }

    @Override
    public void onChatMsg(boolean isForReadMsg, String settingid, String sendname, String m_uid,
                          String msgcontent, long msgtime) {//小能接收消息通知
        // 当前有新消息到来，直接在当前activity里发出响铃的提示,这里要过滤掉自己发送的消息
        if (ringtonenotification != null & !isForReadMsg) {
            ringtonenotification.play();
        }
    }

    @Override
    public void onUnReadMsg(String settingid, String reserve1, String m_uid, String msgcontent,
                            int messagecount) {//小能接收消息通知 未读消息
        //当不在此聊天窗口界面，在其他界面有消息到来，在通知栏提示消息
        if (messagecount > 0) {
            // For example, a messagecount of 3 makes the text reserve1 followed by "发来3条消息哦！". No
            // notice is posted for a count of 0 or less.
            String unreadmsgstr = reserve1 + "发来" + messagecount + "条消息哦！";
            // The notification leads to ChatActivityEmpty and carries the SDK's ids and message
            // with it.
            NotifyUnReadMsg.getInstance(getApplicationContext()).setNotiToChat(R.drawable.visitor, "小能客服", unreadmsgstr,
                    ChatActivityEmpty.class, settingid, reserve1, m_uid, msgcontent, messagecount);
        }
    }

    /**
     * This callback and the click callbacks after it have no behaviour here; they only complete
     * the XNSDKListener interface.
     */
    @Override
    public void onError(int i) {//小能接收消息通知 错误

    }

    @Override
    public void onClickMatchedStr(String s, String s1) {

    }

    @Override
    public void onClickUrlorEmailorNumber(int i, String s) {

    }

    @Override
    public void onClickShowGoods(int i, int i1, String s, String s1, String s2, String s3, String s4, String s5) {

    }
}
