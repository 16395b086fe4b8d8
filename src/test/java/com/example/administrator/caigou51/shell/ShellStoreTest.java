/*
 * Tests store management and the qualification form by driving the screens and reading the user's
 * stores back from qualification_list. stores and store fetch that list and look up one company.
 * openStores and storeRow reach the list and find a row once it has loaded. photo plays one camera
 * or album pick through the crop screen and back into the form, and choose picks one level of the
 * region popup. MediaProviderStandIn is registered under the media authority so the camera path
 * gets an answer when it asks about its output file. Two tests first set store item 2's review
 * state with an admin post, so each starts from a known state.
 */
package com.example.administrator.caigou51.shell;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.caigou51.AppTestBase;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.CheckOrderActivity;
import com.example.administrator.caigou51.activity.CropImageActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.activity.StoreManagerActivity;
import com.example.administrator.caigou51.activity.ZhiZhiCheckActivity;
import com.example.administrator.caigou51.bean.UserBean;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static com.example.administrator.caigou51.shell.Ui.app;
import static com.example.administrator.caigou51.shell.Ui.drainStarted;
import static com.example.administrator.caigou51.shell.Ui.nextStarted;
import static com.example.administrator.caigou51.shell.Ui.text;
import static com.example.administrator.caigou51.shell.Ui.type;
import static com.example.administrator.caigou51.shell.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30 store list, add and pick mode; J31 qualification submit and edit (region, photos, crop, upload). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShellStoreTest extends AppTestBase {

    /**
     * Returns the raw data array of all the user's stores.
     */
    private static JSONArray stores(UserBean user) throws Exception {
        return JSON.parseObject(post("app=shop&act=qualification_list", "userid", user.getUserid(),
                "session_id", user.getSession_id())).getJSONArray("data");
    }

    /**
     * Linear search that returns the first row whose company_name matches, or null. A caller
     * reading a field from a store that was never saved fails there.
     */
    private static JSONObject store(UserBean user, String companyName) throws Exception {
        for (Object row : stores(user)) {
            if (companyName.equals(((JSONObject) row).getString("company_name"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** The store list as the "me" page's store entry opens it. */
    private static StoreManagerActivity openStores() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The store entry is clicked only after the tab click and a settle.
        main.findViewById(R.id.textIcon5).performClick();
        settle();
        // Drains so that nextStarted returns the store list launched by the next click.
        drainStarted();
        main.findViewById(R.id.linearLayoutDpgl).performClick();
        return Robolectric.buildActivity(StoreManagerActivity.class, nextStarted()).setup().get();
    }

    /** The store row showing that company name, once the list has it. */
    private static View storeRow(Activity activity, String companyName) throws Exception {
        MaterialListView list = (MaterialListView) activity.findViewById(R.id.material_listview);
        // A one-element array, because the lambda cannot assign a local variable.
        View[] found = new View[1];
        // Scans only the attached children, retrying until the loaded list contains a row showing
        // the name.
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (companyName.equals(text(row, R.id.textViewName))) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void pickModeTakesOnlyAVerifiedStore() throws Exception {
        UserBean user = loginSeedUser();
        // Marks item 2 verified. This test expects it as the selectable branch below.
        post("app=admin&act=review_store", "itemid", "2", "is_verified", "1");
        // A newly added store starts under review, which makes it the unselectable row.
        post("app=shop&act=add_qualification", "userid", user.getUserid(), "session_id", user.getSession_id(),
                "company_name", "康泰大药房三分店", "areaid", "440105", "address", "江南大道1号", "consignee", "王五", "mobile", "13800000002");

        // Confirm order, as "buy now" opens it; its address row opens the store list in pick mode.
        Intent buyNow = new Intent(app(), CheckOrderActivity.class)
                .putExtra(CheckOrderActivity.TagItemIDS, "1").putExtra(CheckOrderActivity.TagType, CheckOrderActivity.TagTypeBuyNow)
                .putExtra(CheckOrderActivity.TagNumber, "1");
        CheckOrderActivity order = Robolectric.buildActivity(CheckOrderActivity.class, buyNow).setup().get();
        waitUntil(() -> order.findViewById(R.id.relativeLayoutAddress) != null);
        // The order screen first shows the default address, which the pick must change.
        assertTrue(text(order, R.id.textView_add).contains("天河路88号"));
        // Drains so that started() sees the pick-mode launch and nothing earlier.
        drainStarted();
        order.findViewById(R.id.relativeLayoutAddress).performClick();
        Intent pick = started(StoreManagerActivity.class);
        StoreManagerActivity stores = Robolectric.buildActivity(StoreManagerActivity.class, pick).setup().get();

        View unverified = storeRow(stores, "康泰大药房三分店");
        assertEquals("审核中", text(unverified, R.id.textViewState));
        unverified.performClick();
        // An unverified store only shows a toast. The list stays open and no screen is started.
        assertEquals("只能选择已认证的店铺", ShadowToast.getTextOfLatestToast());
        assertFalse(stores.isFinishing());
        assertEquals(null, nextStarted());

        View verified = storeRow(stores, "康泰大药房二分店");
        assertEquals("已认证", text(verified, R.id.textViewState));
        verified.performClick();
        // Picking a verified store finishes the list. The settle lets the order screen update
        // before its address is read.
        assertTrue(stores.isFinishing());
        settle();
        assertTrue(text(order, R.id.textView_add).contains("中山五路12号"));
    }

    @Test
    public void addAStoreWithRegionPhotosAndCrop() throws Exception {
        UserBean user = loginSeedUser();
        int before = stores(user).size();
        StoreManagerActivity stores = openStores();
        assertEquals("店铺管理", stores.getTopTitleText());
        assertEquals(View.VISIBLE, stores.getBottomBar().getVisibility());
        View first = storeRow(stores, "康泰大药房");
        assertEquals("已认证", text(first, R.id.textViewState));
        assertEquals("广东省广州市天河区天河路88号", text(first, R.id.textView_add));

        stores.findViewById(R.id.textViewAddStore).performClick();
        ZhiZhiCheckActivity form = Robolectric.buildActivity(ZhiZhiCheckActivity.class, nextStarted()).setup().get();
        assertEquals("资质认证", form.getTopTitleText());
        settle();

        // An incomplete form is refused before any request.
        form.findViewById(R.id.textViewSumit).performClick();
        // Submitting with empty fields is refused by the form itself with a toast.
        assertEquals("请把信息填写完整", ShadowToast.getTextOfLatestToast());

        type(form, R.id.editTextUserName, "赵六");
        type(form, R.id.editTextTel, "13812345678");
        type(form, R.id.editTextCompanyName, "康泰大药房四分店");
        type(form, R.id.editTextAddressDetail, "体育西路5号");
        form.findViewById(R.id.textChooseAddress).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Each choice fills the next list, so the three must be made in order. The last one closes
        // the popup.
        choose(popup, R.id.listViewProvince, "广东省");
        choose(popup, R.id.listViewCity, "广州市");
        choose(popup, R.id.listViewArea, "天河区");
        assertFalse(popup.isShowing());
        // The shown text is the province, a space, then the city and area joined together.
        assertEquals("广东省 广州市天河区", text(form, R.id.textChooseAddress));

        Robolectric.setupContentProvider(MediaProviderStandIn.class, MediaStore.AUTHORITY);
        photo(form, R.id.imageView1, R.id.imageViewDel1, false);
        // Slot 2 goes through the camera path and the other two through the album path.
        photo(form, R.id.imageView2, R.id.imageViewDel2, true);
        photo(form, R.id.imageView3, R.id.imageViewDel3, false);

        // A deleted photo is asked for again.
        form.findViewById(R.id.imageViewDel3).performClick();
        // Deleting asks for confirmation in a SweetAlert dialog. Only after confirming does the
        // delete icon go GONE.
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除此图？", text(confirm.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.imageViewDel3).getVisibility());
        form.findViewById(R.id.textViewSumit).performClick();
        // With one photo missing, the form counts as incomplete again.
        assertEquals("请把信息填写完整", ShadowToast.getTextOfLatestToast());
        photo(form, R.id.imageView3, R.id.imageViewDel3, false);

        // A badly formed phone number is refused before any request.
        type(form, R.id.editTextTel, "1381234567");
        form.findViewById(R.id.textViewSumit).performClick();
        assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());
        // Settled before counting, so any request the refused submit had sent would have landed.
        settle();
        assertEquals(before, stores(user).size());

        type(form, R.id.editTextTel, "13812345678");
        form.findViewById(R.id.textViewSumit).performClick();
        // Waits because the upload and save finish later than the click.
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        // A successful submit finishes the form and starts the store list again.
        started(StoreManagerActivity.class);
        JSONObject added = store(user, "康泰大药房四分店");
        // The new store is unverified and carries the area id of the region chosen above.
        assertEquals("0", added.getString("is_verified"));
        assertEquals("440106", added.getString("areaid"));
        assertEquals("赵六", added.getString("truename"));
        // Each of the three photo fields must hold a path the server stored under /upload/.
        for (String photo : new String[]{"charter", "gsp", "license"}) {
            assertTrue(added.getString(photo), added.getString(photo).contains("/upload/"));
        }
    }

    @Test
    public void aFailedStoreIsEditedAndSentAgain() throws Exception {
        UserBean user = loginSeedUser();
        // Marks item 2 failed, so its row offers editing.
        post("app=admin&act=review_store", "itemid", "2", "is_verified", "2");
        StoreManagerActivity stores = openStores();

        // A verified store is only shown.
        storeRow(stores, "康泰大药房").performClick();
        // A verified store opens the form read-only: no submit button and disabled fields.
        ZhiZhiCheckActivity view = Robolectric.buildActivity(ZhiZhiCheckActivity.class, nextStarted()).setup().get();
        assertEquals("恭喜，店铺已成功认证", text(view, R.id.textViewSHSB));
        assertEquals(View.GONE, view.findViewById(R.id.textViewSumit).getVisibility());
        assertFalse(view.findViewById(R.id.editTextCompanyName).isEnabled());

        View failed = storeRow(stores, "康泰大药房二分店");
        assertEquals("审核失败", text(failed, R.id.textViewState));
        failed.performClick();
        ZhiZhiCheckActivity edit = Robolectric.buildActivity(ZhiZhiCheckActivity.class, nextStarted()).setup().get();
        assertEquals("店铺审核失败，请重新上传", text(edit, R.id.textViewSHSB));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.textViewSumit).getVisibility());
        // The failed store's saved values are prefilled.
        assertEquals("李华", text(edit, R.id.editTextUserName));
        type(edit, R.id.editTextCompanyName, "康泰大药房中山店");
        edit.findViewById(R.id.textViewSumit).performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = store(user, "康泰大药房中山店");
        // The same itemid shows that resubmitting updated the store instead of adding one. It
        // returns to unverified and keeps its existing charter photo.
        assertEquals("2", sent.getString("itemid"));
        assertEquals("0", sent.getString("is_verified"));
        assertTrue(sent.getString("charter").endsWith("/img/charter_2.png"));
    }

    private static void choose(PopupWindow popup, int listId, String name) {
        // Matches the adapter items by equality with the name. getView builds a row only to pass
        // to performItemClick.
        ListView list = (ListView) popup.getContentView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // Fails the test when the list lacks the name.
        throw new AssertionError("no " + name);
    }

    private static byte[] picture() {
        // A solid 800x600 PNG, which is already 4:3.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * A photo for a slot, by camera or album as the choice sheet offers; the copy goes to the crop
     * screen, whose 4:3 crop comes back to the slot.
     */
    private static void photo(ZhiZhiCheckActivity form, int imageId, int deleteId, boolean camera) throws Exception {
        // The empty loop drains earlier for-result starts, so the next one read comes from this
        // click.
        while (shadowOf(form).getNextStartedActivityForResult() != null) {
        }
        form.findViewById(imageId).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's option is found by its shown text.
        Ui.find(sheet.getWindow().getDecorView(), TextView.class, camera ? "拍照" : "从手机相册选择").performClick();
        assertFalse(sheet.isShowing());
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        byte[] bytes = picture();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
            // The camera app writes the photo where it was asked to.
            Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Writes the picture to the file named by the intent's output URI, as a camera app
            // would.
            try (FileOutputStream out = new FileOutputStream(output.getPath())) {
                out.write(bytes);
            }
            // The camera result carries no data; the form reads the photo from the output file.
            shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
            // nanoTime makes each URI unique, so the stream registered for one call does not
            // collide with another's.
            Uri picked = Uri.parse("content://media/external/images/media/" + System.nanoTime());
            // Reading the picked URI yields the picture bytes.
            shadowOf(app().getContentResolver())
                    .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(bytes));
            shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        }
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // The form starts the crop screen only after handling the picture, hence the wait. The
        // lambda stores the request it finds.
        waitUntil(() -> (request[0] = shadowOf(form).getNextStartedActivityForResult()) != null);
        // The form uses request code 99 for the crop screen.
        assertEquals(99, request[0].requestCode);
        assertTrue(request[0].intent.getBooleanExtra("isAspectRatioXSeekTag", false));
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request[0].intent).setup().get();
        crop.findViewById(R.id.textViewCropConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        Bitmap cropped;
        // The crop result carries a file path under TagCropBitmap, not the bitmap itself.
        try (FileInputStream in = new FileInputStream(result.getStringExtra("TagCropBitmap"))) {
            cropped = BitmapFactory.decodeStream(in);
        }
        // width·3 = height·4 means 4:3. For 800×600: 2400 = 2400.
        assertEquals(cropped.getWidth() * 3, cropped.getHeight() * 4);
        // Returning the crop under the same request fills the slot and shows its delete icon.
        shadowOf(form).receiveResult(request[0].intent, Activity.RESULT_OK, result);
        assertEquals(View.VISIBLE, form.findViewById(deleteId).getVisibility());
    }

    /**
     * The host has no media provider. Android asks it to scan the file a camera intent names (for
     * apps of this target); this one answers with the file itself.
     */
    public static class MediaProviderStandIn extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Answers any method with a bundle whose EXTRA_STREAM is a file URI for the path
            // passed as arg.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The remaining operations do nothing and return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
