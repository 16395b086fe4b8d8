/*
 * Abstract base activity that wraps each subclass screen in a shared frame: a top bar, a middle
 * content frame and a five-icon bottom bar, all taken from one base layout in onCreate. Subclasses
 * call setContentView after super.onCreate, which places their layout inside the middle frame.
 * They then configure the bars through the setters and override the doClick hooks that onClick
 * dispatches to. Bottom icons switch MainActivity tabs by starting it and posting a GotoFragment
 * event, while the middle icon posts UpdateBlurImage, which onEventMainThread answers with a
 * blurred screenshot overlay holding call and chat buttons. Lifecycle callbacks register with
 * AppManager, forward resume and pause to the JPush and Umeng statistics SDKs, and keep the static
 * MaterialListAdapter scaling flag in step with isUsePx.
 */
package com.example.administrator.caigou51.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.ab.util.AbImageUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbViewUtil;
import com.example.administrator.caigou51.EventBusClass.GotoFragment;
import com.example.administrator.caigou51.EventBusClass.UpdateBlurImage;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.control.ChangeTextIcon;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.AppManager;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListAdapter;
import com.example.administrator.caigou51.widget.Blur;
import com.example.administrator.caigou51.widget.dialog.SweetDialogManager;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public abstract  class GBaseActivity extends FragmentActivity implements View.OnClickListener {


    /**
     * Setting id passed to Ntalker.startChat in GoToChat; it is static, so a value assigned from
     * any class applies to the chat button of every activity.
     */
    public static String Xn_ID="";


    public RelativeLayout mTopbar;

    private ImageView mLeftImg;
    private ImageView mRightImg;
    private ImageView mBottomLine;
    private ImageView mCenterImg;
    private TextView mLeftText;
    private TextView mRightText;
    private TextView mTitleText;
    public RelativeLayout mBottomBar;
    private FrameLayout mMiddleContent;

    private RelativeLayout mtitleContent;

    private LinearLayout mRightDefineLinearlayout;
    private LinearLayout mLeftDefineLinearlayout;


    private PopupWindow mPopupWindow;

    /**
     * Set false in onResume and true in onStop, so it is true while the activity is fully hidden.
     */
    public boolean isOnStopActivity;
    /**
     * Set by setContentViewFor720_1280; when true, onAttachedToWindow scales the middle content,
     * and the value is copied into MaterialListAdapter.isNeedSacleItem on resume and on activity
     * results.
     */
    public boolean isUsePx;

    /**
     * Holds the full class name of the concrete subclass, assigned at the start of onCreate.
     */
    public String TAG = "";

    public RelativeLayout relativeLayoutShopCar;
    private TextView textViewShopCarCount;
    public RelativeLayout relativeLayoutGlobalMain;

    private ImageView imageViewTopBarBg;

    private ImageView imageView_blur_home;
    public RelativeLayout relativeLayout_blur_home;

    private ImageView imageViewT1;
    private LinearLayout linearLayoutT2;
    private ImageView imageViewTelCall;
    private ImageView imageViewChat;
    private ImageView imageViewClose;

    private ChangeTextIcon textIcon1;
    private ChangeTextIcon textIcon2;
    private ChangeTextIcon textIcon3;
    private ChangeTextIcon textIcon4;
    private ChangeTextIcon textIcon5;

    /**
     * Holds the five bottom icons in layout order; getBottomBarToShow indexes into this list, so
     * the order of the add calls in initBottomBar matters.
     */
    public ArrayList<ChangeTextIcon> textIcons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // Uses getClass rather than this class, so the tag names the concrete subclass, for
        // example the full name of MainActivity.
        TAG = this.getClass().getName();
        // The debug flag is the static one toggled from the options menu, so turning it on makes
        // each screen created afterwards toast its class name.
        if (Constant.SystemContext.isDebugShowToast) {

            App.showToast(TAG);
            AbLogUtil.e("当前activity", TAG);
        }

        // requestWindowFeature has to run before any content is set on the window, which is why it
        // comes before the base layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 加载整体的layout UI布局文件

                        //当焦点在Edittext上时扩充屏幕
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // super.setContentView is called explicitly because the overridden setContentView adds
        // into mMiddleContent, which is still null at this point; the base layout has to exist
        // before the init methods below can find their views.
        super.setContentView(R.layout.activity_base);
        // 加入Activity管理
        AppManager.getAppManager().addActivity(this);


        // The three init steps only look up views in the base layout, so they must follow the
        // inflation above; subclasses may rely on the bars and the middle frame being ready once
        // super.onCreate returns.
        initTopBar();

        //加载底部导航
        initBottomBar();

        initMiddleView();
    }

    /**
     * 加载布局器
     */
    @Override
    public void setContentView(int layoutResID) {

        // Inflates the subclass layout with no parent, then attaches it to the middle frame below,
        // so the subclass content fills the area between the two bars.
        View v = null;
        try {
            v = View.inflate(this, layoutResID, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The middle frame's own params object has its width and height set to MATCH_PARENT and is
        // then passed as the child's params. Each call adds another child, so calling this twice
        // stacks two layouts in the FrameLayout.
        ViewGroup.LayoutParams params = mMiddleContent.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (v != null) {
            mMiddleContent.addView(v, params);
        } else {
            v = View.inflate(this, layoutResID, null);
            mMiddleContent.addView(v, params);
        }

    }

    /**
     * 加载布局器--> 720*1280
     */
    public void setContentViewFor720_1280(int layoutResID) {
        // isUsePx is set after the layout is added but before the window attaches, which is when
        // onAttachedToWindow reads it to scale the content.
        setContentView(layoutResID);
        isUsePx = true;
    }

    /**
     * 加载布局器
     */
    @Override
    public void setContentView(View v) {
        // Same placement as the resource version, for a view the subclass built itself; it needs
        // onCreate to have run so that mMiddleContent is set.
        ViewGroup.LayoutParams params = mMiddleContent.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        mMiddleContent.addView(v, params);
    }


    @Override
    protected void onResume() {
        super.onResume();
        isOnStopActivity = false;
        // The adapter flag is static and shared by all activities, so each activity rewrites it on
        // resume to match its own scaling mode. For example, returning from a scaled screen to an
        // unscaled one resets it to false.
        MaterialListAdapter.isNeedSacleItem = isUsePx;
        //JPush数据统计
        JPushInterface.onResume(this);

        //友盟数据统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //友盟数据统计
        MobclickAgent.onPause(this);
        //JPush数据统计
        JPushInterface.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rewrites the shared scaling flag on results too, since a child screen may have changed
        // it before this activity comes back.
        MaterialListAdapter.isNeedSacleItem = isUsePx;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOnStopActivity = true;
    }

    @Override
    protected void onDestroy() {
        /** Activity销毁时，提示系统回收 */
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }



    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // When the system recreates a destroyed instance, it is closed at once and MainActivity is
        // started in its place, so restored screens never show their stale state.
        super.onRestoreInstanceState(savedInstanceState);

        AbLogUtil.e("onRestoreInstanceState", getClass().getSimpleName());

        this.finish();
        this.startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        SweetDialogManager.getInstance().showDialogByProgress(this,"Loading");
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        SweetDialogManager.getInstance().dismissSweetDialog(this);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0, 1 and 2 are the values switched on in onOptionsItemSelected.
        menu.add(0, 0, 0, "请求日志");
        menu.add(0, 1, 1, "崩溃日志");
        menu.add(0, 2, 2, "调试提示");
        return true;
    }

    /**
     * Builds a popup with the same three debug actions as the options menu; each button performs
     * its action and then dismisses the popup.
     */
    private void initTestPopupWindow() {

        LinearLayout contentview = (LinearLayout) getLayoutInflater().inflate(R.layout.testpopupwindow, null);
        Button button1 = (Button) contentview.findViewById(R.id.button1);
        Button button2 = (Button) contentview.findViewById(R.id.button2);
        Button button3 = (Button) contentview.findViewById(R.id.button3);


        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ServerLogActivity without extras, the request log view; the crash button
                // below adds the "crash" extra to open the crash log instead.
                startActivity(new Intent(getApplicationContext(), ServerLogActivity.class));
                mPopupWindow.dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ServerLogActivity.class).putExtra("crash", "crash"));
                mPopupWindow.dismiss();
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the static debug flag that onCreate reads to decide whether to toast the
                // class name.
                if (Constant.SystemContext.isDebugShowToast) {
                    Constant.SystemContext.isDebugShowToast = false;
                } else {
                    Constant.SystemContext.isDebugShowToast = true;
                }
                mPopupWindow.dismiss();
            }
        });


        // The popup is focusable, and it gets a background drawable along with setOutsideTouchable
        // so that touches outside it can close it.
        mPopupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        mPopupWindow.setOutsideTouchable(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item 0 opens the request log, item 1 opens the crash log through the "crash" extra, and
        // item 2 toggles the debug toast flag. True is returned for every item, including ids not
        // listed.
        switch (item.getItemId()) {
            case 0:
                startActivity(new Intent(getApplicationContext(), ServerLogActivity.class));
                break;
            case 1:
                startActivity(new Intent(getApplicationContext(), ServerLogActivity.class).putExtra("crash", "crash"));
                break;
            case 2:
                if (Constant.SystemContext.isDebugShowToast) {
                    Constant.SystemContext.isDebugShowToast = false;
                } else {
                    Constant.SystemContext.isDebugShowToast = true;
                }
                break;
        }

        return true;
    }

    /**
     * 加载中间View
     */
    private void initMiddleView() {
        // Looked up after the base layout is set; both setContentView overrides add into this
        // frame.
        mMiddleContent = (FrameLayout) findViewById(R.id.ui_content);
    }

    public View getTopBar() {
        return mTopbar;
    }

    public RelativeLayout getRelativeLayoutGlobalMain() {
        return relativeLayoutGlobalMain;
    }

    public TextView getTopTitle() {
        return mTitleText;
    }

    /**
     * 初始化顶部导航条
     */
    private void initTopBar() {
        // Looks up every top bar view once; the setters and getters below work on these fields and
        // assume onCreate has run.
        mTopbar = (RelativeLayout) findViewById(R.id.topbar);
        mtitleContent = (RelativeLayout) findViewById(R.id.ll_title_content);
        mLeftImg = (ImageView) findViewById(R.id.iv_leftimg);
        mRightImg = (ImageView) findViewById(R.id.iv_rightimg);
        mBottomLine = (ImageView) findViewById(R.id.bottomline);
        mCenterImg = (ImageView) findViewById(R.id.iv_centerimg);
        mLeftText = (TextView) findViewById(R.id.tv_lefttext);
        mRightText = (TextView) findViewById(R.id.tv_righttext);
        mTitleText = (TextView) findViewById(R.id.tv_title);

        mLeftDefineLinearlayout = (LinearLayout) findViewById(R.id.linearlayout_left_define);
        mRightDefineLinearlayout = (LinearLayout) findViewById(R.id.linearlayout_right_define);
        relativeLayoutGlobalMain=(RelativeLayout)findViewById(R.id.relativeLayoutGlobalMain);

        imageViewTopBarBg=(ImageView)findViewById(R.id.imageViewTopBarBg);
        imageView_blur_home=(ImageView)findViewById(R.id.imageView_blur_home);

        // All top bar views send clicks to this activity's onClick, which calls the doClick hook
        // for the view's id.
        mTitleText.setOnClickListener(this);
        mLeftImg.setOnClickListener(this);
        mRightImg.setOnClickListener(this);
        mLeftText.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mTitleText.setOnClickListener(this);
        mCenterImg.setOnClickListener(this);


        // Scales the top bar and its children through AbViewUtil so they match the screen size.
        AbViewUtil.scaleContentView(mTopbar);

    }


    /**
     * Clears the highlight on icons 1, 2, 4 and 5; icon 3 is left as it is, since it opens the
     * blur overlay and is not a tab.
     */
    public void bottomButtonDefault()
    {
        textIcon1.setIconAlpha(0);
        textIcon2.setIconAlpha(0);
        textIcon4.setIconAlpha(0);
        textIcon5.setIconAlpha(0);
    }

    /**
     * 初始化底部导航条
     */
    private void initBottomBar() {


        // The shopping-cart badge container; RefreshShopCarRedCount changes its background and
        // visibility.
        relativeLayoutShopCar=(RelativeLayout)findViewById(R.id.relativeLayoutShopCar);


        // The blur overlay starts hidden and is shown only by onEventMainThread when an
        // UpdateBlurImage event with show set to true arrives.
        relativeLayout_blur_home=(RelativeLayout)findViewById(R.id.relativeLayout_blur_home);
        relativeLayout_blur_home.setOnClickListener(this);
        //包含全部的内容视图
        AbViewUtil.scaleContentView(relativeLayout_blur_home);
        relativeLayout_blur_home.setVisibility(View.GONE);

        imageViewT1 = ((ImageView) findViewById(R.id.imageViewT1));
        linearLayoutT2=(LinearLayout)findViewById(R.id.linearLayoutT2);
        imageViewTelCall=(ImageView)findViewById(R.id.imageViewTelCall);
        // The call, chat and close buttons sit on the blur overlay and all route to onClick.
        imageViewTelCall.setOnClickListener(this);
        imageViewChat=(ImageView)findViewById(R.id.imageViewChat);
        imageViewChat.setOnClickListener(this);
        imageViewClose=(ImageView)findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(this);


        //底部布局
        mBottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        // Scaled like the top bar; the bar itself is hidden further down until a subclass shows
        // it.
        AbViewUtil.scaleContentView(mBottomBar);


        textViewShopCarCount=(TextView)findViewById(R.id.textViewShopCarCount);

        textIcon1 = (ChangeTextIcon) findViewById(R.id.textIcon1);
       textIcon2= (ChangeTextIcon) findViewById(R.id.textIcon2);
       textIcon3 = (ChangeTextIcon) findViewById(R.id.textIcon3);
       textIcon4 = (ChangeTextIcon) findViewById(R.id.textIcon4);
       textIcon5 = (ChangeTextIcon) findViewById(R.id.textIcon5);


        textIcons=new ArrayList<>();
        textIcons.add(textIcon1);
        textIcons.add(textIcon2);
        textIcons.add(textIcon3);
        textIcons.add(textIcon4);
        textIcons.add(textIcon5);

        // Icon 1 starts highlighted with alpha 1; getBottomBarToShow and bottomButtonDefault later
        // reset the highlights.
        textIcon1.setIconAlpha(1);
        textIcon1.setOnClickListener(this);
        textIcon2.setOnClickListener(this);
        textIcon3.setOnClickListener(this);
        textIcon4.setOnClickListener(this);
        textIcon5.setOnClickListener(this);

        // The bottom bar starts hidden; a subclass shows it through getBottomBarToShow or
        // getBottomBarShowOtherActivity.
        mBottomBar.setVisibility(View.GONE);

        // Fills the cart badge from the current cart state as soon as the bottom bar views are
        // found.
        RefreshShopCarRedCount(textViewShopCarCount,relativeLayoutShopCar);
    }

    /**
     * Static so that other screens can update any badge pair from the global cart counts in App.
     * Counts above 99 get the wider background, horizontal margins of 5 scaled units, and the text
     * "99+", so 150 is shown as "99+" while 7 is shown as "7" with zero margins.
     */
    public static void RefreshShopCarRedCount(TextView textView,RelativeLayout relativeLayout)
    {

        // The background and margins are chosen before the visibility check, so they are updated
        // even when the badge ends up hidden.
        if(App.getShopCarTotalCount()>99)
        {
            relativeLayout.setBackgroundResource(R.drawable.bg_red_number_tyty);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.setMargins(AbViewUtil.scaleValue(App.getInstance().getApplicationContext(), 5), 0, AbViewUtil.scaleValue(App.getInstance().getApplicationContext(), 5), 0);
        }
        else
        {
            relativeLayout.setBackgroundResource(R.drawable.bg_red_number_ty);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.setMargins(0, 0,0,0);
        }

        // The badge is hidden when the cart list is null or empty or the total count is zero or
        // less; in all other cases it is shown with the count.
        if (App.getShopCarList() == null || App.getShopCarList().size() <= 0 || App.getShopCarTotalCount()<=0) {

            textView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);

        } else {


            textView.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.VISIBLE);
            String countStr = "" + App.getShopCarTotalCount();
            if(App.getShopCarTotalCount()>99)
            {
                countStr="99+";
            }
            textView.setText(countStr);
            textView.invalidate();
        }
    }

    public void updateBottomShopCarCount()
    {
       // Refreshes this activity's own badge; call it after the cart contents change.
       RefreshShopCarRedCount(textViewShopCarCount,relativeLayoutShopCar);
    }


    public RelativeLayout getBottomBar() {
        return mBottomBar;
    }

    public void getBottomBarShowOtherActivity()
    {
        // Shows the bar with no tab highlighted, for screens that are not one of the MainActivity
        // tabs.
        mBottomBar.setVisibility(View.VISIBLE);
        bottomButtonDefault();
    }

    /**
     * Tab indexes skip textIcon3, which only opens the blur overlay: 0→textIcon1, 1→textIcon2,
     * 2→textIcon4, 3→textIcon5. These match the GotoFragment numbers posted in onClick. Valid
     * indexes are 0 to 3.
     */
    public RelativeLayout getBottomBarToShow(int showIndex)
    {

        // All five icons are cleared first, so exactly one icon is highlighted when the method
        // returns.
        for(int i=0;i<textIcons.size();i++)
        {
            textIcons.get(i).setIconAlpha(0);
        }
        mBottomBar.setVisibility(View.VISIBLE);
        //索引2、3对应的图标向后偏移一位
        if(showIndex==2||showIndex==3)
            textIcons.get(showIndex+1).setIconAlpha(1);
        else
            textIcons.get(showIndex).setIconAlpha(1);

        // Returns the bar so the caller can adjust it further after it is shown.
        return mBottomBar;
    }


    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {

            case R.id.imageViewTelCall:

                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                intent= new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-555-0100"));
                startActivity(intent);

                break;

            case R.id.imageViewChat:
                GoToChat();
                break;
            case R.id.imageViewClose:

                // Posting with show set to false makes onEventMainThread in this same activity
                // hide the blur overlay.
                EventBus.getDefault().post(new UpdateBlurImage(false,this));


                break;

            case R.id.textIcon1:
                // MainActivity is started first and the GotoFragment event is posted after it, so
                // MainActivity's subscriber switches to the tab. A screen that is not MainActivity
                // then closes itself. The check is a substring match on the local class name, so
                // any class whose name contains "MainActivity" stays open.
                intent = new Intent(this, MainActivity.class); startActivity(intent);
                EventBus.getDefault().post(new GotoFragment(MainActivity.TAB_ShouYe));
                if(!getLocalClassName().contains("MainActivity"))
                    finish();

                break;
            case R.id.textIcon2:
                intent = new Intent(this, MainActivity.class); startActivity(intent);
                EventBus.getDefault().post(new GotoFragment(MainActivity.TAB_FenLei));

                if(!getLocalClassName().contains("MainActivity"))
                    finish();

                break;
            case R.id.textIcon3:
                // Opens the blur overlay; the activity is passed along so that only this activity
                // reacts to the event.
                EventBus.getDefault().post(new UpdateBlurImage(true,this));
                break;
            case R.id.textIcon4:
                intent = new Intent(this, MainActivity.class); startActivity(intent);
                EventBus.getDefault().post(new GotoFragment(MainActivity.TAB_GouWuChe));
                if(!getLocalClassName().contains("MainActivity"))
                    finish();
                break;
            case R.id.textIcon5:
                // Tab 5 needs a logged-in user; without one, only LoginActivity is opened. With
                // one, the event is posted, and any other screen brings MainActivity forward and
                // closes itself.
                if(App.getUserBean()==null)
                {

                    intent=new Intent(this, LoginActivity.class); startActivity(intent);

                }
                else {
                    EventBus.getDefault().post(new GotoFragment(MainActivity.TAB_GenRenZhongXin));
                    if (!getLocalClassName().contains("MainActivity")) {
                        intent = new Intent(this, MainActivity.class); startActivity(intent);
                        finish();
                    }

                }
                break;
            case R.id.iv_centerimg:
                // Calls the private doClickCenterImg, which subclasses cannot override, unlike the
                // other click hooks.
                doClickCenterImg();
                break;
            case R.id.tv_title:
                doClickTitle();
                break;
            case R.id.iv_leftimg:
                doClickLeftImg();
                break;
            case R.id.tv_lefttext:
                doClickLeftText();
                break;
            case R.id.iv_rightimg:
                doClickRightImg();
                break;
            case R.id.tv_righttext:
                doClickRightText();
                break;
            default:
                break;
        }
    }
    /**
     * Logs in to Ntalker with fixed user strings and level 1, then starts a chat with the static
     * Xn_ID as setting id and null chat params. The login call comes first, so the chat session
     * opens under that user.
     */
    public void GoToChat()
    {
        // 打开小能客服
        /* 设置店铺id */
        String settingid = Xn_ID;

        /* 设置用户id */
        String userid = "userid";
        /* 用户名称 */
        String username = "username";
        /* 直接设置用户等级 */
        int userlevel = 1;

        Ntalker.getInstance().login(userid, username, userlevel);

        /* 聊天参数设置对象 */
        ChatParamsBody chatparams = null;
        /* 发起会话 */
        Ntalker.getInstance().startChat(getApplicationContext(), settingid, "示例商城在线客服", null, null, chatparams, false);
    }


    public void setTopBarBackGround(int resID) {

           // The argument is passed to setBackgroundColor, so callers must give a packed ARGB
           // color value, not a resource id.
           imageViewTopBarBg.setBackgroundColor(resID);
    }
    public  ImageView getImageViewTopBarBg()
    {
        return imageViewTopBarBg;
    }


    /**
     * 设置左扩展的LinearLayout
     */
    public void setLeftDefinedLinearLayout(int visibility, View view) {

        // Removes any earlier custom view first, so each call leaves exactly one view in the left
        // slot.
        mLeftDefineLinearlayout.removeAllViews();
        mLeftDefineLinearlayout.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mLeftDefineLinearlayout.setVisibility(visibility);
    }

    /**
     * 设置右扩展的LinearLayout
     */
    public void setRightDefineLinearLayout(int visibility, View view) {


        // Same replace-then-add behaviour as the left slot, applied to the right side of the top
        // bar.
        mRightDefineLinearlayout.removeAllViews();
        mRightDefineLinearlayout.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mRightDefineLinearlayout.setVisibility(visibility);
    }

    public void setBottomLine(int visible) {
        mBottomLine.setVisibility(visible);
    }

    public void setTitleBarBackground(int resId) {
        mtitleContent.setBackgroundResource(resId);
    }

    public void setTitleTextColor(int color) {
        mTitleText.setTextColor(color);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        mRightText.setTextColor(color);
    }

    public void setLeftImg(int visibility, int resId) {
        mLeftImg.setVisibility(visibility);
        mLeftImg.setImageResource(resId);
    }

    public void setRightImg(int visibility, int resId) {
        mRightImg.setVisibility(visibility);
        mRightImg.setImageResource(resId);
    }

    public void setleftText(int visibility, int resId) {
        mLeftText.setVisibility(visibility);
        mLeftText.setText(resId);
    }

    public void setleftText(int visibility, String string) {
        mLeftText.setVisibility(visibility);
        mLeftText.setText(string);
    }

    public void setRightText(int visibility, int resId) {
        mRightText.setVisibility(visibility);
        mRightText.setText(resId);
    }

    public void setRightText(int visibility, String string) {
        mRightText.setVisibility(visibility);
        mRightText.setText(string);
    }

    public void setTopTitle(int resId) {
        mTitleText.setVisibility(View.VISIBLE);
        mTitleText.setText(resId);
    }

    public void setTopTitle(String text) {
        mTitleText.setVisibility(View.VISIBLE);
        mTitleText.setText(text);
    }

    /**
     * width and height are written straight into the image's existing layout params, as pixels or
     * as layout constants such as WRAP_CONTENT, before the image is set.
     */
    public void setCenterImg(int visibility, int resId, int width, int height) {

        mCenterImg.setVisibility(visibility);

        mCenterImg.getLayoutParams().width = width;
        mCenterImg.getLayoutParams().height = height;
        mCenterImg.setImageResource(resId);

    }

    public String getTopTitleText() {
        // Returns the text currently shown; if no title was set, this is whatever the layout
        // holds.
        return mTitleText.getText().toString();
    }

    public String getLeftText() {
        return mLeftText.getText().toString();
    }

    public String getRightText() {
        return mRightText.getText().toString();
    }

    public TextView getRightTextView() {
        return mRightText;
    }

    public ImageView getRightImageView() {
        return mRightImg;
    }

    /**
     * 点击中间标题
     */
    public void doClickTitle() {

    }

    /**
     * 点击中间的图片
     */
    private void doClickCenterImg() {

        // Delegates to showDropDownPopupWindow, which has an empty body.
        showDropDownPopupWindow();
    }
    /**
     * 点击右侧文字
     */
    public void doClickRightText() {

    }

    /**
     * 点击左侧文字
     */
    public void doClickLeftText() {

    }

    /**
     * 点击右侧图标
     */
    public void doClickRightImg() {

    }

    /**
     * 点击左侧图标
     */
    public void doClickLeftImg() {
        // By default the left image acts as a back button and closes the screen; subclasses
        // override this to change it.
        finish();
    }

    /**
     * 带参的跳转Activity
     *
     * @param activity
     * @param bundle
     */
    protected void gotoActivity(Class<? extends Activity > activity, Bundle bundle) {
        // A null bundle starts the activity with no extras.
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected Activity getActivity(){
        return this;
    }

    private void showDropDownPopupWindow() {
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs once the window attaches, after onCreate has set the content, so scaling reaches
        // the full subclass layout when setContentViewFor720_1280 was used.
        if (isUsePx) {
            AbViewUtil.scaleContentView(mMiddleContent);
            MaterialListAdapter.isNeedSacleItem = isUsePx;


        }
    }

    public String getCurrentActivityName(Context mContext) {


        // Reads the top activity of the first task returned by getRunningTasks(1), which may be a
        // different activity from this one.
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;

        return cn.getClassName();
    }

    /**
     * Grabs the decor view's drawing cache, scales it by the given factor, and crops off the
     * status bar. The status bar height is multiplied by the same scale, so at scale 0.2 a
     * 72-pixel bar becomes a 14-pixel crop (14.4 truncated) and the height shrinks by the same
     * 14.4 before truncation.
     */
    private Bitmap takeScreenShot(Activity activity,float scale) {
        // View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap scaledBitmap = view.getDrawingCache();
        scaledBitmap= AbImageUtil.getScaleBitmap(scaledBitmap,scale);
        // 获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        // 去掉状态栏
        Bitmap b = Bitmap.createBitmap(scaledBitmap, 0, (int) (statusBarHeight*scale), scaledBitmap.getWidth(), (int) (scaledBitmap.getHeight() - statusBarHeight*scale));
        // The drawing cache is released after createBitmap has made a separate cropped bitmap, so
        // the returned bitmap does not depend on the cache.
        view.destroyDrawingCache();
        return b;
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    /**
     * EventBus calls methods named onEventMainThread on the main thread, so view changes here need
     * no thread switch.
     */
    public void onEventMainThread(UpdateBlurImage updateBlurImage)
    {
        // A posted event reaches every subscribed activity, so comparing the sender's toString
        // with this activity's keeps all other activities from reacting.
        if(updateBlurImage.getContext().toString().equals(getActivity().toString())) {
            if (!updateBlurImage.isShowBlurImage()) {

                // Hiding restores the bottom bar and runs 800 ms alpha animations from 255 to 0 on
                // the blur image and the three overlay icons.
                relativeLayout_blur_home.setVisibility(View.GONE);
                getBottomBar().setVisibility(View.VISIBLE);
                ValueAnimator colorAnim = ObjectAnimator.ofInt(imageView_blur_home, "alpha", 255, 0);
                colorAnim.setDuration(800);
                colorAnim.start();
                ValueAnimator colorAnim2 = ObjectAnimator.ofInt(imageViewChat, "alpha", 255, 0);
                colorAnim2.setDuration(800);
                colorAnim2.start();
                ValueAnimator colorAnimTelCall = ObjectAnimator.ofInt(imageViewTelCall, "alpha", 255, 0);
                colorAnimTelCall.setDuration(800);
                colorAnimTelCall.start();
                ValueAnimator colorAnimT1 = ObjectAnimator.ofInt(imageViewT1, "alpha", 255, 0);
                colorAnimT1.setDuration(800);
                colorAnimT1.start();

            } else {


                //截图裁剪后开启线程执行模糊操作
                final Bitmap screenShot = takeScreenShot(getActivity(), 0.2f);
                // The blur runs on a new thread each time the overlay is opened; results are
                // applied to views only inside runOnUiThread below.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The screenshot is taken at one fifth size on the main thread above and
                        // blurred with radius 10 here, off the main thread. The views are touched
                        // again only inside runOnUiThread.
                        final Bitmap newImg=Blur.fastblur(getActivity(), screenShot, 10);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The blurred image is set, the overlay is shown and the bottom
                                // bar is hidden, then the image and the three overlay icons fade
                                // in from alpha 0 to 255 over 800 ms.
                                imageView_blur_home.setVisibility(View.VISIBLE);
                                relativeLayout_blur_home.setVisibility(View.VISIBLE);
                                getBottomBar().setVisibility(View.GONE);
                                imageView_blur_home.setImageBitmap(newImg);

                                ValueAnimator colorAnim = ObjectAnimator.ofInt(imageView_blur_home, "alpha", 0, 255);
                                colorAnim.setDuration(800);
                                colorAnim.start();

                                ValueAnimator colorAnim2 = ObjectAnimator.ofInt(imageViewChat, "alpha", 0, 255);
                                colorAnim2.setDuration(800);
                                colorAnim2.start();

                                ValueAnimator colorAnimTelCall = ObjectAnimator.ofInt(imageViewTelCall, "alpha", 0, 255);
                                colorAnimTelCall.setDuration(800);
                                colorAnimTelCall.start();

                                ValueAnimator colorAnimT1 = ObjectAnimator.ofInt(imageViewT1, "alpha", 0, 255);
                                colorAnimT1.setDuration(800);
                                colorAnimT1.start();

                            }
                        });

                    }
                }).start();

            }
        }

    }

}
