/*
 * Collects a shop's qualification details (contact name, phone, company name, area, street address
 * and three pictures) and sends them to the server, either as a new record or as an edit of an
 * existing one. When the launching intent carries a CheckOrderBean.AddressEntity under
 * TagAddressEntity, the form is prefilled from it, and the record's verification status decides
 * which fields and whether the submit button stay active. Pictures move through a chain: a tap on
 * a slot sets a flag, a dialog opens the camera or album, and the result goes through CameraUtil
 * to imageDealHandler, which starts CropImageActivity. The cropped path then returns to
 * onActivityResult with request code 99 and lands in the flagged slot. The area comes from a
 * region list fetched on start and chosen in SelectAreaPopupWindow, which reports back through
 * getData; both submit paths finish this screen and start StoreManagerActivity on success.
 */
package com.example.administrator.caigou51.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.util.AbViewUtil;
import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.CheckOrderBean;
import com.example.administrator.caigou51.bean.RegionBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.cardView.StoreManagerCardView;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;
import com.example.administrator.caigou51.util.CameraUtil;
import com.example.administrator.caigou51.util.ImageDealTheard;
import com.example.administrator.caigou51.util.ImageUtil;
import com.example.administrator.caigou51.util.ToastUtil;
import com.example.administrator.caigou51.util.YanZhengUtil;
import com.example.administrator.caigou51.widget.EditDialog.EditDialog;
import com.example.administrator.caigou51.widget.EditDialog.EditDialogAction;
import com.example.administrator.caigou51.widget.dialog.SweetDialogManager;
import com.example.administrator.caigou51.widget.wheel.SelectAreaPopupWindow;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Implements SelectAreaPopupWindow.InterFaceGetData so the area popup, built with this activity as
 * its listener, can hand the chosen region back through getData.
 */
public class ZhiZhiCheckActivity extends GBaseActivity implements SelectAreaPopupWindow.InterFaceGetData {
    /**
     * Intent extra key. Its presence triggers the prefill in initDatas, and in onClick it makes
     * submit call TaskEdit instead of TaskSumit.
     */
    public static String TagAddressEntity = "TagAddressEntity";
    /**
     * Record passed in through TagAddressEntity; stays null when the screen opens for a new entry.
     */
    CheckOrderBean.AddressEntity addressEntity;
    private TextView textViewWXTS, textViewSHSB,textViewPleaseTips;
    private LinearLayout linearLayoutChooseArea;
    private ImageView imageViewDel1, imageViewDel2, imageViewDel3, imageView1, imageView2, imageView3;
    private CameraUtil cameraUtil;
    private TextView textViewGoOnAdd, textViewSumit;
    private EditText editTextUserName, editTextTel, editTextCompanyName, editTextAddressDetail;
    private EditDialog editDialog;
    /**
     * After a picture slot is tapped only one of these is true; onActivityResult reads them to
     * decide which slot receives the cropped image.
     */
    private boolean clickImageView1 = false, clickImageView2 = false, clickImageView3 = false;
    /**
     * Each of file1 to file3 holds either a local cropped file path or, after prefill, the value
     * from the existing record. An empty string means the slot has no picture and makes both
     * submit paths reject the form.
     */
    private String file1 = "";
    private String file2 = "";
    private String file3 = "";
    /**
     * District id from the area popup or from the existing record; both requests send it.
     */
    private String areaId = "";
    /**
     * Item id of the existing record, passed as the last request parameter by TaskEdit only.
     */
    private String addressID;
    private TextView textChooseAddress;
    /**
     * Set by the first successful region fetch and reused by later ones.
     */
    private RegionBean regionBean;
    /**
     * Built once, on the first successful region fetch, and shown from onClick.
     */
    private SelectAreaPopupWindow selectAreaPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewFor720_1280(R.layout.activity_zhizhi_check);
        // Views must be bound first, because initDatas writes into them and onClick depends on the
        // listeners set here.
        findViewByIds();
        initDatas();
        fillArrayInListView();
        // Fetches the region list early so the area popup is ready when the user taps the address
        // field.
        TaskGetRegionBean(false);
    }

    private void fillArrayInListView() {

    }

    /**
     * The activity itself is given as the click listener for the picture slots, delete icons,
     * submit button and address field, so all those taps go to onClick.
     */
    private void findViewByIds() {
        textViewWXTS = (TextView) findViewById(R.id.textViewWXTS);
        textViewSHSB = (TextView) findViewById(R.id.textViewSHSB);
        textViewPleaseTips= (TextView) findViewById(R.id.textViewPleaseTips);
        linearLayoutChooseArea = (LinearLayout) findViewById(R.id.linearLayoutChooseArea);
        imageViewDel1 = (ImageView) findViewById(R.id.imageViewDel1);
        imageViewDel2 = (ImageView) findViewById(R.id.imageViewDel2);
        imageViewDel3 = (ImageView) findViewById(R.id.imageViewDel3);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView1.setOnClickListener(this);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView2.setOnClickListener(this);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        imageView3.setOnClickListener(this);
        imageViewDel1.setOnClickListener(this);
        // Delete icons start hidden and appear only after a new picture is cropped into a slot;
        // prefilled slots keep them hidden.
        imageViewDel1.setVisibility(View.GONE);
        imageViewDel2.setOnClickListener(this);
        imageViewDel2.setVisibility(View.GONE);
        imageViewDel3.setOnClickListener(this);
        imageViewDel3.setVisibility(View.GONE);
        textViewGoOnAdd = (TextView) findViewById(R.id.textViewGoOnAdd);
        textViewGoOnAdd.setOnClickListener(this);
        textViewSumit = (TextView) findViewById(R.id.textViewSumit);
        textViewSumit.setOnClickListener(this);
        editTextUserName = (EditText) findViewById(R.id.editTextUserName);
        editTextTel = (EditText) findViewById(R.id.editTextTel);
        editTextCompanyName = (EditText) findViewById(R.id.editTextCompanyName);
        textChooseAddress = (TextView) findViewById(R.id.textChooseAddress);
        textChooseAddress.setOnClickListener(this);
        editTextAddressDetail = (EditText) findViewById(R.id.editTextAddressDetail);
    }

    private void initDatas() {
        setTopTitle("资质认证");
        cameraUtil = new CameraUtil(this.getActivity());
        // Prefill runs only when an existing record was passed in.
        if (getIntent().getSerializableExtra(TagAddressEntity)!=null) {
            addressEntity = (CheckOrderBean.AddressEntity) getIntent().getSerializableExtra(TagAddressEntity);
            addressID=addressEntity.getItemid();
            editTextUserName.setText(addressEntity.getTruename());
            editTextUserName.setEnabled(false);
            editTextTel.setText(addressEntity.getMobile());
            editTextTel.setEnabled(false);
            editTextCompanyName.setText(addressEntity.getCompany_name());
            editTextCompanyName.setEnabled(false);
            textChooseAddress.setText(addressEntity.getRegion_name());
            editTextAddressDetail.setText(addressEntity.getAddress());
            // Zero padding is used whenever a slot shows a picture; the delete path restores a
            // scaled padding of 30 around the default camera icon.
            imageView2.setPadding(0,0,0,0);
            imageView1.setPadding(0,0,0,0);
            imageView3.setPadding(0,0,0,0);
            // Slots take the record's stored values, which may be http addresses; TaskEdit leaves
            // such values out of the upload.
            file1=addressEntity.getCharter();
            file2=addressEntity.getGsp();
            file3=addressEntity.getLicense();
            areaId=addressEntity.getAreaid();
            App.displayImageHttpOrFile(addressEntity.getCharter(),imageView1,ImageUtil.OptionsActivity());
            App.displayImageHttpOrFile(addressEntity.getGsp(),imageView2,ImageUtil.OptionsActivity());
            App.displayImageHttpOrFile(addressEntity.getLicense(),imageView3,ImageUtil.OptionsActivity());

            // For an existing record the status line replaces the WXTS text, and submit stays
            // hidden unless the status below is stateShenKeFail.
            textViewSHSB.setVisibility(View.VISIBLE);
            textViewWXTS.setVisibility(View.GONE);
            textViewSumit.setVisibility(View.GONE);
            textViewPleaseTips.setText("基本信息");
            // getIs_verified is compared with three StoreManagerCardView constants. Any other
            // value leaves the status text as the layout sets it, submit hidden and the three
            // fields disabled.
            if(addressEntity.getIs_verified().equals(StoreManagerCardView.stateShenKeIng)){
                textViewSHSB.setText("请耐心等候，店铺审核中");
                textViewSHSB.setTextColor(getResources().getColor(R.color.color_1ca146));
            }else if(addressEntity.getIs_verified().equals(StoreManagerCardView.stateRenZheng)){
                textViewSHSB.setText("恭喜，店铺已成功认证");
                textViewSHSB.setTextColor(getResources().getColor(R.color.color_1ca146));
            }else if(addressEntity.getIs_verified().equals(StoreManagerCardView.stateShenKeFail)){
                textViewSHSB.setTextColor(getResources().getColor(R.color.color_ee4528));
                textViewSHSB.setText("店铺审核失败，请重新上传");
                // Only the stateShenKeFail case shows submit again and re-enables name, phone and
                // company, the only fields disabled above.
                textViewSumit.setVisibility(View.VISIBLE);
                editTextUserName.setEnabled(true);
                editTextTel.setEnabled(true);
                editTextCompanyName.setEnabled(true);
            }

        }

    }

    /**
     * Requests the region list; the response's data is parsed as a JSON array of
     * RegionBean.DataEntity.
     */
    private void TaskGetRegionBean(boolean isloadmore) {
        RequestServerManager.getInstanceDIY().handleMethodDIY(
                null,
                null,
                isloadmore,
                null,
                Constant.getRootUrl() + "app=region&act=list",
                "app=region&act=list",
                RequestServerManager.getInstanceDIY().getRequestParams("app=region&act=list"),
                BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        List<RegionBean.DataEntity> list = JSON.parseArray(result.getData().toString(), RegionBean.DataEntity.class);
                        // Reuses the existing RegionBean, so the same object passed to the popup
                        // constructor receives the new list instead of being replaced.
                        if (regionBean == null) {
                            regionBean = new RegionBean();
                            regionBean.setData(list);
                        } else {
                            regionBean.setData(list);
                        }
                        // regionBean and the popup become non-null in the same success callback,
                        // which onClick relies on before showing the popup.
                        if (selectAreaPopupWindow == null) {
                            selectAreaPopupWindow = new SelectAreaPopupWindow(ZhiZhiCheckActivity.this, regionBean, ZhiZhiCheckActivity.this);
                        }
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {
                    }
                }
        );
    }

    /**
     * Adds a new qualification record. All eight values must be non-empty (four text fields,
     * areaId and the three picture paths) before the phone number is checked with
     * YanZhengUtil.isMobileNO.
     */
    private void TaskSumit(boolean isloadmore) {
        final String companyName = editTextCompanyName.getText().toString();
        final String detailAddress = editTextAddressDetail.getText().toString();
        final String consignee = editTextUserName.getText().toString();
        final String mobile = editTextTel.getText().toString();
        if (TextUtils.isEmpty(companyName) ||
                TextUtils.isEmpty(detailAddress) ||
                TextUtils.isEmpty(consignee) ||
                TextUtils.isEmpty(mobile) ||
                TextUtils.isEmpty(areaId) ||
                TextUtils.isEmpty(file1) ||
                TextUtils.isEmpty(file2) ||
                TextUtils.isEmpty(file3)
                ) {
            ToastUtil.showToast("请把信息填写完整");
        } else {
            if (!TextUtils.isEmpty(mobile) && !YanZhengUtil.isMobileNO(mobile)) {
                ToastUtil.showToast("请正确填写手机号码");
                return;
            }

            // All three pictures are uploaded as files under the keys charter, gsp and license.
            HashMap<String, File> fileHashMap = new HashMap<String, File>();
            fileHashMap.put("charter", new File(file1));
            fileHashMap.put("gsp", new File(file2));
            fileHashMap.put("license", new File(file3));
            // Parameters after the file map are positional: user id, session id, company name,
            // area id, street address, consignee and phone, in that order.
            RequestServerManager.getInstanceDIY().handleMethodDIY(
                    this,
                    null,
                    isloadmore,
                    null,
                    Constant.getRootUrl() + "app=shop&act=add_qualification",
                    "app=shop&act=add_qualification",
                    RequestServerManager.getInstanceDIY().
                            getRequestParams(
                                    "app=shop&act=add_qualification",
                                    fileHashMap,
                                    null,
                                    App.getUserBean().getUserid(),
                                    App.getUserBean().getSession_id(),
                                    companyName,
                                    areaId,
                                    detailAddress,
                                    consignee,
                                    mobile),
                    BaseResponse.class,
                    new ICallBackForRequestServer<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            // On success this screen closes and StoreManagerActivity is started.
                            ToastUtil.showToast("提交成功");
                            finish();
                            Intent intent = new Intent(ZhiZhiCheckActivity.this, StoreManagerActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onFail(int type, String errorMsg, String json) {
                        }
                    }
            );
        }
    }

    /**
     * Updates the record named by addressID. The required check covers the four text fields and
     * the three picture values; areaId is sent as it stands, which after prefill is the record's
     * own area id.
     */
    private void TaskEdit(boolean isloadmore) {
        final String companyName = editTextCompanyName.getText().toString();
        final String detailAddress = editTextAddressDetail.getText().toString();
        final String consignee = editTextUserName.getText().toString();
        final String mobile = editTextTel.getText().toString();
        if (TextUtils.isEmpty(companyName) ||
                TextUtils.isEmpty(detailAddress) ||
                TextUtils.isEmpty(consignee) ||
                TextUtils.isEmpty(mobile) ||
                TextUtils.isEmpty(file1) ||
                TextUtils.isEmpty(file2) ||
                TextUtils.isEmpty(file3)
                ) {
            ToastUtil.showToast("请把信息填写完整");
        } else {
            if (!TextUtils.isEmpty(mobile) && !YanZhengUtil.isMobileNO(mobile)) {
                ToastUtil.showToast("请正确填写手机号码");
                return;
            }

            HashMap<String, File> fileHashMap = new HashMap<String, File>();
            // A value containing "http" is a picture still held on the server from the prefill, so
            // it is left out and only newly cropped local files are uploaded. For example, if only
            // the second slot was replaced, the map holds just the gsp entry.
            if(!TextUtils.isEmpty(file1)&&!file1.contains("http")){
                fileHashMap.put("charter", new File(file1));
            }
            if(!TextUtils.isEmpty(file2)&&!file2.contains("http")){
                fileHashMap.put("gsp", new File(file2));
            }
            if(!TextUtils.isEmpty(file3)&&!file3.contains("http")){
                fileHashMap.put("license", new File(file3));
            }
            // Same positional parameters as TaskSumit, with addressID appended last.
            RequestServerManager.getInstanceDIY().handleMethodDIY(
                    this,
                    null,
                    isloadmore,
                    null,
                    Constant.getRootUrl() + "app=shop&act=edit_qualification",
                    "app=shop&act=edit_qualification",
                    RequestServerManager.getInstanceDIY().
                            getRequestParams(
                                    "app=shop&act=edit_qualification",
                                    fileHashMap,
                                    null,
                                    App.getUserBean().getUserid(),
                                    App.getUserBean().getSession_id(),
                                    companyName,
                                    areaId,
                                    detailAddress,
                                    consignee,
                                    mobile,
                                    addressID),
                    BaseResponse.class,
                    new ICallBackForRequestServer<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            ToastUtil.showToast("提交成功");
                            finish();
                            Intent intent = new Intent(ZhiZhiCheckActivity.this, StoreManagerActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onFail(int type, String errorMsg, String json) {
                        }
                    }
            );
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textViewSumit:
                // Re-reads the intent extra instead of checking addressEntity; both come from the
                // same extra.
                if (getIntent().getSerializableExtra(TagAddressEntity)!=null) {
                    TaskEdit(false);
                }else{
                    TaskSumit(false);
                }
                break;
            case R.id.textChooseAddress:
                // A non-null regionBean means the popup exists too. Otherwise the tap only starts
                // another fetch, and the user has to tap again once it succeeds.
                if (regionBean != null) {
                    HideKeyboard();
                    // Shown at the bottom centre of the R.id.main view.
                    selectAreaPopupWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    TaskGetRegionBean(false);
                }
                break;


            case R.id.imageView1:
                // Clearing all flags before setting one keeps a single target slot, even if an
                // earlier pick was cancelled.
                setAllClickImageViewfalse();
                clickImageView1 = true;
                getPhoto();
                break;
            case R.id.imageViewDel1:
                // Confirmation dialog: the first listener only dismisses, and the second clears
                // the slot.
                SweetDialogManager.getInstance().showDialogByWarmTitleText(this, "确定删除此图？", "", false, false, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        imageViewDel1.setVisibility(View.GONE);
                        imageView1.setImageResource(R.drawable.icon_default_camera);
                        imageView1.setPadding(AbViewUtil.scaleValue(ZhiZhiCheckActivity.this, 30), AbViewUtil.scaleValue(ZhiZhiCheckActivity.this, 30),
                                AbViewUtil.scaleValue(ZhiZhiCheckActivity.this, 30), AbViewUtil.scaleValue(ZhiZhiCheckActivity.this, 30));
                        // Emptying file1 makes both submit paths reject the form until a new
                        // picture is cropped into slot 1.
                        file1 = "";
                        sweetAlertDialog.dismiss();
                    }
                });
                break;
            case R.id.imageView2:
                setAllClickImageViewfalse();
                clickImageView2 = true;
                getPhoto();
                break;
            case R.id.imageViewDel2:
                SweetDialogManager.getInstance().showDialogByWarmTitleText(this, "确定删除此图？", "", false, false, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        imageViewDel2.setVisibility(View.GONE);
                        imageView2.setImageResource(R.drawable.icon_default_camera);
                        imageView2.setPadding(AbViewUtil.scaleValue(ZhiZhiCheckActivity.this, 30), AbViewUtil.scaleValue(ZhiZhiCheckActivity.this, 30),
                                AbViewUtil.scaleValue(ZhiZhiCheckActivity.this, 30), AbViewUtil.scaleValue(ZhiZhiCheckActivity.this, 30));
                        // As for slot 1, an empty file2 blocks submission until the slot is filled
                        // again.
                        file2 = "";
                        sweetAlertDialog.dismiss();
                    }
                });
                break;
            case R.id.imageView3:
                setAllClickImageViewfalse();
                clickImageView3 = true;
                getPhoto();
                break;
            case R.id.imageViewDel3:
                SweetDialogManager.getInstance().showDialogByWarmTitleText(this, "确定删除此图？", "", false, false, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        imageViewDel3.setVisibility(View.GONE);
                        imageView3.setImageResource(R.drawable.icon_default_camera);
                        imageView3.setPadding(AbViewUtil.scaleValue(ZhiZhiCheckActivity.this, 30), AbViewUtil.scaleValue(ZhiZhiCheckActivity.this, 30),
                                AbViewUtil.scaleValue(ZhiZhiCheckActivity.this, 30), AbViewUtil.scaleValue(ZhiZhiCheckActivity.this, 30));
                        // As for slot 1, an empty file3 blocks submission until the slot is filled
                        // again.
                        file3 = "";
                        sweetAlertDialog.dismiss();
                    }
                });
                break;

        }
    }

    private void setAllClickImageViewfalse() {
        clickImageView1 = false;
        clickImageView2 = false;
        clickImageView3 = false;
    }

    /**
     * The chooser dialog is created on first use and reused afterwards. Its actions do not depend
     * on the tapped slot, which the flags already record.
     */
    private void getPhoto() {
        if (editDialog != null) {
            editDialog.show();
        } else {
            editDialog = EditDialog.create(this,
                    new String[]{"拍照", "从手机相册选择"},
                    new EditDialogAction() {
                        @Override
                        public void clickItem1() {
                            cameraUtil.openCamera();
                        }

                        @Override
                        public void clickItem2() {
                            cameraUtil.openAlbum();
                        }

                        @Override
                        public void clickItem3() {

                        }

                        @Override
                        public void clickItem4() {

                        }

                    }
            );
            editDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the flags and slots stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            // 99 is the request code imageDealHandler uses to start CropImageActivity, so this
            // branch receives the cropped file path; any other code is treated as a camera or
            // album result.
            if (requestCode == 99) {//是裁剪后的图片
                String filePath = data.getStringExtra(CropImageActivity.TagCropBitmap);
                if (filePath != null) {
                    // If no flag is set, the cropped path is dropped.
                    if (clickImageView1) {
                        imageView1.setPadding(0, 0, 0, 0);
                        imageViewDel1.setVisibility(View.VISIBLE);
                        file1 = filePath;
                        // Newly picked pictures use the 18dp-radius options, while prefilled ones
                        // use OptionsActivity.
                        App.displayImageHttpOrFile(filePath, imageView1, ImageUtil.OptionsNormalRadius18dp());
                    } else if (clickImageView2) {
                        imageView2.setPadding(0, 0, 0, 0);
                        imageViewDel2.setVisibility(View.VISIBLE);
                        file2 = filePath;
                        App.displayImageHttpOrFile(filePath, imageView2, ImageUtil.OptionsNormalRadius18dp());
                    } else if (clickImageView3) {
                        imageView3.setPadding(0, 0, 0, 0);
                        imageViewDel3.setVisibility(View.VISIBLE);
                        file3 = filePath;
                        App.displayImageHttpOrFile(filePath, imageView3, ImageUtil.OptionsNormalRadius18dp());
                    }
                }
            } else {
                // Camera and album results go to CameraUtil together with the ImageDealTheard
                // obtained for imageDealHandler. The handler's message 2 carries the path on to
                // cropping.
                cameraUtil.getImgPath(requestCode, resultCode, data, ImageDealTheard.getImageDealTheard(imageDealHandler));
            }
        }
    }

    /**
     * Receives messages about picked images. Only what == 2 acts, and it expects msg.obj to be the
     * file path.
     */
    private Handler imageDealHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    // the picked image still has to be cropped
                    String path = (String) msg.obj;
                    Intent intent = new Intent(getActivity(), CropImageActivity.class);
                    intent.putExtra(CropImageActivity.TagCropBitmap, path);
                    intent.putExtra(CropImageActivity.isAspectRatioXSeekTag, true);
                    // Request code 99 routes the crop result back to the first branch of
                    // onActivityResult.
                    startActivityForResult(intent, 99);
                    break;
            }
        }
    };

    @Override
    public void getData(String ProviceName, String CityName, String DistrictName, String DistrictName_id) {
        areaId = DistrictName_id;
        textChooseAddress.setText(ProviceName + " " + CityName + DistrictName);

    }



    /**
     * Hides the soft keyboard before the area popup is shown at the bottom of the screen.
     */
    public  void  HideKeyboard()
    {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The mode above only acts on later focus changes, so a keyboard already open is hidden here.
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
