/*
 * Binds one notification-style card to its list item: build looks up four child views, fills them
 * from the card's data entity, and makes the whole item start WebHtmlActivity when tapped. build
 * calls super.build before looking up children by id, so the ids must be present in the view once
 * that call returns. The view shows nothing of a card until build is called with it.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.WebHtmlActivity;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.DingDanTingXingCard;
import com.example.administrator.caigou51.util.ImageUtil;

public class DingDanTingXingCardView extends CardItemView<DingDanTingXingCard> {

    private TextView textView_date;
    private TextView textView_state;
    private ImageView imageViewGoods;
    private TextView textView_content;
    /**
     * Each constructor stores this after its super call, because the click listener needs a
     * Context to create the Intent and start the activity.
     */
    private Context mContext;

    public DingDanTingXingCardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public DingDanTingXingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public DingDanTingXingCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void build(final DingDanTingXingCard card) {
        super.build(card);

        // Children are looked up again on every build, so a recycled view always writes into its
        // current children. An id missing from the view makes findViewById return null, and the
        // setText calls below then throw.
        textView_date = (TextView) findViewById(R.id.textView_date);
        textView_state = (TextView) findViewById(R.id.textView_state);
        imageViewGoods = (ImageView) findViewById(R.id.imageViewGoods);
        textView_content = (TextView) findViewById(R.id.textView_content);

        textView_date.setText(card.getDataEntity().getSend_time());
        textView_state.setText(card.getDataEntity().getSubject());
        // The image goes through App.displayImageHttpOrFile with ImageUtil.OptionsActivity(), the
        // same loader and options the other cards in this package use.
        App.displayImageHttpOrFile(card.getDataEntity().getImage(), imageViewGoods, ImageUtil.OptionsActivity());

        textView_content.setText(card.getDataEntity().getContent());


        // The listener is attached to the whole item view, and setOnClickListener replaces any
        // earlier one, so rebinding a recycled view never stacks handlers.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开快递100物流查询页面
                Intent intent = new Intent(mContext, WebHtmlActivity.class);
                intent.putExtra("Title", "物流详情");
                intent.putExtra("WebUrl", Constant.getHtml5UrlFotParameter("http://m.kuaidi100.com/index_all.html?",
                        "百世快递", "70856203006293"));
                mContext.startActivity(intent);
            }
        });
    }
}
