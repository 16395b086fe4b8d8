/*
 * Checks registering demand for goods that are out of stock: the form reached from the goods
 * detail, its field checks, and the list of registrations reached from the me page. openRecords
 * opens that list through a ripple entry on the me tab. Expected records are read from the
 * server's stockout_list. One test creates its registration directly through goods_register
 * instead of using the form.
 */
package com.example.administrator.caigou51.buy;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.AddAgainGoodsActivity;
import com.example.administrator.caigou51.activity.CheckBugGoodsActivity;
import com.example.administrator.caigou51.activity.GoodsDetailsActivity;
import com.example.administrator.caigou51.activity.MainActivity;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J27: registering goods that are out of stock, and the list of registrations. */
public class RestockJobTest extends BuyTestBase {

    /**
     * Relies on main already being started; follow returns the list screen that was opened.
     */
    private AddAgainGoodsActivity openRecords(MainActivity main) throws Exception {
        tapRipple(openMeTab(main).findViewById(R.id.rippleViewQhjl));
        return follow(main, AddAgainGoodsActivity.class);
    }

    @Test
    public void goodsWithoutStockAreRegisteredAndListed() throws Exception {
        login();
        MainActivity main = startMain();
        // Item 3 has no stock, so the detail's add-to-cart button becomes the restock registration
        // button, and tapping it opens the form.
        GoodsDetailsActivity detail = openGoods(main, "3");
        assertEquals("补货申请登记", text(detail.getWindow().getDecorView(), R.id.textViewAddCart));
        detail.findViewById(R.id.textViewAddCart).performClick();
        CheckBugGoodsActivity form = follow(detail, CheckBugGoodsActivity.class);
        View root = form.getWindow().getDecorView();
        // The form shows the goods name and its spec on two lines.
        assertEquals("阿奇霉素片\n0.25g*6片", text(root, R.id.textViewGoodsName));

        type(root, R.id.editTextNumber, "30");
        type(root, R.id.editTextContact, "张明");
        // A seven-digit mobile number is rejected with a toast, and the form stays open.
        type(root, R.id.editTextMobile, "1380000");
        form.findViewById(R.id.textViewSumit).performClick();
        assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        type(root, R.id.editTextMobile, "13800000000");
        type(root, R.id.editTextInformation, "月底前到货");
        form.findViewById(R.id.textViewSumit).performClick();
        // Submitting is asynchronous; the form finishes itself once the server accepts the
        // registration.
        waitUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The new registration is the first entry in stockout_list, with item 3 and number 30.
        JSONArray records = call("app=goods&act=stockout_list").getJSONArray("data");
        assertEquals("3", records.getJSONObject(0).getString("itemid"));
        assertEquals("30", records.getJSONObject(0).getString("number"));

        AddAgainGoodsActivity list = openRecords(main);
        View card = row((MaterialListView) list.findViewById(R.id.material_listview), 0);
        // A fresh registration shows as still being restocked, with its note and no cart button.
        assertEquals("正在补货中", text(card, R.id.textViewState));
        assertEquals("月底前到货", text(card, R.id.textViewBZ));
        assertEquals(View.GONE, card.findViewById(R.id.imageViewCar).getVisibility());
    }

    @Test
    public void aRegistrationBelowTheStockCanGoToTheCart() throws Exception {
        login();
        // Registers item 14 for 5 pieces directly through the API. The list then reports it as in
        // stock and offers the cart button.
        call("app=goods&act=goods_register", "itemid", "14", "number", "5", "contact", "张明",
                "email", "", "mobile", "13800000000", "information", "");
        MainActivity main = startMain();
        AddAgainGoodsActivity list = openRecords(main);
        View card = row((MaterialListView) list.findViewById(R.id.material_listview), 0);
        assertEquals("有货", text(card, R.id.textViewState));
        card.findViewById(R.id.imageViewCar).performClick();
        // The cart line is added asynchronously, so the wait ends once the server cart holds one
        // line, which must be item 14.
        waitUntil(() -> call("app=cart&act=cart_list").getJSONArray("data").size() == 1);
        assertEquals("14", call("app=cart&act=cart_list").getJSONArray("data").getJSONObject(0).getString("itemid"));
    }

    @Test
    public void requiredFieldsAreCheckedBeforeSending() throws Exception {
        login();
        MainActivity main = startMain();
        GoodsDetailsActivity detail = openGoods(main, "11");
        detail.findViewById(R.id.textViewAddCart).performClick();
        CheckBugGoodsActivity form = follow(detail, CheckBugGoodsActivity.class);
        View root = form.getWindow().getDecorView();
        type(root, R.id.editTextMobile, "13800000000");
        type(root, R.id.editTextContact, "张明");
        // With the number left empty, the form asks for all fields. With 0, it rejects the
        // quantity, so the number must be above zero.
        form.findViewById(R.id.textViewSumit).performClick();
        assertEquals("请把信息填写完整", ShadowToast.getTextOfLatestToast());
        type(root, R.id.editTextNumber, "0");
        form.findViewById(R.id.textViewSumit).performClick();
        assertEquals("请正确填写需求数量", ShadowToast.getTextOfLatestToast());
        // settle lets any request finish, so the absence of item 11 from stockout_list shows that
        // neither tap registered it.
        settle();
        assertFalse(call("app=goods&act=stockout_list").toJSONString().contains("\"itemid\":\"11\""));
    }

    @Test
    public void aUserWithoutRegistrationsSeesTheEmptyList() throws Exception {
        // This user has no registrations, so once loading ends the list is hidden and the empty
        // view shows.
        loginUnverifiedUser();
        AddAgainGoodsActivity list = openRecords(startMain());
        waitUntil(() -> list.findViewById(R.id.linearLayoutEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.material_listview).getVisibility());
    }
}
