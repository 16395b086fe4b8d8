/*
 * Covers the account flows from the login screen: password login, SMS code login, registration,
 * finding and resetting a password, and the account screen with logout. Each flow types into the
 * screens, clicks through them and waits on the test server, toasts or a SweetAlert dialog. Where
 * the app must refuse input before any request, the test asks the server directly through
 * loginReply that nothing changed. drainStarted is called before each click whose launches are
 * checked, so started and nextStarted see only what that click opened.
 */
package com.example.administrator.caigou51.shell;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.AppTestBase;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.FindPassActivity;
import com.example.administrator.caigou51.activity.LoginActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.RegisterActivity;
import com.example.administrator.caigou51.activity.StoreManagerActivity;
import com.example.administrator.caigou51.activity.UserInfoActivity;
import com.example.administrator.caigou51.activity.ZhiZhiCheckActivity;
import com.example.administrator.caigou51.bean.CollectBean;
import com.example.administrator.caigou51.bean.OrderInfoBean;
import com.example.administrator.caigou51.bean.UserBean;
import com.example.administrator.caigou51.global.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.example.administrator.caigou51.shell.Ui.click;
import static com.example.administrator.caigou51.shell.Ui.drainStarted;
import static com.example.administrator.caigou51.shell.Ui.nextStarted;
import static com.example.administrator.caigou51.shell.Ui.started;
import static com.example.administrator.caigou51.shell.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J7 login both ways, J8 register, J9 find/reset password, J10 account screen and logout. */
public class ShellAccountTest extends AppTestBase {

    /**
     * Ids inside the SweetAlert library's own layout, read through the dialog's window.
     */
    private static final int TITLE = cn.pedant.SweetAlert.R.id.title_text;
    private static final int CONFIRM = cn.pedant.SweetAlert.R.id.confirm_button;
    private static final int CANCEL = cn.pedant.SweetAlert.R.id.cancel_button;

    /** The SweetAlert dialog showing now, or null. */
    private static SweetAlertDialog sweet() {
        // Only a dialog that is still showing counts, so one that was shown and dismissed earlier
        // reads as null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof SweetAlertDialog && dialog.isShowing() ? (SweetAlertDialog) dialog : null;
    }

    private static String text(Dialog dialog, int id) {
        // Looks the id up under the dialog window's decor view, since the dialog's views are not
        // in any activity's hierarchy.
        return Ui.text(dialog.getWindow().getDecorView(), id);
    }

    /** The login screen as the "me" tab opens it for a visitor. */
    private static LoginActivity openLogin() throws Exception {
        // Launches queued by the main screen's setup are drained, so the next started intent is
        // the one that the "me" tab click sends to the login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        drainStarted();
        main.findViewById(R.id.textIcon5).performClick();
        return Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
    }

    /**
     * Posts the login request straight to the test server without going through any screen and
     * returns the reply's message field. The tests use it to see the server's account state after
     * the app has or has not sent a request.
     */
    private static String loginReply(String mobile, String password) throws Exception {
        return JSON.parseObject(post("app=user&act=login", "username", mobile, "password", password,
                "captcha", "", "type", "2", "registration_id", "")).getString("message");
    }

    @Test
    public void loginWithPasswordLeadsToStoreManagement() throws Exception {
        LoginActivity login = openLogin();
        // Switches the screen to password mode; without this the second field is read as an SMS
        // code.
        click(login, R.id.textViewPassWordLogin);

        // A wrong password gives the server's message and no login.
        type(login, R.id.editText_login_num, SEED_MOBILE);
        type(login, R.id.editText_login_password, "654321");
        click(login, R.id.textViewLogin);
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected login shows only the toast: no SweetAlert dialog is showing and no user is
        // stored.
        assertNull(sweet());
        assertNull(App.getUserBean());

        type(login, R.id.editText_login_password, SEED_PASSWORD);
        click(login, R.id.textViewLogin);
        // Waits for the success type rather than just any dialog, so its buttons are read only
        // after the successful login.
        waitUntil(() -> sweet() != null && sweet().getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        SweetAlertDialog dialog = sweet();
        assertEquals("登录成功", text(dialog, TITLE));
        assertEquals("去逛逛", text(dialog, CANCEL));
        assertEquals("进入店铺管理", text(dialog, CONFIRM));
        assertEquals("1", App.getUserBean().getUserid());
        // Empties the started queue so the two checks below see only the launches from the confirm
        // button, in that order.
        drainStarted();
        dialog.findViewById(CONFIRM).performClick();
        assertTrue(login.isFinishing());
        started(StoreManagerActivity.class);
        started(MainActivity.class);
    }

    @Test
    public void loginWithSmsCode() throws Exception {
        LoginActivity login = openLogin();
        TextView getCode = (TextView) login.findViewById(R.id.textViewGetYanZhengMa);
        // A badly formed number is refused before any code is asked for.
        type(login, R.id.editText_login_num, "1380000000");
        getCode.performClick();
        assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
        settle();
        // The refused number never reached the server, so it holds no code for it.
        assertNull(server.lastSmsCode("1380000000"));

        type(login, R.id.editText_login_num, SEED_MOBILE);
        getCode.performClick();
        waitUntil(() -> server.lastSmsCode(SEED_MOBILE) != null);
        // The code button stays disabled while its countdown text runs after a code is sent.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后可重发"));

        // A wrong code gives the server's message and no login.
        String code = server.lastSmsCode(SEED_MOBILE);
        // Picks a code that cannot match the real one: "111111" when the server sent "000000",
        // else "000000".
        type(login, R.id.editText_login_password, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.textViewLogin);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(App.getUserBean());

        type(login, R.id.editText_login_password, code);
        click(login, R.id.textViewLogin);
        waitUntil(() -> sweet() != null && sweet().getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        assertEquals(SEED_MOBILE, App.getUserBean().getMobile());
        drainStarted();
        // The cancel button leads only to the main screen: after it, started() with no class finds
        // nothing more queued.
        sweet().findViewById(CANCEL).performClick();
        started(MainActivity.class);
        assertNull(started());
    }

    @Test
    public void registerChecksTheFormThenLogsInAutomatically() throws Exception {
        LoginActivity login = openLogin();
        drainStarted();
        click(login, R.id.tv_righttext);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, nextStarted()).setup().get();
        String mobile = "13700000001";

        // A bad number or an empty code is refused with its toast before any request.
        type(register, R.id.editText_login_num, "2370000000");
        type(register, R.id.editText_login_password, "123456");
        click(register, R.id.textViewSumit);
        assertEquals("格式错误，请重新输入", ShadowToast.getTextOfLatestToast());

        type(register, R.id.editText_login_num, mobile);
        // Clears the code field so the next submit is refused for an empty code even though a code
        // was sent.
        type(register, R.id.editText_login_password, "");
        click(register, R.id.textViewGetYanZhengMa);
        waitUntil(() -> server.lastSmsCode(mobile) != null);
        click(register, R.id.textViewSumit);
        assertEquals("格式错误，请重新输入", ShadowToast.getTextOfLatestToast());

        // Two different passwords are refused before any request.
        type(register, R.id.editText_login_password, server.lastSmsCode(mobile));
        type(register, R.id.editTextPass1, "abc123");
        type(register, R.id.editTextPass2, "abc124");
        click(register, R.id.textViewSumit);
        assertEquals("2次密码输入不一致", ShadowToast.getTextOfLatestToast());
        settle();
        // The server still has no such user, which shows that neither refused submit sent a
        // register request.
        assertEquals("用户不存在", loginReply(mobile, "abc123"));

        type(register, R.id.editTextPass2, "abc123");
        click(register, R.id.textViewSumit);
        waitUntil(() -> sweet() != null && sweet().getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        SweetAlertDialog dialog = sweet();
        assertEquals("进入资质认证", text(dialog, CONFIRM));
        assertEquals(mobile, App.getUserBean().getMobile());
        // A new account is stored unverified (0), which is why the dialog's confirm button leads
        // to the certification screen.
        assertEquals(0, App.getUserBean().getIs_verified());
        drainStarted();
        dialog.findViewById(CONFIRM).performClick();
        started(ZhiZhiCheckActivity.class);
        started(MainActivity.class);
    }

    @Test
    public void findPasswordVerifiesTheCodeThenResets() throws Exception {
        LoginActivity login = openLogin();
        drainStarted();
        click(login, R.id.textViewForGetPass);
        FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class, nextStarted()).setup().get();
        String mobile = "13900000000";
        assertEquals("找回密码", find.getTopTitleText());
        // Step two, with the new password fields, stays hidden until the code is checked.
        assertEquals(View.GONE, find.findViewById(R.id.ll2).getVisibility());

        type(find, R.id.editText_login_num, mobile);
        click(find, R.id.textViewSumit);
        // Submitting before any code is asked for is refused with the form toast.
        assertEquals("格式错误，请重新输入", ShadowToast.getTextOfLatestToast());
        click(find, R.id.textViewGetYanZhengMa);
        waitUntil(() -> server.lastSmsCode(mobile) != null);
        type(find, R.id.editText_login_password, server.lastSmsCode(mobile));
        click(find, R.id.textViewSumit);
        // A correct code switches the title and swaps the two step layouts, which makes the submit
        // button's text change.
        waitUntil(() -> "重置密码".equals(find.getTopTitleText()));
        assertEquals(View.GONE, find.findViewById(R.id.ll1).getVisibility());
        assertEquals(View.VISIBLE, find.findViewById(R.id.ll2).getVisibility());
        assertEquals("提交", ((TextView) find.findViewById(R.id.textViewSumit)).getText().toString());

        // Back on the password step returns to step one, from where the code is checked again.
        find.onBackPressed();
        assertFalse(find.isFinishing());
        assertEquals("找回密码", find.getTopTitleText());
        assertEquals(View.VISIBLE, find.findViewById(R.id.ll1).getVisibility());
        // Step one's submit sends the code again and returns to the password step.
        click(find, R.id.textViewSumit);
        waitUntil(() -> "重置密码".equals(find.getTopTitleText()));

        // Two different passwords are refused before any request.
        type(find, R.id.editTextPass1, "newpass1");
        type(find, R.id.editTextPass2, "newpass2");
        click(find, R.id.textViewSumit);
        assertEquals("2次密码输入不一致", ShadowToast.getTextOfLatestToast());
        settle();
        // The mismatch sent no reset request, so the new password is still rejected by the server.
        assertEquals("密码错误", loginReply(mobile, "newpass1"));

        type(find, R.id.editTextPass2, "newpass1");
        // Drained so that started(LoginActivity) below matches the launch from this submit.
        drainStarted();
        click(find, R.id.textViewSumit);
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        started(LoginActivity.class);
        assertTrue(find.isFinishing());
        // The reset reached the server: the new password now logs in.
        assertEquals("登录成功", loginReply(mobile, "newpass1"));
    }

    @Test
    public void accountScreenAndLogoutClearTheLocalState() throws Exception {
        // Seeds server-side state (two of item 1 in the cart, item 2 collected) and local state (a
        // footprint for item 3, one order) for the logout to clear.
        UserBean user = loginSeedUser();
        post("app=cart&act=add_to_cart", "userid", user.getUserid(), "session_id", user.getSession_id(), "itemid", "1", "number", "2");
        post("app=goods&act=goods_collect", "userid", user.getUserid(), "session_id", user.getSession_id(), "itemid", "2");
        CollectBean foot = new CollectBean();
        foot.setItemid("3");
        App.saveCollectBeanList(Collections.singletonList(foot));
        App.saveOrderList(Collections.singletonList(new OrderInfoBean()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = (TextView) main.getBottomBar().findViewById(R.id.textViewShopCarCount);
        // Waits until the cart badge shows the server's count of 2 and the server's collect list
        // has loaded.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString())
                && !App.getCollectBeanListServer().isEmpty());

        // The "me" page's header opens the account screen.
        main.findViewById(R.id.textIcon5).performClick();
        settle();
        // After "me" opens its page for the logged-in user, draining leaves only the header
        // click's launch queued.
        drainStarted();
        main.findViewById(R.id.imageView_top_bg).performClick();
        Intent account = started(UserInfoActivity.class);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, account).setup().get();
        assertEquals("账户管理", info.getTopTitleText());
        click(info, R.id.linearLayoutUpdatePass);
        // The change password row opens the same find password screen used for resetting.
        started(FindPassActivity.class);

        click(info, R.id.textViewLogOut);
        started(LoginActivity.class);
        assertTrue(info.isFinishing());
        // Logout finishes both the account screen and the main screen and opens the login screen.
        assertTrue(main.isFinishing());
        assertNull(App.getUserBean());
        assertEquals(View.GONE, badge.getVisibility());
        // Nothing of the user is left in the saved state either.
        App.shopCarBeanList = null;
        App.orderList = null;
        App.collectBeanList = null;
        App.collectBeanListServer = null;
        assertNull(App.getUserBean());
        assertTrue(App.getShopCarList().isEmpty());
        assertTrue(App.getOrderList().isEmpty());
        assertTrue(App.getCollectBeanList().isEmpty());
        assertTrue(App.getCollectBeanListServer().isEmpty());
    }
}
