/*
 * Shows one order as a card in a list and links its two action buttons to paying, cancelling,
 * tracking, reordering or chatting, depending on the order's status string. build looks up the
 * child views and fills the shared time, item-count and amount texts. It then sends each status to
 * one showView method, which sets the status label, the two buttons' text, background, visibility
 * and horizontal anchor, attaches click listeners, and calls showViewMoreGoods to draw either a
 * single product with its name or up to five thumbnails. The bound card is kept in a field, so the
 * click handlers and the id and quantity joiners all read the same order. Cancelling goes through
 * the static taskCancelOrder, which on success posts a refresh event on the EventBus.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.administrator.caigou51.EventBusClass.RefreshOrderListActivity;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.CheckOrderActivity;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.activity.OrderDetailActivity;
import com.example.administrator.caigou51.activity.PayMoneyActivity;
import com.example.administrator.caigou51.activity.WebHtmlActivity;
import com.example.administrator.caigou51.bean.OrderInfoBean;
import com.example.administrator.caigou51.bean.PayBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.OrderListItemCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;
import com.example.administrator.caigou51.util.ImageUtil;
import com.example.administrator.caigou51.util.ToastUtil;
import com.example.administrator.caigou51.widget.dialog.SweetDialogManager;

import de.greenrobot.event.EventBus;

/**
 * List card view for one OrderListItemCard; it is also its own click listener, so a tap anywhere
 * on the card that no child button handles opens the order's detail screen.
 */
public class OrderListItemCardView extends CardItemView<OrderListItemCard> implements View.OnClickListener {

    private LinearLayout linearLayoutFiveGoods, linearLayoutOneGoods, linearLayoutMoreGoods;
    private ImageView imageViewOneGoods;
    private TextView imageViewOneGoodsName, textViewWaitStatus, textViewOrderTime;
    private ImageView imageViewDel, imageViewFinish;
    private ImageView imageView_more1, imageView_more2, imageView_more3, imageView_more4, imageView_more5;
    private TextView textViewMoney, textViewIconMoney, textViewCount, textViewPayMoneyRed, textViewBuyAgainGrey;
    /**
     * The context is cast to GBaseActivity for the cancel dialog, the cancel request and the chat
     * shortcut, so this view must be inflated inside a GBaseActivity for those buttons to work.
     */
    private Context mContext;
    /**
     * Set in build and read later by onClick, getCheckIDS and getCheckNumberS, so those methods
     * depend on build having run first.
     */
    private OrderListItemCard orderListItemCard;

    /**
     * Each constructor keeps the context so the click handlers can start activities from it; the
     * views themselves are looked up only later, in build.
     */
    public OrderListItemCardView(Context context) {
        super(context);
        mContext = context;
    }

    public OrderListItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public OrderListItemCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public void build(OrderListItemCard card) {
        // Looks up every child view again on each call, then renders the card; the status branch
        // picked below decides which buttons appear and what they do.
        super.build(card);
        orderListItemCard = card;
        textViewWaitStatus = (TextView) findViewById(R.id.textViewWaitStatus);
        textViewOrderTime = (TextView) findViewById(R.id.textViewOrderTime);
        imageViewDel = (ImageView) findViewById(R.id.imageViewDel);
        linearLayoutFiveGoods = (LinearLayout) findViewById(R.id.linearLayoutFiveGoods);
        linearLayoutOneGoods = (LinearLayout) findViewById(R.id.linearLayoutOneGoods);
        linearLayoutMoreGoods = (LinearLayout) findViewById(R.id.linearLayoutMoreGoods);
        imageViewOneGoods = (ImageView) findViewById(R.id.imageViewOneGoods);
        imageViewOneGoodsName = (TextView) findViewById(R.id.imageViewOneGoodsName);
        imageView_more1 = (ImageView) findViewById(R.id.imageView_more1);
        imageView_more2 = (ImageView) findViewById(R.id.imageView_more2);
        imageView_more3 = (ImageView) findViewById(R.id.imageView_more3);
        imageView_more4 = (ImageView) findViewById(R.id.imageView_more4);
        imageView_more5 = (ImageView) findViewById(R.id.imageView_more5);
        textViewMoney = (TextView) findViewById(R.id.textViewMoney);
        textViewIconMoney = (TextView) findViewById(R.id.textViewIconMoney);
        textViewCount = (TextView) findViewById(R.id.textViewCount);
        textViewPayMoneyRed = (TextView) findViewById(R.id.textViewPayMoneyRed);
        textViewBuyAgainGrey = (TextView) findViewById(R.id.textViewBuyAgainGrey);
        imageViewFinish = (ImageView) findViewById(R.id.imageViewFinish);
        // The time shown is the order's update time, placed after a fixed "order time" label.
        textViewOrderTime.setText("下单时间:" + card.getOrderInfoBean().getUpdatetime());
        // The count is the number of goods entries, not the sum of their quantities: two entries
        // with quantity 3 each show 2.
        textViewCount.setText("共" + card.getOrderInfoBean().getGoods().size() + "件商品 实际付款：");
        // Concatenating with an empty string turns the pay amount into text, whatever numeric or
        // string type the bean returns.
        textViewMoney.setText("" + card.getOrderInfoBean().getPay_amount());
        // Status codes map to layouts: "1" awaiting payment, "2" and "23" shipping out, "3"
        // shipped, "4" completed, "8" and "9" closed; any other code leaves the status views and
        // buttons as the layout or an earlier build left them.
        if (card.getOrderInfoBean().getStatus().equals("1")) {
            showViewDfk(card);
        } else if (card.getOrderInfoBean().getStatus().equals("2")) {
            showViewDfh(card);
        } else if (card.getOrderInfoBean().getStatus().equals("3")) {
            showViewDsh(card);
        } else if (card.getOrderInfoBean().getStatus().equals("4")) {
            showViewYwc(card);
        } else if (card.getOrderInfoBean().getStatus().equals("8") || card.getOrderInfoBean().getStatus().equals("9")) {
            showViewYqx(card);
        } else if (card.getOrderInfoBean().getStatus().equals("23")) {
            showViewHDFK(card);
        }
        // Registers the whole card as clickable; the child buttons get their own listeners in the
        // showView methods.
        setOnClickListener(this);
    }

    /**
     * Picks between the single-product row and the thumbnail strip; this expects at least one
     * goods entry, because both paths read index 0.
     */
    private void showViewMoreGoods(OrderListItemCard card) {
        // With two or more entries the thumbnail strip is used and the single-product row is
        // removed from the layout (GONE).
        if (card.getOrderInfoBean().getGoods().size() > 1) {
            linearLayoutMoreGoods.setVisibility(View.VISIBLE);
            linearLayoutOneGoods.setVisibility(View.GONE);
            // The size checks run from largest to smallest, so with 7 entries this branch runs and
            // only the first five thumbnails are shown; entries past the fifth are not drawn.
            if (card.getOrderInfoBean().getGoods().size() > 4) {
                App.displayImageHttpOrFile(card.getOrderInfoBean().getGoods().get(0).getThumb(), imageView_more1, ImageUtil.OptionsActivity());
                App.displayImageHttpOrFile(card.getOrderInfoBean().getGoods().get(1).getThumb(), imageView_more2, ImageUtil.OptionsActivity());
                App.displayImageHttpOrFile(card.getOrderInfoBean().getGoods().get(2).getThumb(), imageView_more3, ImageUtil.OptionsActivity());
                App.displayImageHttpOrFile(card.getOrderInfoBean().getGoods().get(3).getThumb(), imageView_more4, ImageUtil.OptionsActivity());
                App.displayImageHttpOrFile(card.getOrderInfoBean().getGoods().get(4).getThumb(), imageView_more5, ImageUtil.OptionsActivity());
                imageView_more1.setVisibility(View.VISIBLE);
                imageView_more2.setVisibility(View.VISIBLE);
                imageView_more3.setVisibility(View.VISIBLE);
                imageView_more4.setVisibility(View.VISIBLE);
                imageView_more5.setVisibility(View.VISIBLE);
            } else if (card.getOrderInfoBean().getGoods().size() > 3) {
                App.displayImageHttpOrFile(card.getOrderInfoBean().getGoods().get(0).getThumb(), imageView_more1, ImageUtil.OptionsActivity());
                App.displayImageHttpOrFile(card.getOrderInfoBean().getGoods().get(1).getThumb(), imageView_more2, ImageUtil.OptionsActivity());
                App.displayImageHttpOrFile(card.getOrderInfoBean().getGoods().get(2).getThumb(), imageView_more3, ImageUtil.OptionsActivity());
                App.displayImageHttpOrFile(card.getOrderInfoBean().getGoods().get(3).getThumb(), imageView_more4, ImageUtil.OptionsActivity());
                imageView_more1.setVisibility(View.VISIBLE);
                imageView_more2.setVisibility(View.VISIBLE);
                imageView_more3.setVisibility(View.VISIBLE);
                imageView_more4.setVisibility(View.VISIBLE);
                imageView_more5.setVisibility(View.INVISIBLE);
            } else if (card.getOrderInfoBean().getGoods().size() > 2) {
                App.displayImageHttpOrFile(card.getOrderInfoBean().getGoods().get(0).getThumb(), imageView_more1, ImageUtil.OptionsActivity());
                App.displayImageHttpOrFile(card.getOrderInfoBean().getGoods().get(1).getThumb(), imageView_more2, ImageUtil.OptionsActivity());
                App.displayImageHttpOrFile(card.getOrderInfoBean().getGoods().get(2).getThumb(), imageView_more3, ImageUtil.OptionsActivity());
                imageView_more1.setVisibility(View.VISIBLE);
                imageView_more2.setVisibility(View.VISIBLE);
                imageView_more3.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the empty slots' space, so the filled
                // thumbnails stay at the same positions and size whatever the count.
                imageView_more4.setVisibility(View.INVISIBLE);
                imageView_more5.setVisibility(View.INVISIBLE);
            } else if (card.getOrderInfoBean().getGoods().size() > 1) {
                App.displayImageHttpOrFile(card.getOrderInfoBean().getGoods().get(0).getThumb(), imageView_more1, ImageUtil.OptionsActivity());
                App.displayImageHttpOrFile(card.getOrderInfoBean().getGoods().get(1).getThumb(), imageView_more2, ImageUtil.OptionsActivity());
                imageView_more1.setVisibility(View.VISIBLE);
                imageView_more2.setVisibility(View.VISIBLE);
                imageView_more3.setVisibility(View.INVISIBLE);
                imageView_more4.setVisibility(View.INVISIBLE);
                imageView_more5.setVisibility(View.INVISIBLE);
            }
        } else {
            // Single entry: only the one-product row is shown, with its thumbnail and a two-line
            // label of title and product spec.
            linearLayoutMoreGoods.setVisibility(View.GONE);
            linearLayoutOneGoods.setVisibility(View.VISIBLE);
            App.displayImageHttpOrFile(card.getOrderInfoBean().getGoods().get(0).getThumb(), imageViewOneGoods, ImageUtil.OptionsActivity());
            imageViewOneGoodsName.setText(card.getOrderInfoBean().getGoods().get(0).getTitle() + "\n" + card.getOrderInfoBean().getGoods().get(0).getProduct_spec());
        }
    }

    /**
     * Status "1", awaiting payment: red "pay" button plus a grey "cancel order" button to its
     * left. TargetApi is needed because RelativeLayout.LayoutParams.removeRule exists only from
     * API 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showViewDfk(OrderListItemCard card) {
        imageViewFinish.setVisibility(View.GONE);
        imageViewDel.setVisibility(View.GONE);
        textViewWaitStatus.setVisibility(View.VISIBLE);
        textViewWaitStatus.setText("等待付款");
        textViewWaitStatus.setTextColor(getResources().getColor(R.color.red));
        textViewPayMoneyRed.setVisibility(View.VISIBLE);
        textViewPayMoneyRed.setText("去支付");
        textViewPayMoneyRed.setBackgroundResource(R.drawable.shape_radian_red);
        textViewBuyAgainGrey.setVisibility(View.VISIBLE);
        textViewBuyAgainGrey.setText("取消订单");
        // The grey button's position depends on whether the pay button is visible: when it is, the
        // grey button sits to its left; removing ALIGN_PARENT_RIGHT first keeps only one
        // horizontal anchor if the params were set by another status.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textViewBuyAgainGrey.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.textViewPayMoneyRed);
        // Cancelling asks for confirmation first; the first dialog listener only closes the
        // dialog, and the second closes it and sends the cancel request.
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
                        // Uses the order id captured from the card passed to build; the list
                        // refreshes through the event posted by taskCancelOrder, not here.
                        taskCancelOrder(false, ((GBaseActivity) mContext), card.getOrderInfoBean().getOrder_id());
                    }
                });
            }
        });
        textViewPayMoneyRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment screen receives a PayBean with the order id and the amount as a
                // string, for example 12.5 becomes "12.5".
                PayBean payBean = new PayBean();
                payBean.setOrder_id(card.getOrderInfoBean().getOrder_id());
                payBean.setPay_amount("" + card.getOrderInfoBean().getPay_amount());
                Intent intent = new Intent(mContext, PayMoneyActivity.class);
                intent.putExtra(PayMoneyActivity.TagPayBean, payBean);
                mContext.startActivity(intent);
            }
        });
        // Goods are drawn last here; the order relative to the button setup does not matter,
        // because they touch separate views.
        showViewMoreGoods(card);
    }

    /**
     * Status "23": the same layout as status "2". The logistics button is GONE, so the grey cancel
     * button is anchored to the parent's right edge instead of to its left.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showViewHDFK(OrderListItemCard card) {
        imageViewFinish.setVisibility(View.GONE);
        imageViewDel.setVisibility(View.GONE);
        textViewWaitStatus.setVisibility(View.VISIBLE);
        textViewWaitStatus.setText("正在出货");
        textViewWaitStatus.setTextColor(getResources().getColor(R.color.red));
        // The background, text and listener are still set on the hidden button, so it needs only a
        // visibility change to act as a "view logistics" link.
        textViewPayMoneyRed.setVisibility(View.GONE);
        textViewPayMoneyRed.setBackgroundResource(R.drawable.shape_radian_green);
        textViewPayMoneyRed.setText("查看物流");
        textViewBuyAgainGrey.setVisibility(View.VISIBLE);
        textViewBuyAgainGrey.setText("取消订单");
        // Removing LEFT_OF matters: a RelativeLayout child that is left of a GONE sibling is
        // placed against that sibling's collapsed position instead of the right edge.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textViewBuyAgainGrey.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.LEFT_OF);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        showViewMoreGoods(card);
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
                        taskCancelOrder(false, ((GBaseActivity) mContext), card.getOrderInfoBean().getOrder_id());
                    }
                });
            }
        });
        textViewPayMoneyRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebHtmlActivity.class);
                intent.putExtra("Title", "物流详情");
                // The tracking page URL is built by Constant.getHtml5UrlFotParameter from a base
                // address plus the order's express type and express number.
                intent.putExtra("WebUrl", Constant.getHtml5UrlFotParameter("http://m.kuaidi100.com/index_all.html?", card.getOrderInfoBean().getExpress_type(), card.getOrderInfoBean().getExpress_number()));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Status "3", shipped: green "view logistics" button on the right and a grey "ask the
     * pharmacist" button to its left, which opens chat through the hosting activity.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showViewDsh(OrderListItemCard card) {
        imageViewFinish.setVisibility(View.GONE);
        imageViewDel.setVisibility(View.GONE);
        textViewWaitStatus.setVisibility(View.VISIBLE);
        textViewWaitStatus.setText("已发货");
        textViewWaitStatus.setTextColor(getResources().getColor(R.color.red));
        textViewPayMoneyRed.setVisibility(View.VISIBLE);
        textViewPayMoneyRed.setBackgroundResource(R.drawable.shape_radian_green);
        textViewPayMoneyRed.setText("查看物流");
        textViewBuyAgainGrey.setVisibility(View.VISIBLE);
        textViewBuyAgainGrey.setText("咨询药师");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textViewBuyAgainGrey.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.textViewPayMoneyRed);
        showViewMoreGoods(card);
        // Chat is opened through GBaseActivity.GoToChat, so here too the context must be a
        // GBaseActivity.
        textViewBuyAgainGrey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GBaseActivity) mContext).GoToChat();
            }
        });
        textViewPayMoneyRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebHtmlActivity.class);
                intent.putExtra("Title", "物流详情");
                intent.putExtra("WebUrl", Constant.getHtml5UrlFotParameter("http://m.kuaidi100.com/index_all.html?", card.getOrderInfoBean().getExpress_type(), card.getOrderInfoBean().getExpress_number()));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Status "2", shipping out: the label reads "shipping", the logistics button is hidden, and
     * the grey "cancel order" button moves to the right edge.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showViewDfh(OrderListItemCard card) {
        imageViewFinish.setVisibility(View.GONE);
        imageViewDel.setVisibility(View.GONE);
        textViewWaitStatus.setVisibility(View.VISIBLE);
        textViewWaitStatus.setText("正在出货");
        textViewWaitStatus.setTextColor(getResources().getColor(R.color.red));
        // Hidden even though it gets a logistics URL listener below, so a tap can reach that
        // listener only if the button is made visible.
        textViewPayMoneyRed.setVisibility(View.GONE);
        textViewPayMoneyRed.setBackgroundResource(R.drawable.shape_radian_green);
        textViewPayMoneyRed.setText("查看物流");
        textViewBuyAgainGrey.setVisibility(View.VISIBLE);
        textViewBuyAgainGrey.setText("取消订单");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textViewBuyAgainGrey.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.LEFT_OF);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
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
                        taskCancelOrder(false, ((GBaseActivity) mContext), card.getOrderInfoBean().getOrder_id());
                    }
                });
            }
        });
        textViewPayMoneyRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebHtmlActivity.class);
                intent.putExtra("Title", "物流详情");
                intent.putExtra("WebUrl", Constant.getHtml5UrlFotParameter("http://m.kuaidi100.com/index_all.html?", card.getOrderInfoBean().getExpress_type(), card.getOrderInfoBean().getExpress_number()));
                mContext.startActivity(intent);
            }
        });
        showViewMoreGoods(card);
    }

    /**
     * Layout for an order awaiting review: finish and delete icons are shown, the status label is
     * hidden, and the red button, labelled for review, starts the same reorder flow as the other
     * "buy again" buttons. No status branch in build calls it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showViewDpj(OrderListItemCard card) {
        imageViewFinish.setVisibility(View.VISIBLE);
        imageViewDel.setVisibility(View.VISIBLE);
        textViewWaitStatus.setVisibility(View.GONE);
        // The text colour is set even though the label is GONE in this layout.
        textViewWaitStatus.setTextColor(getResources().getColor(R.color.red));
        textViewPayMoneyRed.setVisibility(View.VISIBLE);
        textViewPayMoneyRed.setText("评价订单");
        textViewBuyAgainGrey.setVisibility(View.VISIBLE);
        textViewBuyAgainGrey.setText("再次购买");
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
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textViewBuyAgainGrey.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.textViewPayMoneyRed);
        showViewMoreGoods(card);
    }

    /**
     * Status "8" or "9", closed: a red "transaction closed" label, a green "buy again" button and
     * a grey "ask the pharmacist" button to its left.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showViewYqx(OrderListItemCard card) {
        imageViewFinish.setVisibility(View.GONE);
        imageViewDel.setVisibility(View.GONE);
        textViewWaitStatus.setVisibility(View.VISIBLE);
        textViewWaitStatus.setTextColor(getResources().getColor(R.color.red));
        textViewWaitStatus.setText("交易关闭");
        textViewPayMoneyRed.setVisibility(View.VISIBLE);
        textViewPayMoneyRed.setBackgroundResource(R.drawable.shape_radian_green);
        textViewPayMoneyRed.setText("再次购买");
        textViewBuyAgainGrey.setVisibility(View.VISIBLE);
        textViewBuyAgainGrey.setText("咨询药师");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textViewBuyAgainGrey.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.textViewPayMoneyRed);
        textViewBuyAgainGrey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GBaseActivity) mContext).GoToChat();
            }
        });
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
        showViewMoreGoods(card);
    }

    /**
     * Status "4", completed: the finish icon replaces the status label, with "buy again" and "ask
     * the pharmacist" buttons in the same places as the closed layout.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showViewYwc(OrderListItemCard card) {
        // The finish icon is shown only in this layout and in showViewDpj; every other status
        // branch hides it, so a reused view does not keep it.
        imageViewFinish.setVisibility(View.VISIBLE);
        imageViewDel.setVisibility(View.GONE);
        textViewWaitStatus.setVisibility(View.GONE);
        textViewPayMoneyRed.setVisibility(View.VISIBLE);
        textViewPayMoneyRed.setBackgroundResource(R.drawable.shape_radian_green);
        textViewPayMoneyRed.setText("再次购买");
        textViewBuyAgainGrey.setVisibility(View.VISIBLE);
        textViewBuyAgainGrey.setText("咨询药师");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textViewBuyAgainGrey.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.textViewPayMoneyRed);
        textViewBuyAgainGrey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GBaseActivity) mContext).GoToChat();
            }
        });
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
        showViewMoreGoods(card);
    }

    /**
     * Joins each entry's quantity with commas, in list order, so it lines up index by index with
     * getCheckIDS; for quantities 2 and 3 the loop builds "2,3," and the trim gives "2,3".
     */
    private String getCheckNumberS() {
        String numbers = "";
        for (int i = 0; i < orderListItemCard.getOrderInfoBean().getGoods().size(); i++) {
            OrderInfoBean.GoodsEntity goodsEntity = orderListItemCard.getOrderInfoBean().getGoods().get(i);
            numbers += goodsEntity.getNumber() + ",";
        }
        // The trailing comma is cut only when something was appended; an empty goods list gives ""
        // and skips the substring, which would otherwise get a negative end index.
        if (!TextUtils.isEmpty(numbers)) {
            numbers = numbers.substring(0, numbers.length() - 1);
        }
        return numbers;
    }

    /**
     * Joins each entry's item id with commas, in the same order as getCheckNumberS, for the
     * reorder screen; ids 11 and 12 give "11,12".
     */
    private String getCheckIDS() {
        String ids = "";
        for (int i = 0; i < orderListItemCard.getOrderInfoBean().getGoods().size(); i++) {
            OrderInfoBean.GoodsEntity goodsEntity = orderListItemCard.getOrderInfoBean().getGoods().get(i);
            ids += goodsEntity.getItemid() + ",";
        }
        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    /**
     * A tap on the card body outside the child buttons opens the order detail screen for the card
     * bound in the last build.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra(OrderDetailActivity.TagID, orderListItemCard.getOrderInfoBean().getOrder_id());
        mContext.startActivity(intent);
    }

    /**
     * Static, so the cancel request needs no card instance: it takes the host activity and the
     * order id, and sends the cancel action with the current user's id and session id from App.
     */
    public static void taskCancelOrder(boolean isloadmore, GBaseActivity gBaseActivity, String orderID) {
        // The action string appears both in the URL and as a separate argument, and it is also
        // passed to getRequestParams along with the user id, session id and order id.
        RequestServerManager.getInstanceDIY().handleMethodDIY(gBaseActivity, null, isloadmore, null, Constant.getRootUrl() + "app=order&act=order_cancel", "app=order&act=order_cancel",
                RequestServerManager.getInstanceDIY().getRequestParams("app=order&act=order_cancel", App.getUserBean().getUserid(), App.getUserBean().getSession_id(),
                        orderID), BaseResponse.class, new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // On success, subscribers of RefreshOrderListActivity reload the list,
                        // which then shows the order's new status; the toast confirms that the
                        // request succeeded.
                        EventBus.getDefault().post(new RefreshOrderListActivity());
                        ToastUtil.showToast("操作成功");
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {
                    }
                });
    }
}
