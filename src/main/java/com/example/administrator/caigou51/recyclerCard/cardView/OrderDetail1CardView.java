/*
 * Binds the header card of an order detail. It shows the order number, a status label mapped from
 * the status code, and the buyer's name, phone and address. A logistics row is shown only for
 * shipped or completed orders. Tapping that row opens WebHtmlActivity on a parcel-tracking page
 * built from the order's courier type and tracking number.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.WebHtmlActivity;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.OrderDetail1Card;

public class OrderDetail1CardView extends CardItemView<OrderDetail1Card> {

    private TextView textViewState,textViewName,textViewTel,textView_add,textViewID;
    /**
     * Despite its name, textViewWuLiuMore is looked up as an ImageView.
     */
    private ImageView imageViewLocation,textViewWuLiuMore;
    private RelativeLayout relativeLayoutAddress;

    private Context mContext ;

    /**
     * Held as a plain View because only its visibility and click listener are used.
     */
    private  View linearLayoutWuLiu;
    public OrderDetail1CardView(Context context) {
        super(context);
        mContext=context;
    }

    public OrderDetail1CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public OrderDetail1CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
    }




    @Override
    public void build(final OrderDetail1Card card) {
        super.build(card);
        textViewID = (TextView) findViewById(R.id.textViewID);
        textViewState= (TextView) findViewById(R.id.textViewState);
        textViewWuLiuMore=(ImageView) findViewById(R.id.textViewWuLiuMore);
        relativeLayoutAddress = (RelativeLayout) findViewById(R.id.relativeLayoutAddress);
        textViewName= (TextView) findViewById(R.id.textViewName);
        textViewTel= (TextView) findViewById(R.id.textViewTel);
        imageViewLocation= (ImageView) findViewById(R.id.imageViewLocation);
        textView_add= (TextView) findViewById(R.id.textView_add);


        linearLayoutWuLiu = findViewById(R.id.linearLayoutWuLiu);

        // The label "订单编号" (order number) is prefixed to the raw order id.
        textViewID.setText("订单编号:  "+card.getOrderDetailBean().getOrder_id());
        textViewState.setText(card.getOrderDetailBean().getStatus());


        //订单状态
        if( card.getOrderDetailBean().getStatus().equals("1")){
            textViewState.setText("等待付款");
            linearLayoutWuLiu.setVisibility(View.GONE);
        }else if( card.getOrderDetailBean().getStatus().equals("2")){
            textViewState.setText("正在出货");
            linearLayoutWuLiu.setVisibility(View.GONE);
        }else if( card.getOrderDetailBean().getStatus().equals("3")){
            textViewState.setText("已发货");
            linearLayoutWuLiu.setVisibility(View.VISIBLE);
        }else if( card.getOrderDetailBean().getStatus().equals("4")){
            textViewState.setText("已完成");
            linearLayoutWuLiu.setVisibility(View.VISIBLE);
        }else if( card.getOrderDetailBean().getStatus().equals("8")||card.getOrderDetailBean().getStatus().equals("9")){
            textViewState.setText("交易关闭");
            linearLayoutWuLiu.setVisibility(View.GONE);
        }else if( card.getOrderDetailBean().getStatus().equals("8")||card.getOrderDetailBean().getStatus().equals("9")){
            textViewState.setText("交易关闭");
            linearLayoutWuLiu.setVisibility(View.GONE);
        }else if( card.getOrderDetailBean().getStatus().equals("23")){
            textViewState.setText("正在出货");
            linearLayoutWuLiu.setVisibility(View.GONE);
        }else{
            textViewState.setText("正在出货");
            linearLayoutWuLiu.setVisibility(View.GONE);
        }



        textViewName.setText(card.getOrderDetailBean().getBuyer_name());
        textViewTel.setText(card.getOrderDetailBean().getBuyer_mobile());
        textView_add .setText(card.getOrderDetailBean().getBuyer_address());


        // The listener is attached whatever the status, but a GONE view receives no taps, so it
        // only fires for status "3" or "4".
        linearLayoutWuLiu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent=new Intent(mContext,WebHtmlActivity.class);
                // The page title passed is "物流详情" (logistics details).
                mIntent.putExtra("Title","物流详情");

                // The courier type and tracking number are passed with the tracking page's base
                // address to Constant.getHtml5UrlFotParameter, which produces the URL opened in
                // the web view.
                mIntent.putExtra("WebUrl",Constant.getHtml5UrlFotParameter("http://m.kuaidi100.com/index_all.html?",card.getOrderDetailBean().getExpress_type(),card.getOrderDetailBean().getExpress_number())
                );
                mContext.startActivity(mIntent);

            }
        });





    }






}
