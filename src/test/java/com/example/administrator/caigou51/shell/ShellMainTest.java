/*
 * Exercises the main screen's shell: tab paging, the scan screen, the "more" popup, the bottom bar
 * hiding on a drag, the contact overlay, chat rings and unread notifications, the debug options
 * menu and push broadcasts. Each test builds its screens with Robolectric, clicks views and checks
 * the page, visibility or queued started intent that results. Host services are set up before the
 * screen is built: media info, ring volume, running tasks. The singleton NotifyUnReadMsg is reset
 * by reflection, and the ringtone is read from a private field. Native graphics mode lets the blur
 * overlay draw a real bitmap.
 */
package com.example.administrator.caigou51.shell;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.AppTestBase;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.ChatActivityEmpty;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.activity.LoginActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.MessageActivity;
import com.example.administrator.caigou51.activity.MyFootActivity;
import com.example.administrator.caigou51.activity.SearchActivity;
import com.example.administrator.caigou51.activity.ServerLogActivity;
import com.example.administrator.caigou51.activity.ZhuangQuActivity;
import com.example.administrator.caigou51.control.ChangeTextIcon;
import com.example.administrator.caigou51.bean.UserBean;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.global.NotifyUnReadMsg;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.widget.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import static com.example.administrator.caigou51.shell.Ui.app;
import static com.example.administrator.caigou51.shell.Ui.drainStarted;
import static com.example.administrator.caigou51.shell.Ui.nextStarted;
import static com.example.administrator.caigou51.shell.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shell: J2 tabs, "more" popup and the bottom bar hiding on a swipe; J3 contact overlay; J4
 * chat through the chat stand-in; J5 push; J6 request log and debug menu; J35 scan screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShellMainTest extends AppTestBase {
    /**
     * The shell's current tab is read as the ViewPager's current item.
     */
    private static int page(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.viewPager_viewpager)).getCurrentItem();
    }

    @Test
    public void tabsPageTheMainScreenAndScanOpensItsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        drainStarted();
        // Launches from setup were drained, so nextStarted yields the scan screen's intent.
        main.findViewById(R.id.imageViewScan).performClick();
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, nextStarted()).setup().get();
        assertEquals("扫一扫", scan.getTopTitleText());
        scan.findViewById(R.id.textViewCaptureBack).performClick();
        assertTrue(scan.isFinishing());

        // The second, fourth and first tab icons map to pages 1, 2 and 0. The third icon is not a
        // page; it opens the contact overlay tested below.
        main.findViewById(R.id.textIcon2).performClick();
        settle();
        assertEquals(1, page(main));
        main.findViewById(R.id.textIcon4).performClick();
        settle();
        assertEquals(2, page(main));
        main.findViewById(R.id.textIcon1).performClick();
        settle();
        assertEquals(0, page(main));
        drainStarted();
        // Not logged in: "me" opens the login screen and leaves the page alone.
        main.findViewById(R.id.textIcon5).performClick();
        started(LoginActivity.class);
        // The refused "me" tab leaves the pager on page 0.
        assertEquals(0, page(main));

        loginSeedUser();
        main.findViewById(R.id.textIcon5).performClick();
        settle();
        // Once logged in, the same icon turns the pager to page 3.
        assertEquals(3, page(main));

        // From a second screen, the cart tab brings the one main screen forward on the cart page.
        MyFootActivity foot = Robolectric.buildActivity(MyFootActivity.class).setup().get();
        foot.findViewById(R.id.textIcon4).performClick();
        settle();
        Intent tab = started(MainActivity.class);
        // The resolved launch mode is single task, which is why the existing main instance, not a
        // new one, is expected on page 2 after the intent.
        ActivityInfo target = app().getPackageManager().resolveActivity(tab, 0).activityInfo;
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
        assertEquals(2, page(main));
        // The second screen finishes itself after handing over to the main screen.
        assertTrue(foot.isFinishing());
        // The me tab does the same for a logged-in user.
        MyFootActivity foot2 = Robolectric.buildActivity(MyFootActivity.class).setup().get();
        foot2.findViewById(R.id.textIcon5).performClick();
        settle();
        started(MainActivity.class);
        assertEquals(3, page(main));
        assertTrue(foot2.isFinishing());
    }

    @Test
    public void morePopupAndBottomBarHidingOnAZonePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The zone entry is built after home data loads, so its view is waited for before it is
        // clicked.
        waitUntil(() -> main.findViewById(R.id.rippleViewLeft) != null);
        drainStarted();
        main.findViewById(R.id.rippleViewLeft).performClick();
        // Advances the main looper 300 ms so that a start queued with a delay after the click has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent zoneIntent = started(ZhuangQuActivity.class);
        ZhuangQuActivity zone = Robolectric.buildActivity(ZhuangQuActivity.class, zoneIntent).setup().get();
        settle();

        // The zone page's top-right icon opens the "more" popup.
        zone.findViewById(R.id.iv_rightimg).performClick();
        // The popup is read from the application shadow because it is not part of the activity's
        // view tree.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        View content = popup.getContentView();
        content.findViewById(R.id.linearlayoutXiaoxi).performClick();
        // Messages need a login, so before loginSeedUser the same row opens the login screen.
        started(LoginActivity.class);
        content.findViewById(R.id.linearlayoutShouSuo).performClick();
        started(SearchActivity.class);
        loginSeedUser();
        content.findViewById(R.id.linearlayoutXiaoxi).performClick();
        started(MessageActivity.class);
        content.findViewById(R.id.linearlayoutWoDe).performClick();
        settle();
        // "Mine" and "home" in the popup both bring the main screen forward, on pages 3 and 0.
        started(MainActivity.class);
        assertEquals(3, page(main));
        content.findViewById(R.id.linearlayoutShouYe).performClick();
        settle();
        started(MainActivity.class);
        assertEquals(0, page(main));

        // A sideways swipe leaves a shown bottom bar alone; an upward swipe of the list hides it.
        zone.getBottomBarShowOtherActivity();
        View list = zone.findViewById(R.id.listview);
        // A 5-pixel move from y 400 to 395 leaves the bar shown; the 300-pixel upward drag below
        // from y 700 to 400 hides it.
        swipe(list, 600, 400, 600, 395);
        assertEquals(View.VISIBLE, zone.getBottomBar().getVisibility());
        swipe(list, 360, 700, 360, 400);
        assertEquals(View.GONE, zone.getBottomBar().getVisibility());
    }

    @Test
    public void contactTabShowsBlurredOverlayToDialChatAndClose() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The chat id comes with the home page data.
        waitUntil(() -> !GBaseActivity.Xn_ID.isEmpty());
        View overlay = main.findViewById(R.id.relativeLayout_blur_home);
        assertEquals(View.GONE, overlay.getVisibility());

        main.findViewById(R.id.textIcon3).performClick();
        waitUntil(() -> overlay.getVisibility() == View.VISIBLE);
        // The overlay hides the bottom bar while it is open; closing it shows the bar again.
        assertEquals(View.GONE, main.getBottomBar().getVisibility());
        ImageView blur = (ImageView) main.findViewById(R.id.imageView_blur_home);
        // The blurred snapshot is a bitmap with a nonzero width, which needs the native graphics
        // mode set on the class.
        assertTrue(((BitmapDrawable) blur.getDrawable()).getBitmap().getWidth() > 0);

        main.findViewById(R.id.imageViewTelCall).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial button only fills in the dialer with the number; it does not place a call.
        assertEquals("tel:400-555-0100", dial.getDataString());

        main.findViewById(R.id.imageViewChat).performClick();
        assertEquals("示例商城在线客服 " + GBaseActivity.Xn_ID, ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.imageViewClose).performClick();
        settle();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, main.getBottomBar().getVisibility());
    }

    @Test
    public void incomingChatRingsAndUnreadNotificationOpensTheChat() throws Exception {
        // Clears the static instance of NotifyUnReadMsg so that it is built afresh for this test's
        // application.
        Field single = NotifyUnReadMsg.class.getDeclaredField("mNotifyUnReadMsg");
        single.setAccessible(true);
        single.set(null, null);
        // The host's media player is told that the app's alert sound exists, and the ring volume is up.
        Uri alert = Uri.parse("android.resource://" + app().getPackageName() + "/" + R.raw.alert);
        // Registers a 1000 ms duration for the app's alert resource, so the shadow media player
        // can prepare it without error.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), alert),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ringtone is private, so it is read by reflection to check whether it plays.
        Field ring = MainActivity.class.getDeclaredField("ringtonenotification");
        ring.setAccessible(true);
        Ringtone ringtone = (Ringtone) ring.get(main);

        // A message the user sent himself does not ring; one from the service does.
        main.onChatMsg(true, "kf_demo_1000", "me", "u1", "hello", 0L);
        assertFalse(ringtone.isPlaying());
        main.onChatMsg(false, "kf_demo_1000", "客服小张", "u1", "您好", 0L);
        assertTrue(ringtone.isPlaying());

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A count of 0 posts no notification, while 3 posts one whose text carries the sender and
        // the count.
        main.onUnReadMsg("kf_demo_1000", "客服小张", "u1", "您好", 0);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        main.onUnReadMsg("kf_demo_1000", "客服小张", "u1", "您好", 3);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("小能客服", shadowOf(notification).getContentTitle().toString());
        assertEquals("客服小张发来3条消息哦！", shadowOf(notification).getContentText().toString());

        // The notification's pending intent is unwrapped to the intent it would send, which
        // targets ChatActivityEmpty.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivityEmpty.class.getName(), open.getComponent().getClassName());
        ChatActivityEmpty chat = Robolectric.buildActivity(ChatActivityEmpty.class, open).setup().get();
        assertEquals("客服小张 kf_demo_1000", ShadowToast.getTextOfLatestToast());
        // ChatActivityEmpty shows the sender and id in a toast and finishes itself at once.
        assertTrue(chat.isFinishing());
    }

    @Test
    public void debugMenuOpensRequestLogCrashLogAndTogglesDebugToasts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !GBaseActivity.Xn_ID.isEmpty());

        menu(main, "请求日志");
        Intent log = started(ServerLogActivity.class);
        ServerLogActivity logScreen = Robolectric.buildActivity(ServerLogActivity.class, log).setup().get();
        assertEquals("请求日志", logScreen.getTopTitleText());
        String text = Ui.allText(logScreen.getWindow().getDecorView());
        // The log screen lists the home page request and its reply holding the "xn_id" key, so its
        // chat id came from that request.
        assertTrue(text, text.contains("app=group&act=index_page"));
        assertTrue(text, text.contains("\"xn_id\""));

        menu(main, "崩溃日志");
        Intent crash = nextStarted();
        // The crash log reuses ServerLogActivity, told apart only by the "crash" extra, which also
        // changes its title.
        assertEquals("crash", crash.getStringExtra("crash"));
        ServerLogActivity crashScreen = Robolectric.buildActivity(ServerLogActivity.class, crash).setup().get();
        assertEquals("崩溃日志", crashScreen.getTopTitleText());

        // Id 2 turns on the toast naming each screen as it opens, and off again.
        menu(main, "调试提示");
        assertTrue(Constant.SystemContext.isDebugShowToast);
        // With debug toasts on, building any screen toasts its class name.
        Robolectric.buildActivity(ServerLogActivity.class, log).setup();
        assertEquals(ServerLogActivity.class.getName(), ShadowToast.getTextOfLatestToast());
        menu(main, "调试提示");
        assertFalse(Constant.SystemContext.isDebugShowToast);
        // Resets the toast history so a null below proves no toast was shown once the switch is
        // off.
        ShadowToast.reset();
        Robolectric.buildActivity(ServerLogActivity.class, log).setup();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationIdIsSentWithTheLogin() throws Exception {
        // The push SDK gives a non-empty id, which the login request must carry.
        String regId = JPushInterface.getRegistrationID(app());
        assertFalse(regId.isEmpty());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.textViewPassWordLogin).performClick();
        Ui.type(login, R.id.editText_login_num, SEED_MOBILE);
        Ui.type(login, R.id.editText_login_password, SEED_PASSWORD);
        login.findViewById(R.id.textViewLogin).performClick();
        File log = new File(app().getFilesDir(), "server.log");
        // The reply holding "session_id" marks a finished login; the request line before it is
        // then searched for the id.
        waitUntil(() -> log.exists() && new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("\"session_id\""));
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.contains("registration_id=" + regId));
    }

    @Test
    public void pushesReloadTheMessageCentreShowTheRedDotAndOpenIt() throws Exception {
        UserBean user = loginSeedUser();
        // The host reports the home screen as the task on top.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app(), MainActivity.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        View redDot = main.findViewById(R.id.ViewRed);
        assertEquals(View.GONE, redDot.getVisibility());

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        MaterialListView list = (MaterialListView) messages.findViewById(R.id.material_listview);
        // The message centre starts with three items.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // A new order reminder arrives on the server, then its push.
        String orders = post("app=order&act=order_list", "userid", user.getUserid(), "session_id", user.getSession_id(),
                "status", "", "page", "1", "pagesize", "10");
        String orderId = JSON.parseObject(orders).getJSONArray("data").getJSONObject(0).getString("order_id");
        post("app=admin&act=order_status", "order_id", orderId, "status", "3");
        // A received push message makes the open message centre reload and shows the red dot on
        // the home screen.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED));
        waitUntil(() -> Ui.allText(list).contains("您的订单" + orderId + "已发货"));
        assertEquals(View.VISIBLE, redDot.getVisibility());

        // The dot is hidden by hand so the check below shows that a received notification alone
        // sets it again.
        redDot.setVisibility(View.GONE);
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        settle();
        assertEquals(View.VISIBLE, redDot.getVisibility());

        // An opened push shows the message centre.
        drainStarted();
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        settle();
        Intent started = started(MessageActivity.class);
        // The message centre is opened with the single top flag, so an open instance is reused
        // rather than stacked.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
    }

    /** Picks the item by its title from the options menu that the activity fills, as the menu key does. */
    private static void menu(Activity activity, String title) {
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Sends down, one move at the midpoint, then up, all sharing the down time t, with the move 50
     * ms and the up 100 ms after it. For instance (360,700) to (360,400) moves through (360,550).
     */
    private static void swipe(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void aTabIconShowsTheFadeItGetsBackFromSavedState() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChangeTextIcon icon = (ChangeTextIcon) main.findViewById(R.id.textIcon2);
        SparseArray<Parcelable> state = new SparseArray<>();
        // The saved fade of 0.75 survives resetting to 0 and restoring. The top layer shows 0.75
        // and the bottom its complement, 1 − 0.75 = 0.25.
        icon.setIconAlpha(0.75f);
        icon.saveHierarchyState(state);
        icon.setIconAlpha(0f);
        icon.restoreHierarchyState(state);
        assertEquals(0.75f, icon.findViewById(R.id.relativeLayout_top).getAlpha(), 0.001f);
        assertEquals(0.25f, icon.findViewById(R.id.relativeLayout_bottom).getAlpha(), 0.001f);
    }
}
