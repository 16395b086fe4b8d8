/*
 * Drives the app's update offer end to end under Robolectric. Each test starts the main screen and
 * advances the main looper's clock until the offer dialog appears. It then presses one of the
 * dialog's buttons, or calls the download task directly, and checks the toasts, dialogs and
 * package file that result. The `offer` helper is the shared way in: it checks the dialog is
 * absent at 4 s and present one second later, so every test that uses it also pins the 5 s delay.
 */
package com.example.administrator.caigou51.browse;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.bean.AppBean;
import com.example.administrator.caigou51.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: the update check, 5 s after the home page is up. */
public class UpdateCheckJobTest extends BrowseTestBase {

    /**
     * The downloaded package is expected to land here. Tests assert the file does not exist
     * afterwards, so a package that is refused or never fetched must leave nothing behind.
     */
    private static final File APK = new File(Environment.getExternalStorageDirectory(), "DCIM/caiyaowang51.APK");

    /**
     * Returns null when there is no dialog or the dialog has no SweetAlert title view. This lets
     * it be compared with the offer title before any dialog has been shown.
     */
    private static String title(Dialog dialog) {
        TextView title = dialog == null ? null : (TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text);
        return title == null ? null : title.getText().toString();
    }

    /** The offer, once the home page has been up for 5 s (the app is version 23). */
    private static Dialog offer(MainActivity main) throws Exception {
        // Idling 4 s first lets the negative check below prove the offer is not shown early.
        // Idling 5 s at once would only show that it has appeared by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle();
        assertNotEquals("not before 5 s", "发现新版本了", title(ShadowDialog.getLatestDialog()));
        // One more second reaches the 5 s mark. The waitUntil then allows for work that finishes
        // after the timer fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> "发现新版本了".equals(title(ShadowDialog.getLatestDialog())));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndRefusedWhenNotSignedLikeTheApp() throws Exception {
        // Reads the server's app_version record directly, so the dialog's content text can be
        // checked against the upgrade text the server holds.
        JSONObject version = (JSONObject) data("app=base&act=app_version");
        MainActivity main = startMain();
        Dialog dialog = offer(main);
        assertEquals(version.getString("app_android_upgrade"),
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());

        // Confirming starts the download behind a ProgressDialog. The served package is expected
        // to fail its check, which gives a toast, no started screen, a deleted file and a closed
        // dialog.
        confirmDialog();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        assertNull("nothing is installed", next(main));
        assertFalse("the refused package is removed", APK.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterClosesTheOfferWithoutDownloading() throws Exception {
        MainActivity main = startMain();
        Dialog dialog = offer(main);
        // Pressing cancel must close the offer with no toast and no package file written.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(APK.exists());
    }

    @Test
    public void aPackageThatCannotBeSavedAsksForTheStoragePermission() throws Exception {
        // DCIM is taken by a file, so the package cannot be written under it.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // Creates the storage root if needed so createNewFile can run; the assertion fails the
        // test if DCIM already exists.
        dcim.getParentFile().mkdirs();
        assertTrue(dcim.createNewFile());
        MainActivity main = startMain();
        offer(main);
        confirmDialog();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The failed write is reported as the storage-permission toast, and no screen is started.
        assertEquals("亲,请到设置里把储存权限开放", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
    }

    @Test
    public void aDownloadThatFailsClosesItsProgressAndSaysSo() throws Exception {
        MainActivity main = startMain();
        // Takes the first fragment in the manager as the home page. Calling TaskDownApk directly
        // skips both the offer and its 5 s wait.
        MainFragment home = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        AppBean update = new AppBean();
        // Swaps the API path in the root URL for a download path on the same server that is
        // expected not to exist.
        update.setApp_android_pkg(System.getProperty("caigou51.root_url").replace("api/index.php?", "download/missing"));
        home.TaskDownApk(update);
        // The progress dialog must already be the latest dialog straight after the call, before
        // the failure arrives.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
    }
}
