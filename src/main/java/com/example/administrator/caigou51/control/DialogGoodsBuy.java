/*
 * A purchase dialog for one goods item that lets the user choose a quantity, then either add it to
 * the cart or go straight to order checkout. The three-argument constructor builds the whole view
 * through setCustomDialog. The quantity lives in goodsCount and is kept between 1 and the item's
 * stock by a text watcher on the count field and by the plus and minus buttons. Each change is
 * routed through compluteTotal, which repaints the total and the button colours. The static
 * TaskAddCar posts the cart request, and on success TaskRefreshSaveShopCarData reloads the cart
 * into the list shared through App and announces the change on EventBus.
 */
package com.example.administrator.caigou51.control;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.util.AbViewUtil;
import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.EventBusClass.UpdateShopCarFragment;
import com.example.administrator.caigou51.EventBusClass.UpdateShopCarRedCount;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.CheckOrderActivity;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.activity.LoginActivity;
import com.example.administrator.caigou51.activity.StoreManagerActivity;
import com.example.administrator.caigou51.bean.GoodsDetailBean;
import com.example.administrator.caigou51.bean.ShopCarBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;
import com.example.administrator.caigou51.util.ImageUtil;
import com.example.administrator.caigou51.util.MyMathUtial;
import com.example.administrator.caigou51.util.ToastUtil;
import com.example.administrator.caigou51.widget.dialog.SweetDialogManager;
import com.example.administrator.caigou51.widget.labelListView.BaseLabelListView;
import com.example.administrator.caigou51.widget.labelListView.GameLabel;
import com.example.administrator.caigou51.widget.labelListView.IOnItemClickListener;
import com.example.administrator.caigou51.widget.labelListView.LabelListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DialogGoodsBuy extends Dialog implements View.OnClickListener {

    private RelativeLayout relativeLayoutTitle;
    private TextView textViewKuCun, textViewAdd, textViewTotalCount, textViewIconMoney, textViewTotal, textViewPrice;
    private ImageView imageViewGoods;
    private TextView textViewName;
    private EditText editTextCount;
    private View viewReduce;
    private LabelListView label_list_view_guige;
    private ImageView imageViewClose;
    private LinearLayout linearLayoutJoin, linearLayoutBuy, textViewReduce;
    /**
     * Compared only against BuyNowTag; any other value, including AddCar, gives the add-to-cart
     * layout.
     */
    public int currentTag=0;
    /**
     * Current quantity; the watcher and both buttons keep it within 1 to the parsed stock amount.
     */
    private int goodsCount=1;
    public  static  final int AddCar=88;
    public static  final  int BuyNowTag=99;

    private Context context;

    /**
     * Supplies every value the dialog shows and sends: title, price fields, stock amount, images,
     * spec and item id. Its amount must parse as an int, because the stock checks call
     * Integer.parseInt on it.
     */
    GoodsDetailBean goodsDetailBean;


    /**
     * Only sets the theme and context; it does not build the content view, so the view fields stay
     * unassigned with this constructor.
     */
    public DialogGoodsBuy(Context context, int theme) {
        super(context, theme);
        this.context = context;

    }
    /**
     * Builds the content immediately, so goodsDetailBean and currentTag must be assigned before
     * setCustomDialog runs.
     */
    public DialogGoodsBuy(Context context, GoodsDetailBean goodsDetailBean, int tag) {
        super(context, R.style.dialogBuyGoods);
        currentTag=tag;
        this.context = context;
        this.goodsDetailBean=goodsDetailBean;
        setCustomDialog();
    }
    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // The static flag that setCustomDialog sets to true is reset here, at the moment a dismiss
        // listener is registered.
        BaseLabelListView.isDialog=false;
        super.setOnDismissListener(listener);
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_goods_buy, null);
        AbViewUtil.scaleContentView((ViewGroup) mView);
        BaseLabelListView.isDialog=true;

        relativeLayoutTitle=(RelativeLayout)mView.findViewById(R.id.relativeLayoutTitle);
        textViewName=(TextView)mView.findViewById(R.id.textViewName);
        textViewTotalCount=(TextView)mView.findViewById(R.id.textViewTotalCount);
        viewReduce=mView.findViewById(R.id.viewReduce);
        textViewTotal=(TextView)mView.findViewById(R.id.textViewTotal);
        textViewPrice=(TextView)mView.findViewById(R.id.textViewPrice);
        editTextCount=(EditText)mView.findViewById(R.id.editTextCount);
        // This initial "1" is set before the watcher is attached, so it triggers no recalculation.
        editTextCount.setText("1");
        editTextCount.setSelection(editTextCount.getText().toString().length());
        editTextCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                 try{
                     // An empty or non-numeric field throws here and is handled by the catch, so
                     // clearing the field puts "1" back at once.
                     int number=Integer.parseInt(editTextCount.getText().toString());
                     goodsCount=number;
                     // Stock arrives as a string. Typing more than stock (e.g. 50 with stock 30)
                     // rewrites the field to 30; typing 0 or less rewrites it to 1.
                     int kucun=Integer.parseInt(goodsDetailBean.getAmount());
                     if(number>kucun){
                         goodsCount=kucun;
                         // Calling setText inside onTextChanged fires this watcher again with the
                         // corrected value. That value is now in range, so the second pass only
                         // recomputes the total and does not recurse further.
                         editTextCount.setText(""+goodsCount);
                     }else if(number<1){
                         goodsCount=1;
                         editTextCount.setText("1");
                     }
                     compluteTotal(goodsCount);
                 }catch (Exception e){
                     goodsCount=1;
                     editTextCount.setText("1");
                     compluteTotal(goodsCount);
                 }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        textViewIconMoney=(TextView)mView.findViewById(R.id.textViewIconMoney);
        imageViewClose=(ImageView) mView.findViewById(R.id.imageViewClose);
        imageViewGoods=(ImageView) mView.findViewById(R.id.imageViewGoods);
        label_list_view_guige=(LabelListView) mView.findViewById(R.id.label_list_view_guige);
        textViewKuCun=(TextView) mView.findViewById(R.id.textViewKuCun);
        textViewReduce=(LinearLayout) mView.findViewById(R.id.textViewReduce);
        textViewReduce.setOnClickListener(this);
        textViewAdd=(TextView)mView.findViewById(R.id.textViewAdd);
        textViewAdd.setOnClickListener(this);


        linearLayoutJoin=(LinearLayout)mView.findViewById(R.id.linearLayoutJoin);
        linearLayoutJoin.setOnClickListener(this);
        linearLayoutBuy=(LinearLayout)mView.findViewById(R.id.linearLayoutBuy);

        imageViewClose.setOnClickListener(this);
        linearLayoutBuy.setOnClickListener(this);

        textViewName.setText("已选 : "+goodsDetailBean.getTitle());
        // A promotion of "1" or "2" shows the promotion price, and anything else shows the ship
        // price. The price must be written before compluteTotal runs, because that method reads it
        // back from this TextView.
        if("0".equals(goodsDetailBean.getPromotion())){
            textViewPrice.setText(""+goodsDetailBean.getShip_price());
        }else if("1".equals(goodsDetailBean.getPromotion())){
            textViewPrice.setText(""+goodsDetailBean.getPromotion_price());
        }else  if("2".equals(goodsDetailBean.getPromotion())){
            textViewPrice.setText(""+goodsDetailBean.getPromotion_price());
        }else{
            textViewPrice.setText(""+goodsDetailBean.getShip_price());
        }

        textViewKuCun.setText("库存: "+goodsDetailBean.getAmount());

        // The first image is loaded only when the list exists, is non-empty and its first entry is
        // non-empty.
        if(goodsDetailBean.getImages()!=null&&!goodsDetailBean.getImages().isEmpty()&&!TextUtils.isEmpty(goodsDetailBean.getImages().get(0))){
            App.displayImageHttpOrFile(goodsDetailBean.getImages().get(0),imageViewGoods, ImageUtil.OptionsActivity());
        }


        // The spec list always holds one label, built from the product spec, with hex colour
        // strings for text, fill and stroke.
        ArrayList<GameLabel> labelListGuige=new ArrayList<>();

        GameLabel label=new GameLabel();
        label.name=goodsDetailBean.getProduct_spec();
        label.textColor="78828b";
        label.backgroudColor="f7f9f8";
        label.strokeColor="f5f5f5";

        labelListGuige.add(label);

        label_list_view_guige.setData(labelListGuige);
        label_list_view_guige.setIOnItemClickListener(new IOnItemClickListener() {
            @Override
            public void onClick(String name, int position) {
                // Every label is first reset to a grey background with grey text, so that only the
                // tapped one stays highlighted.
                for(int i=0;i<label_list_view_guige.getTextViewList().size();i++){
                    TextView textView=label_list_view_guige.getTextViewList().get(i);
                    textView.setBackgroundDrawable(getDrawblRadius20(R.color.color_f5f5f5));
                    textView.setTextColor(context.getResources().getColor(R.color.color_666666));


                }
                // The tapped label gets a green rounded background and white text.
                TextView textView=label_list_view_guige.getTextViewList().get(position);
                textView.setBackgroundDrawable(getDrawblRadius20(R.color.color_1ca146));
                textView.setTextColor(context.getResources().getColor(R.color.white));

            }
        });

        super.setContentView(mView);
        // Buy-now mode hides the join-cart button, and other modes hide the buy button. Both
        // branches start the total at a count of 1, because goodsCount has not changed yet.
        if(currentTag==BuyNowTag){
            linearLayoutJoin.setVisibility(View.GONE);
            compluteTotal(1);
        }else{
            linearLayoutBuy.setVisibility(View.GONE);
            compluteTotal(goodsCount);
        }
    }
    /**
     * Builds a solid drawable in the given colour resource with 20dp corners converted to pixels.
     */
    private GradientDrawable getDrawblRadius20(int color){
        GradientDrawable mGradientDrawable=new GradientDrawable();
        mGradientDrawable.setColor(context.getResources().getColor(color));
        mGradientDrawable.setCornerRadius(dip2px(20));
        return  mGradientDrawable;
    }

    /**
     * Rounds dp to the nearest pixel. For example, 20dp at density 2.0 gives 20*2+0.5 = 40.5,
     * which truncates to 40.
     */
    private int dip2px(float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
    /**
     * Writes the count and count times the displayed price. For example, 3 at price 12.5 passes
     * 37.5 to MyMathUtial.saveTwoXiaoShu. Parsing the price text throws if the label does not hold
     * a plain number.
     */
    private void compluteTotal(int count){
        textViewTotalCount.setText(""+count);
        textViewTotal.setText(MyMathUtial.saveTwoXiaoShu(count*Float.parseFloat(textViewPrice.getText().toString())));

        // The minus control is greyed at the minimum of 1 and darker above it.
        if(count==1){
            viewReduce.setBackgroundColor(context.getResources().getColor(R.color.color_d4d4d4));
        }else{
            viewReduce.setBackgroundColor(context.getResources().getColor(R.color.color_78828b));
        }

        int kucun=Integer.parseInt(goodsDetailBean.getAmount());
        // The plus text turns grey once count reaches stock. For example, with stock 5 it is grey
        // at 5 and dark at 4.
        if(kucun>count){
            textViewAdd.setTextColor(context.getResources().getColor(R.color.color_78828b));
        }else{
            textViewAdd.setTextColor(context.getResources().getColor(R.color.color_d4d4d4));
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageViewClose:
                this.dismiss();
                break;
            case R.id.textViewAdd:
                // Incrementing is refused once goodsCount equals stock. The setText below also
                // fires the watcher, which recomputes the total as well.
                int kucun=Integer.parseInt(goodsDetailBean.getAmount());
                if(kucun>goodsCount){
                    goodsCount++;
                    editTextCount.setText(""+goodsCount);
                    compluteTotal(goodsCount);
                }else{
                    ToastUtil.showToast("库存不够");
                }

                break;
            case R.id.textViewReduce:
                // 1 is the lower bound, and a tap at 1 only shows a toast.
                if(goodsCount>1){
                    goodsCount--;
                    editTextCount.setText(""+goodsCount);
                    compluteTotal(goodsCount);
                }else{
                    ToastUtil.showToast("不能再减了");
                }
                break;
            case  R.id.linearLayoutJoin:
                 // Casts context to GBaseActivity, so the dialog must be created from such an
                 // activity for the join button to work. The dialog is passed in so that a
                 // successful add can dismiss it.
                 TaskAddCar(""+goodsCount,DialogGoodsBuy.this,(GBaseActivity)context,goodsDetailBean.getItemid(),true);
                break;
            case R.id.linearLayoutBuy:
                // Checkout receives the item id, the buy-now type and the count as a string. The
                // dialog closes right after the activity starts.
                Intent intent=new Intent(context,CheckOrderActivity.class);
                intent.putExtra(CheckOrderActivity.TagItemIDS,goodsDetailBean.getItemid());
                intent.putExtra(CheckOrderActivity.TagType,CheckOrderActivity.TagTypeBuyNow);
                intent.putExtra(CheckOrderActivity.TagNumber,""+goodsCount);
                context.startActivity(intent);
                this.dismiss();
                break;
        }
    }
    /**
     * Sends a logged-out user to login and an unverified user (is_verified != 1) to the store
     * page; the cart request is sent only for a verified user. dialog may be null when called from
     * outside a dialog.
     */
    public static void TaskAddCar(String count,final  DialogGoodsBuy dialog, final GBaseActivity activity,String itemID, final boolean isSweetDialog){
        if (App.getUserBean()==null){
            Intent intent=new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
       else if(App.getUserBean()!=null&&App.getUserBean().getIs_verified()!=1){
            Intent intent =new Intent(activity, StoreManagerActivity.class);
            activity.startActivity(intent);
        }else{
            // The add-to-cart parameters are the action, user id, session id, item id and count.
            // An empty onFail means a failed request leaves any dialog open and shows nothing.
            RequestServerManager.getInstanceDIY().handleMethodDIY(activity, null, false, null, Constant.getRootUrl()+"app=cart&act=add_to_cart", "app=cart&act=add_to_cart",
                    RequestServerManager.getInstanceDIY().getRequestParams("app=cart&act=add_to_cart",App.getUserBean().getUserid(),App.getUserBean().getSession_id(),itemID,count), BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            // The cart list is reloaded before the dialog closes. isloadmore=false
                            // is passed through to the request manager.
                            TaskRefreshSaveShopCarData(false);
                            if(dialog!=null){
                                dialog.dismiss();
                            }
                            // The success dialog appears only when the caller asks for it; its
                            // single button just closes it.
                            if(isSweetDialog){
                                SweetDialogManager.getInstance().showDialogBySuccessTitleText(activity, "操作成功", "", false, false, new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                });
                            }

                        }

                        @Override
                        public void onFail(int type, String errorMsg, String json) {

                        }
                    });
        }
    }
    /**
     * Dereferences App.getUserBean() directly, so it must only run for a logged-in user, as
     * TaskAddCar ensures when it calls it on success.
     */
    public static void TaskRefreshSaveShopCarData(boolean isloadmore){
        RequestServerManager.getInstanceDIY().handleMethodDIY(null, null, isloadmore, null, Constant.getRootUrl()+"app=cart&act=cart_list", "app=cart&act=cart_list",
                RequestServerManager.getInstanceDIY().getRequestParams("app=cart&act=cart_list",App.getUserBean().getUserid(),App.getUserBean().getSession_id()), BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // The response data is read as a JSON array of ShopCarBean.
                        List<ShopCarBean> shopCarBeanList= JSON.parseArray(result.getData().toString(),ShopCarBean.class);
                        // The shared list is cleared and refilled in place rather than replaced,
                        // so any code holding that list object sees the new contents.
                        App.getShopCarList().clear();
                        App.getShopCarList().addAll(shopCarBeanList);
                        App.saveShopCarList(shopCarBeanList);
                        // Both events are posted after the list is updated and saved, so
                        // subscribers that react to them read the fresh cart.
                        EventBus.getDefault().post(new UpdateShopCarRedCount());
                        EventBus.getDefault().post(new UpdateShopCarFragment());
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {

                    }
                });
    }


}
