package com.example.administrator.caigou51;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.bean.UserBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.widget.dialog.SweetDialogManager;

import de.greenrobot.event.EventBus;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app on Robolectric against the local replacement of its backend (stubs/backend),
 * started once per test class on a free port; the app reaches it through caigou51.root_url.
 * When Maven is given -Droot.url=..., the app talks to that server instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected static BackendServer server;

    private static final String GIVEN_ROOT_URL = System.getProperty("given.root_url", "");

    @BeforeClass
    public static void startServer() throws Exception {
        if (GIVEN_ROOT_URL.isEmpty()) {
            server = BackendServer.start(0);
        }
        System.setProperty("caigou51.root_url", GIVEN_ROOT_URL.isEmpty() ? server.rootUrl() : GIVEN_ROOT_URL);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** The app keeps its state in statics, which outlive one test's application. */
    @Before
    public void resetAppState() throws Exception {
        App.userBean = null;
        App.shopCarBeanList = null;
        App.orderList = null;
        App.collectBeanList = null;
        App.collectBeanListServer = null;
        GBaseActivity.Xn_ID = "";
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(SweetDialogManager.class, "instance");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper, where the app's server replies arrive, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Idles the main looper for a while, so that requests in flight are answered. */
    protected static void settle() throws Exception {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Posts straight to the server (not through the app) and gives back the reply's text. */
    protected static String post(String action, String... namesAndValues) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("caigou51.root_url") + action).openConnection();
        connection.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** Logs the seed's verified user in on the server and keeps the user as the app does. */
    protected static UserBean loginSeedUser() throws Exception {
        String reply = post("app=user&act=login", "username", SEED_MOBILE, "password", SEED_PASSWORD,
                "captcha", "", "type", "2", "registration_id", "");
        UserBean user = JSON.parseObject(JSON.parseObject(reply).getString("data"), UserBean.class);
        App.saveUserBean(user);
        return user;
    }

    protected UserBean user;

    protected UserBean login() throws Exception {
        user = loginSeedUser();
        return user;
    }

    /** An action of the logged-in user, posted straight to the server. */
    protected JSONObject call(String action, String... namesAndValues) throws Exception {
        String[] all = new String[namesAndValues.length + 4];
        all[0] = "userid";
        all[1] = user.getUserid();
        all[2] = "session_id";
        all[3] = user.getSession_id();
        System.arraycopy(namesAndValues, 0, all, 4, namesAndValues.length);
        return JSON.parseObject(post(action, all));
    }

    protected static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** A RippleView acts once its ripple has run. */
    protected static void tapRipple(View ripple) {
        ripple.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    protected static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    protected static final String SEED_MOBILE = "13800000000";
    protected static final String SEED_PASSWORD = "123456";
}
