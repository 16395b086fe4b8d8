/*
 * Account screen that shows the user's avatar and offers two actions: changing the password
 * through FindPassActivity, and logging out. Logging out clears the user, cart, order and
 * collection data held in App and saves those cleared values. It then opens LoginActivity,
 * finishes the activities tracked by AppManager and posts events so the cart badge and cart
 * fragment refresh.
 */
package com.example.administrator.caigou51.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.caigou51.EventBusClass.UpdateShopCarFragment;
import com.example.administrator.caigou51.EventBusClass.UpdateShopCarRedCount;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.AppManager;
import com.example.administrator.caigou51.util.ImageUtil;

import de.greenrobot.event.EventBus;

public class UserInfoActivity extends GBaseActivity {

    private LinearLayout linearLayoutUpdatePass;
    private TextView textViewLogOut;
    private ImageView imageViewHead;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentViewFor720_1280(R.layout.activity_userinfo_manager);

        findViewByIds();

        initDatas();

        fillArrayInListView();
    }

    /**
     * 控件初始化
     * */
    private void findViewByIds(){
        linearLayoutUpdatePass = (LinearLayout) findViewById(R.id.linearLayoutUpdatePass);
        linearLayoutUpdatePass.setOnClickListener(this);
        textViewLogOut = (TextView) findViewById(R.id.textViewLogOut);
        textViewLogOut.setOnClickListener(this);
        imageViewHead= (ImageView) findViewById(R.id.imageViewHead);
    }

    /**
     * 设置数据
     * */
    private void initDatas() {
        setTopTitle("账户管理");

        // Loads the avatar path from App.getUserBean() with the round head image options.
        App.displayImageHttpOrFile(App.getUserBean().getAvatar(),imageViewHead, ImageUtil.OptionsNormalRadius360_Head());

    }

    private void fillArrayInListView() {

    }

    /**
     * 点击动作
     * */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.linearLayoutUpdatePass:
                //修改密码的逻辑
                Intent intent2 = new Intent(this.getActivity(), FindPassActivity.class);
                startActivity(intent2);
                break;

            case R.id.textViewLogOut:
                //退出登录
                // 这里的清空App中的内容
                App.userBean = null;
                // Each field is set to null and that null is then saved, so the stored copy
                // matches the cleared in-memory state.
                App.saveUserBean(App.userBean);
                App.shopCarBeanList = null;

                App.orderList = null;
                App.collectBeanList = null;
                App.collectBeanListServer = null;

                App.saveCollectBeanListServer(App.collectBeanListServer);
                App.saveCollectBeanList(App.collectBeanList);

                App.saveOrderList(App.orderList);
                App.saveShopCarList(App.shopCarBeanList);

                // LoginActivity is started before AppManager finishes the tracked activities.
                Intent intent = new Intent(this.getActivity(),LoginActivity.class);
                startActivity(intent);

                //退出登录的时候将所有的Activity都finish掉。
                AppManager.getAppManager().finishAllActivity();

                //退出登录后需要通知购物车和MainActivity更新页面
                EventBus.getDefault().post(new UpdateShopCarRedCount());
                EventBus.getDefault().post(new UpdateShopCarFragment());
                break;
        }
    }

}
