/*
 * Checks how the app starts under Robolectric, against the server that AppTestBase starts: the
 * application object, the launcher intent, the home pager and tabs, and the cart badge. The first
 * two tests fill the cart by posting straight to the server before MainActivity is built, so the
 * badge shows server state once the app's own cart request is answered. The third test points
 * caigou51.root_url at an unreachable address and puts the old value back afterwards.
 */
package com.example.administrator.caigou51;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.bean.ShopCarBean;
import com.example.administrator.caigou51.bean.UserBean;
import com.example.administrator.caigou51.global.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1: the app starts from its manifest: App, then the launcher with its pages, tabs and cart badge. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherShowsFourPagesFiveTabsAndTheCartBadge() throws Exception {
        // loginSeedUser also stores the user through App.saveUserBean, so the activity built below
        // asks the server for this user's cart.
        UserBean user = loginSeedUser();
        // The server lives for the whole test class, so the cart may already hold lines from
        // another test; the expected badge is therefore summed from the server's cart list rather
        // than taken as 3.
        post("app=cart&act=add_to_cart", "userid", user.getUserid(), "session_id", user.getSession_id(),
                "itemid", "1", "number", "3");
        // Adds up the number field of every cart line the server returns.
        int total = 0;
        for (ShopCarBean line : JSON.parseArray(JSON.parseObject(post("app=cart&act=cart_list",
                "userid", user.getUserid(), "session_id", user.getSession_id())).getString("data"), ShopCarBean.class)) {
            total += line.getNumber();
        }
        // The badge caps at "99+": a total of 5 gives "5", 99 gives "99", 100 gives "99+".
        final String expected = total > 99 ? "99+" : "" + total;

        Context context = RuntimeEnvironment.getApplication();
        // The manifest's application class must be the one Robolectric created.
        assertTrue(context instanceof App);
        // The launcher intent is read from the package manager, so the manifest's launcher entry
        // is checked as well as the activity itself.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        ViewPager pages = (ViewPager) activity.findViewById(R.id.viewPager_viewpager);
        // The home pager holds four pages.
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
        // Five tab icons, each expected to be visible.
        for (int id : new int[]{R.id.textIcon1, R.id.textIcon2, R.id.textIcon3, R.id.textIcon4, R.id.textIcon5}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        final TextView badge = (TextView) activity.findViewById(R.id.textViewShopCarCount);
        // The badge is filled only after the server replies on the main looper; waitUntil idles
        // that looper for up to ten seconds before failing.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && expected.equals(badge.getText().toString()));
        // Writes target/screens/start.png.
        saveScreen(activity, "start");
    }

    @Test
    public void aCartOfMoreThan99ShowsTheWideBadge() throws Exception {
        UserBean user = loginSeedUser();
        // Adding 120 pushes the total to at least 120 whatever the cart held before, so "99+" is
        // certain.
        post("app=cart&act=add_to_cart", "userid", user.getUserid(), "session_id", user.getSession_id(),
                "itemid", "1", "number", "120");
        // Built without the launcher intent; only the badge matters here.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView badge = (TextView) activity.findViewById(R.id.textViewShopCarCount);
        waitUntil(() -> "99+".equals(badge.getText().toString()));
    }

    @Test
    public void aServerOutOfReachShowsTheNetworkErrorAtStart() throws Exception {
        // Kept so it can be restored for the other tests in the class, which share the same
        // server.
        String rootUrl = System.getProperty("caigou51.root_url");
        // Port 1 on the loopback address, so the app's startup request cannot reach a server.
        System.setProperty("caigou51.root_url", "http://127.0.0.1:1/api/index.php?");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Waits until the latest dialog is a SweetAlertDialog with the network-error title.
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                    && "网络异常，请检查本地网络".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        } finally {
            // Restored in finally, so a failed wait still leaves the real server address in place.
            System.setProperty("caigou51.root_url", rootUrl);
        }
    }

    /** Leaves a picture of the screen in target/screens, to look at. */
    static void saveScreen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the laid-out size of the decor view; the draw call renders into it
        // under native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
