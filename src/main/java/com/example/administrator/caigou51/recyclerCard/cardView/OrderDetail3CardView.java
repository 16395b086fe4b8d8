/*
 * Fills the summary section of an order detail screen (payment name, amounts and order time) from
 * the card's OrderDetailBean. It then sets up two action buttons, a red one and a grey one, whose
 * label, background and click listener depend on the order's status code. The clicks lead to
 * PayMoneyActivity, a cancel confirmation that calls OrderListItemCardView.taskCancelOrder, a
 * WebHtmlActivity tracking page, CheckOrderActivity for repurchase, or the activity's chat. The
 * helpers getCheckIDS and getCheckNumberS read the card saved by build, so they only work after
 * build has run.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.CheckOrderActivity;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.activity.PayMoneyActivity;
import com.example.administrator.caigou51.activity.WebHtmlActivity;
import com.example.administrator.caigou51.bean.OrderDetailBean;
import com.example.administrator.caigou51.bean.PayBean;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.OrderDetail3Card;
import com.example.administrator.caigou51.widget.dialog.SweetDialogManager;

public class OrderDetail3CardView extends CardItemView<OrderDetail3Card> {
    /**
     * Each constructor stores the context here. It is used to start activities, and the click
     * handlers cast it to GBaseActivity, so the view must be hosted by a GBaseActivity or those
     * clicks throw ClassCastException.
     */
    private Context mContext;

    public OrderDetail3CardView(Context context) {
        super(context);
        this.mContext=context;
    }

    public OrderDetail3CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
    }

    public OrderDetail3CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
    }

    private TextView textViewPayType;
    private TextView textViewGoodsJinE;
    private TextView textViewYouHuiJinE;
    private TextView textViewDingDan;
    private TextView textViewOrderTime;
    private RelativeLayout linearLayout5;
    private TextView textViewPayMoneyRed;
    private TextView textViewBuyAgainGrey;

    /**
     * Saved by build so getCheckIDS and getCheckNumberS can read the goods list when a repurchase
     * click happens.
     */
    OrderDetail3Card card;

    @Override
    public void build(final OrderDetail3Card card) {
        super.build(card);
        this.card = card;
        // The views are looked up again on every build. The layout must contain all eight ids, or
        // the setText and setVisibility calls below throw NullPointerException.
        textViewPayType = (TextView) findViewById(R.id.textViewPayType);
        textViewGoodsJinE = (TextView) findViewById(R.id.textViewGoodsJinE);
        textViewYouHuiJinE = (TextView) findViewById(R.id.textViewYouHuiJinE);
        textViewDingDan = (TextView) findViewById(R.id.textViewDingDan);
        textViewOrderTime = (TextView) findViewById(R.id.textViewOrderTime);
        linearLayout5 = (RelativeLayout) findViewById(R.id.linearLayout5);
        textViewPayMoneyRed = (TextView) findViewById(R.id.textViewPayMoneyRed);
        textViewBuyAgainGrey = (TextView) findViewById(R.id.textViewBuyAgainGrey);
        // The "" + prefix turns the value into a String before display, so a null field shows as
        // the text "null" instead of failing.
        textViewPayType.setText("" + card.getOrderDetailBean().getPay_name());
        textViewGoodsJinE.setText("" + card.getOrderDetailBean().getTotal_amount());
        textViewYouHuiJinE.setText(card.getOrderDetailBean().getDiscount_amount());
        textViewDingDan.setText("" + card.getOrderDetailBean().getPay_amount());
        // The order time is shown after a fixed label and two spaces.
        textViewOrderTime.setText("下单时间:  " + card.getOrderDetailBean().getAddtime());

        // getStatus() must not be null, since equals is called on it. The codes "1", "2", "3",
        // "4", "8"/"9" and "23" each get their own button setup. Any other value leaves both
        // buttons with whatever visibility, text and listeners they already had, because nothing
        // here resets them. OrderTypeCardView labels "1" as awaiting payment.
        if (card.getOrderDetailBean().getStatus().equals("1")) {
            textViewPayMoneyRed.setVisibility(View.VISIBLE);
            textViewPayMoneyRed.setBackgroundResource(R.drawable.shape_radian_red);
            textViewPayMoneyRed.setText("去支付");
            // Pay wraps the order id and the pay amount, converted to a String, in a new PayBean
            // and passes it to PayMoneyActivity under TagPayBean.
            textViewPayMoneyRed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayBean payBean = new PayBean();
                    payBean.setOrder_id(card.getOrderDetailBean().getOrder_id());
                    payBean.setPay_amount("" + card.getOrderDetailBean().getPay_amount());
                    Intent intent = new Intent(mContext, PayMoneyActivity.class);
                    intent.putExtra(PayMoneyActivity.TagPayBean, payBean);
                    mContext.startActivity(intent);
                }
            });
            textViewBuyAgainGrey.setVisibility(View.VISIBLE);
            textViewBuyAgainGrey.setText("取消订单");
            textViewBuyAgainGrey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first listener only closes the dialog. The second closes it and then
                    // calls taskCancelOrder with false, the activity and this order's id, so the
                    // dialog is gone before the cancellation request starts.
                    SweetDialogManager.getInstance().showDialogByWarmTitleText(((GBaseActivity) mContext), "确认要取消订单吗?", "", false, false, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            OrderListItemCardView.taskCancelOrder(false, (GBaseActivity) mContext, card.getOrderDetailBean().getOrder_id());
                        }
                    });
                }
            });
        } else if (card.getOrderDetailBean().getStatus().equals("2")) {
            // Status "2" hides the red button with GONE so it takes no space and only the cancel
            // button remains. The cancel flow is the same as for status "1".
            textViewPayMoneyRed.setVisibility(View.GONE);
            textViewBuyAgainGrey.setVisibility(View.VISIBLE);
            textViewBuyAgainGrey.setText("取消订单");
            textViewBuyAgainGrey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SweetDialogManager.getInstance().showDialogByWarmTitleText(((GBaseActivity) mContext), "确认要取消订单吗?", "", false, false, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            OrderListItemCardView.taskCancelOrder(false, (GBaseActivity) mContext, card.getOrderDetailBean().getOrder_id());
                        }
                    });
                }
            });
        } else if (card.getOrderDetailBean().getStatus().equals("3")) {
            // Status "3" turns the red button green and opens a WebHtmlActivity titled for
            // shipment tracking. Its URL comes from Constant.getHtml5UrlFotParameter, given a
            // fixed base plus the order's express type and express number.
            textViewPayMoneyRed.setVisibility(View.VISIBLE);
            textViewPayMoneyRed.setBackgroundResource(R.drawable.shape_radian_green);
            textViewPayMoneyRed.setText("查看物流");
            textViewPayMoneyRed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebHtmlActivity.class);
                    intent.putExtra("Title", "物流详情");
                    intent.putExtra("WebUrl", Constant.getHtml5UrlFotParameter("http://m.kuaidi100.com/index_all.html?", card.getOrderDetailBean().getExpress_type(), card.getOrderDetailBean().getExpress_number()));
                    mContext.startActivity(intent);
                }
            });
            textViewBuyAgainGrey.setVisibility(View.VISIBLE);
            textViewBuyAgainGrey.setText("咨询药师");
            // The grey button opens the chat through GoToChat on the hosting GBaseActivity.
            textViewBuyAgainGrey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GBaseActivity) mContext).GoToChat();
                }
            });
        } else if (card.getOrderDetailBean().getStatus().equals("4")) {
            // Status "4" offers repurchase. CheckOrderActivity receives the goods' item ids and
            // quantities as two comma-separated strings, plus TagTypeBugAgain under TagType.
            textViewPayMoneyRed.setVisibility(View.VISIBLE);
            textViewPayMoneyRed.setBackgroundResource(R.drawable.shape_radian_green);
            textViewPayMoneyRed.setText("再次购买");
            textViewPayMoneyRed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, CheckOrderActivity.class);
                    intent.putExtra(CheckOrderActivity.TagItemIDS, getCheckIDS());
                    intent.putExtra(CheckOrderActivity.TagNumber, getCheckNumberS());
                    intent.putExtra(CheckOrderActivity.TagType, CheckOrderActivity.TagTypeBugAgain);
                    mContext.startActivity(intent);
                }
            });
            textViewBuyAgainGrey.setVisibility(View.VISIBLE);
            textViewBuyAgainGrey.setText("咨询药师");
            textViewBuyAgainGrey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GBaseActivity) mContext).GoToChat();
                }
            });
        } else if (card.getOrderDetailBean().getStatus().equals("8") ||
                card.getOrderDetailBean().getStatus().equals("9")) {
            // Statuses "8" and "9" get the same buttons and behaviour as "4". Only the order of
            // the setText and setOnClickListener calls differs, which does not change the result.
            textViewPayMoneyRed.setVisibility(View.VISIBLE);
            textViewPayMoneyRed.setBackgroundResource(R.drawable.shape_radian_green);
            textViewPayMoneyRed.setText("再次购买");
            textViewBuyAgainGrey.setVisibility(View.VISIBLE);
            textViewBuyAgainGrey.setText("咨询药师");
            textViewPayMoneyRed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CheckOrderActivity.class);
                    intent.putExtra(CheckOrderActivity.TagItemIDS, getCheckIDS());
                    intent.putExtra(CheckOrderActivity.TagNumber, getCheckNumberS());
                    intent.putExtra(CheckOrderActivity.TagType, CheckOrderActivity.TagTypeBugAgain);
                    mContext.startActivity(intent);
                }
            });
            textViewBuyAgainGrey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GBaseActivity) mContext).GoToChat();
                }
            });
        } else if (card.getOrderDetailBean().getStatus().equals("23")) {
            // Status "23" gets the same setup as status "2": the red button is hidden and only the
            // cancel button is offered.
            textViewPayMoneyRed.setVisibility(View.GONE);
            textViewBuyAgainGrey.setVisibility(View.VISIBLE);
            textViewBuyAgainGrey.setText("取消订单");
            textViewBuyAgainGrey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SweetDialogManager.getInstance().showDialogByWarmTitleText(((GBaseActivity) mContext), "确认要取消订单吗?", "", false, false, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            OrderListItemCardView.taskCancelOrder(false, (GBaseActivity) mContext, card.getOrderDetailBean().getOrder_id());
                        }
                    });
                }
            });
        }


    }

    /**
     * Joins the itemid of every goods entry with commas and then trims the trailing comma. For
     * example, items 12 and 34 build "12,34," and return "12,34", while an empty goods list
     * returns "". The goods list itself must not be null.
     */
    private String getCheckIDS() {
        String s = "";
        for (int i = 0; i < card.getOrderDetailBean().getGoods().size(); i++) {
            OrderDetailBean.GoodsEntity goodsBean = card.getOrderDetailBean().getGoods().get(i);
            s = s + goodsBean.getItemid() + ",";
        }
        // This check guards the substring: with no goods s is "", and substring(0, -1) would
        // throw.
        if (!TextUtils.isEmpty(s)) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * Walks the same list in the same order as getCheckIDS, so the nth quantity belongs to the nth
     * item id. For example, quantities 2 and 5 give "2,5".
     */
    private String getCheckNumberS() {
        String s = "";
        for (int i = 0; i < card.getOrderDetailBean().getGoods().size(); i++) {
            OrderDetailBean.GoodsEntity goodsBean = card.getOrderDetailBean().getGoods().get(i);
            s = s + goodsBean.getNumber() + ",";
        }
        if (!TextUtils.isEmpty(s)) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
