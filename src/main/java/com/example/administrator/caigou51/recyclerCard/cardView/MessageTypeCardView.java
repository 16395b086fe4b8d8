/*
 * Binds one message-category row showing the category name, latest content, send time, icon and an
 * unread-count badge, all read from the model's data entity. Tapping the row opens the activity
 * for the category's type code and then sends a set_read request for that type. When the request
 * succeeds, the callback sets the model's unread count to "0" and refreshes the list's adapter, so
 * the badge hides on the next bind. build must run before any tap, because the tap handler and the
 * request both read the card stored there.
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
import com.example.administrator.caigou51.activity.MessageGongGaoActivity;
import com.example.administrator.caigou51.activity.MessageHuoDongActivity;
import com.example.administrator.caigou51.activity.MessageOrderTixingActivity;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.MessageTypeCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;
import com.example.administrator.caigou51.util.ImageUtil;

public class MessageTypeCardView  extends CardItemView<MessageTypeCard> {


    private TextView textViewHdtzTime, textViewHdtzDesc,textViewHdtz;
    private TextView textViewCountHdtz;
    private RelativeLayout relativeLayoutHDTZ;
    private ImageView imageViewHdtz;

    /**
     * Constructor context, kept so the tap handler can start activities from it.
     */
    private Context mContext ;

    public MessageTypeCardView(Context context) {
        super(context);
        mContext=context;
    }

    public MessageTypeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public MessageTypeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
    }




    private MessageTypeCard card;

    @Override
    public void build(final MessageTypeCard model) {
        super.build(model);
        // Kept so a tap's set_read callback can zero the unread count of the model shown at the
        // tap. It is reassigned on every build.
        this.card=model;
        // Views are looked up on every build rather than once in the constructor, so each rebind
        // finds them again.
        relativeLayoutHDTZ = (RelativeLayout) findViewById(R.id.relativeLayoutHDTZ);
        imageViewHdtz = (ImageView) findViewById(R.id.imageViewHdtz);
        textViewCountHdtz = (TextView) findViewById(R.id.textViewCountHdtz);
        textViewHdtzDesc = (TextView) findViewById(R.id.textViewHdtzDesc);
        textViewHdtzTime = (TextView) findViewById(R.id.textViewHdtzTime);
        textViewHdtz = (TextView) findViewById(R.id.textViewHdtz);



        textViewHdtzDesc.setText(model.getDataEntity().getType_name());
        textViewHdtz.setText(model.getDataEntity().getContent());
        textViewHdtzTime.setText(model.getDataEntity().getSend_time());
        App.displayImageHttpOrFile(model.getDataEntity().getIcon(), imageViewHdtz, ImageUtil.OptionsActivity());
        // Unread_nums arrives as a decimal string; a null, empty or non-numeric value makes
        // parseInt throw NumberFormatException and build fails. For example, "3" shows a badge
        // reading 3, while "0" or "-2" hides it.
        int unreadNums = Integer.parseInt(model.getDataEntity().getUnread_nums());
        if (unreadNums > 0) {
            textViewCountHdtz.setText( model.getDataEntity().getUnread_nums());
            textViewCountHdtz.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout, so the row does
            // not shift when the count drops to zero.
            textViewCountHdtz.setVisibility(View.INVISIBLE);
        }


        // The listener is replaced on each build and reads the model captured by that build; a
        // type code other than "0", "1" or "2" makes the tap do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //0=活动通知，1=订单提醒，2=公告
                if("0".equals(model.getDataEntity().getType())){
                    Intent intent = new Intent(mContext, MessageHuoDongActivity.class);
                    mContext.startActivity(intent);
                    // The activity is started first, and the read request is then fired without
                    // waiting for it; the TypeId sent matches the branch's type code.
                    TaskSetMessageRead(false,"0");
                }else if("1".equals(model.getDataEntity().getType())){
                    Intent intent = new Intent(mContext, MessageOrderTixingActivity.class);
                    mContext.startActivity(intent);
                    TaskSetMessageRead(false,"1");

                }else if("2".equals(model.getDataEntity().getType())){
                    Intent intent = new Intent(mContext, MessageGongGaoActivity.class);
                    mContext.startActivity(intent);
                    TaskSetMessageRead(false,"2");

                }
            }
        });


    }



    /**
     * Marks one message category as read on the server for the current user, sending the type id
     * together with the user id and session id taken from App.getUserBean().
     */
    private void TaskSetMessageRead(boolean isloadmore,String TypeId) {
        // Captured now so that, if this view is rebound to another model before the response
        // arrives, the model that was tapped is the one zeroed.
        final MessageTypeCard readCard = card;
        // The same action string is appended to the root URL to form the request address and is
        // also passed on its own and to getRequestParams.
        RequestServerManager.getInstanceDIY().handleMethodDIY(null, null, isloadmore, null,
                Constant.getRootUrl()+"app=message&act=set_read",
                "app=message&act=set_read",
                RequestServerManager.getInstanceDIY().getRequestParams("app=message&act=set_read",
                        TypeId,"" + App.getUserBean().getUserid(), "" + App.getUserBean().getSession_id()), BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // Stored as the string "0" so the next build parses it to 0 and hides the
                        // badge; notifyDataSetChanged triggers that rebuild.
                        readCard.getDataEntity().setUnread_nums("0");
                        readCard.getMaterialListView().getAdapter().notifyDataSetChanged();

                    }

                    @Override
                    public void onFail(int what, String error, String resultCode) {

                    }
                });

    }


}
