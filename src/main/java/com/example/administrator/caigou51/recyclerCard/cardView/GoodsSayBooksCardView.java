/*
 * Renders a drug instruction card: build looks up the label and value text views by id and copies
 * fields of the card's goods-say bean into the value views. Each value view gets one getter's
 * result as-is. There are no branches or listeners, so the card shows exactly the bean's strings,
 * and TextView.setText shows a null string as empty.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.GoodsSayBooksCard;

/**
 * 说明书
 */
public class GoodsSayBooksCardView extends CardItemView<GoodsSayBooksCard> {


    /**
     * Several entries pair a _desc view with a value view. build assigns each field from the id of
     * the same name.
     */
    private TextView textView_sccj;         //TextView 生产厂家
    private TextView textView_spgg_desc;    //TextView 规格
    private TextView textView_spgg;         //TextView 规格
    private TextView textView_yplb;         //TextView 药品类别
    private TextView textView_chengfen_desc;//TextView 成分
    private TextView textView_chengfen;     //TextView 成分
    private TextView textView_shiying_desc; //TextView 适应
    private TextView textView_shiying;      //TextView 适应
    private TextView textView_tym;          //TextView 通用名
    private TextView textView_ypxz;         //TextView 药品性状
    private TextView textView_yfyl_desc;    //TextView 用法
    private TextView textView_yfyl;         //TextView 用法
    private TextView textView_blfy;         //TextView 不良反应
    private TextView textView_jzz_desc;     //TextView 禁忌症
    private TextView textView_jzz;          //TextView 禁忌症
    private TextView textView_zysx_desc;    //TextView 注意事项
    private TextView textView_zysx;         //TextView 注意事项
    private TextView textView_xhzy_desc;    //TextView 相互作用
    private TextView textView_xhzy;         //TextView 相互作用
    private TextView textView_zc;           //TextView 贮藏
    private TextView textView_yxq;          //TextView 有效期
    private TextView textView_fnyy;         //TextView 妇女用药
    private TextView textView_etyy;         //TextView 儿童用药

    private Context mContext;

    public GoodsSayBooksCardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public GoodsSayBooksCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public GoodsSayBooksCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void build(final GoodsSayBooksCard card) {
        super.build(card);

        // Lookups run after super.build and again on every build, so a recycled view writes into
        // its current children. An id missing from the layout makes findViewById return null, and
        // the later setText on that field throws.
        textView_sccj = (TextView) findViewById(R.id.textView_sccj);//TextView 生产厂家
        textView_yplb = (TextView) findViewById(R.id.textView_yplb);//TextView 药品类别
        textView_chengfen_desc = (TextView) findViewById(R.id.textView_chengfen_desc);//TextView 成分
        textView_chengfen = (TextView) findViewById(R.id.textView_chengfen);//TextView 成分
        textView_ypxz = (TextView) findViewById(R.id.textView_ypxz);//TextView 药品性状
        textView_shiying_desc = (TextView) findViewById(R.id.textView_shiying_desc);//TextView 适应
        textView_shiying = (TextView) findViewById(R.id.textView_shiying);//TextView 适应
        textView_yfyl_desc = (TextView) findViewById(R.id.textView_yfyl_desc);//TextView 用法
        textView_yfyl = (TextView) findViewById(R.id.textView_yfyl);//TextView 用法
        textView_blfy = (TextView) findViewById(R.id.textView_blfy);//TextView 不良反应
        textView_jzz_desc = (TextView) findViewById(R.id.textView_jzz_desc);//TextView 禁忌症
        textView_jzz = (TextView) findViewById(R.id.textView_jzz);//TextView 禁忌症
        textView_spgg_desc = (TextView) findViewById(R.id.textView_spgg_desc);//TextView 规格
        textView_spgg = (TextView) findViewById(R.id.textView_spgg);//TextView 规格
        textView_zysx_desc = (TextView) findViewById(R.id.textView_zysx_desc);//TextView 注意事项
        textView_zysx = (TextView) findViewById(R.id.textView_zysx);//TextView 注意事项
        textView_xhzy_desc = (TextView) findViewById(R.id.textView_xhzy_desc);//TextView 相互作用
        textView_xhzy = (TextView) findViewById(R.id.textView_xhzy);//TextView 相互作用
        textView_zc = (TextView) findViewById(R.id.textView_zc);//TextView 贮藏
        textView_yxq = (TextView) findViewById(R.id.textView_yxq);//TextView 有效期
        textView_fnyy = (TextView) findViewById(R.id.textView_fnyy);//TextView 妇女用药
        textView_etyy = (TextView) findViewById(R.id.textView_etyy);//TextView 儿童用药


        // Each getter feeds one view: for example, getCorporation() goes to the manufacturer view
        // and getIs_prescription_medicine() to the category view, with the text shown unchanged.
        textView_sccj.setText(card.getGoodsSayBean().getCorporation());
        textView_yplb.setText(card.getGoodsSayBean().getIs_prescription_medicine());
        textView_chengfen.setText(card.getGoodsSayBean().getComponent());
        textView_ypxz.setText(card.getGoodsSayBean().getProperties());
        textView_shiying.setText(card.getGoodsSayBean().getIndication());
        textView_yfyl.setText(card.getGoodsSayBean().getUsage_dosage());
        textView_blfy.setText(card.getGoodsSayBean().getUntoward_effect());

        // The second group puts packaging into the spec view, then fills contraindications,
        // precautions, interactions, storage, validity and the pregnancy and children entries.
        // Each setText replaces whatever the previous card left there.
        textView_spgg.setText(card.getGoodsSayBean().getPackaging());
        textView_yfyl.setText(card.getGoodsSayBean().getUsage_dosage());
        textView_jzz.setText(card.getGoodsSayBean().getContraindication());
        textView_zysx.setText(card.getGoodsSayBean().getAnnouncements());
        textView_xhzy.setText(card.getGoodsSayBean().getDrug_interaction());
        textView_zc.setText(card.getGoodsSayBean().getDepot());
        textView_yxq.setText(card.getGoodsSayBean().getPeriod_of_validity());
        textView_fnyy.setText(card.getGoodsSayBean().getPregnant_lactating());
        textView_etyy.setText(card.getGoodsSayBean().getChildren());
    }
}
