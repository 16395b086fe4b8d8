/*
 * Binds one shopping-cart row: select icon, thumbnail, name and spec, unit price, stock, and a
 * quantity editor with reduce and add controls, all read from and written back to the card's cart
 * bean. Every quantity change, whether typed or clicked, updates the bean and then calls
 * compluteTotal to refresh the count text, the line total and the button colours. It then posts
 * UpdateShopCarFragment and UpdateShopCarRedCount on the default EventBus so listeners elsewhere
 * can react. Toggling the select icon posts only UpdateShopCarFragment. build must run before any
 * click, because it assigns card and every view field that onClick uses.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.caigou51.EventBusClass.UpdateShopCarFragment;
import com.example.administrator.caigou51.EventBusClass.UpdateShopCarRedCount;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.ShopCarCard;
import com.example.administrator.caigou51.util.ImageUtil;
import com.example.administrator.caigou51.util.MyMathUtial;
import com.example.administrator.caigou51.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class ShopCarCardView extends CardItemView<ShopCarCard> implements View.OnClickListener {

    /**
     * Card bound by the latest build. onClick reads and changes its cart bean, so it stays null
     * until build has run.
     */
    private ShopCarCard card;

    private ImageView imageViewCheck;

    private ImageView imageViewGoods;

    private TextView textViewGoodsName;

    private TextView textViewMoneyIcon;

    private TextView textViewGoodsPrice;

    private TextView textViewGoodsKuCun;

    private TextView textViewMoneyIcon2;

    private TextView textViewGoodsTotal;

    private LinearLayout linearLayoutReduce;

    private View viewReduce;

    private TextView textViewAdd;

    private TextView textViewCountDesc;

    private EditText editTextCount;

    private TextView textViewCount;

    private Context mContext;




    public ShopCarCardView(Context context) {
        super(context);
        mContext = context;

    }

    public ShopCarCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    public ShopCarCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

    }







    /**
     * Last quantity accepted for this row. build sets it from the bean, and the focus listener
     * rewrites it after each clamp or fallback.
     */
    private int lastNumber = 0;

    @Override
    public void build(final ShopCarCard card) {
        // Holds this view's monitor while the row is rebound, so two build calls on the same view
        // can't interleave. The touch listener below is set outside the lock.
        synchronized (this) {
            //调用父类方法
            super.build(card);

            this.card = card;

            // Lookups and listeners are redone on every build. Setting a listener replaces the one
            // from an earlier build.
            imageViewCheck = (ImageView) findViewById(R.id.imageViewCheck);
            imageViewCheck.setOnClickListener(this);

            imageViewGoods = (ImageView) findViewById(R.id.imageViewGoods);
            textViewGoodsName = (TextView) findViewById(R.id.textViewGoodsName);
            textViewMoneyIcon = (TextView) findViewById(R.id.textViewMoneyIcon);
            textViewGoodsPrice = (TextView) findViewById(R.id.textViewGoodsPrice);
            textViewGoodsKuCun = (TextView) findViewById(R.id.textViewGoodsKuCun);
            textViewMoneyIcon2 = (TextView) findViewById(R.id.textViewMoneyIcon2);
            textViewGoodsTotal = (TextView) findViewById(R.id.textViewGoodsTotal);
            linearLayoutReduce = (LinearLayout) findViewById(R.id.linearLayoutReduce);
            linearLayoutReduce.setOnClickListener(this);
            viewReduce = findViewById(R.id.viewReduce);
            viewReduce.setOnClickListener(this);
            textViewAdd = (TextView) findViewById(R.id.textViewAdd);
            textViewAdd.setOnClickListener(this);
            textViewCountDesc = (TextView) findViewById(R.id.textViewCountDesc);
            editTextCount = (EditText) findViewById(R.id.editTextCount);

            // The count box is handed to the card, so code holding the card can reach this row's
            // EditText.
            card.setEditText(editTextCount);

            // The icon mirrors the bean's check flag: green tick when true, grey circle otherwise.
            // onClick flips the flag and the icon together.
            if(card.getShopCarBean().getCheck() == true) {
                imageViewCheck.setImageResource(R.drawable.icon_yes_green);
            } else {
                imageViewCheck.setImageResource(R.drawable.icon_circle_grey);
            }

            App.displayImageHttpOrFile(card.getShopCarBean().getThumb(), imageViewGoods, ImageUtil.OptionsActivity());
            // Starts from the stored quantity as is. Only the focus listener corrects a typed
            // value into range.
            lastNumber = card.getShopCarBean().getNumber();
            editTextCount.setText(card.getShopCarBean().getNumber() + "");

            textViewGoodsName.setText(card.getShopCarBean().getTitle() + "\n" + card.getShopCarBean().getProduct_spec());

            //==开始计算显示的====
            textViewGoodsPrice.setText(card.getShopCarBean().getShip_price());
            textViewGoodsKuCun.setText("库存: "+card.getShopCarBean().getAmount());
            // Needs the views looked up above. It reads the count and price from the bean, not
            // from the text box.
            compluteTotal(card);

            editTextCount.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    //输入无法解析时直接处理为1
                    try {
                        int number = Integer.parseInt(editTextCount.getText().toString());

                        //限制：0改为1，超过库存时改为库存
                        if(number == 0) {
                            number = 1;
                            editTextCount.setText("1");
                        }
                        lastNumber = number;

                        // The bean takes the typed value before the stock check, so an over-stock
                        // value is written and then overwritten by the clamp.
                        card.getShopCarBean().setNumber(number);
                        int kucun = Integer.parseInt(card.getShopCarBean().getAmount());
                        if(number > kucun) {
                            card.getShopCarBean().setNumber(kucun);
                            editTextCount.setText(""+kucun);

                            lastNumber = kucun;
                        }

                        compluteTotal(card);
                        // Both events are posted here and, after the fallback to 1, in the catch
                        // branch below.
                        EventBus.getDefault().post(new UpdateShopCarFragment());

                        EventBus.getDefault().post(new UpdateShopCarRedCount());

                    } catch (Exception e) {
                        // Reached when the typed text is empty or not an integer, or when the
                        // stock amount can't be parsed. The quantity is then forced to 1.
                        card.getShopCarBean().setNumber(1);
                        editTextCount.setText("1");

                        lastNumber = 1;

                        compluteTotal(card);
                        EventBus.getDefault().post(new UpdateShopCarFragment());

                        EventBus.getDefault().post(new UpdateShopCarRedCount());
                    }

                    // The keyboard is hidden only when focus is lost, after the value has been
                    // validated above.
                    if(!hasFocus){
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editTextCount.getWindowToken(), 0);//隐藏键盘
                    }
                }
            });

        }

        // Touching anywhere on the row clears the box's focus, which fires the focus listener's
        // validation and keyboard hide. Returning false leaves the touch unconsumed, so clicks
        // still reach their handlers.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editTextCount.clearFocus();
                return false;
            }
        });
    }


    //计算并显示数量、总价和加减按钮颜色
    private void compluteTotal(ShopCarCard card) {
        // Example: a count of 3 with ship_price "2.5" gives 7.5, which is passed to
        // MyMathUtial.saveTwoXiaoShu for display. An unparseable price or amount throws out of
        // this method.
        int count = card.getShopCarBean().getNumber();
        textViewCountDesc.setText("共"+ count +"件");
        textViewGoodsTotal.setText(MyMathUtial.saveTwoXiaoShu(count * Float.parseFloat(card.getShopCarBean().getShip_price())));


        //颜色设置
        if(count == 1) {
            // The reduce control greys out at a count of 1, the floor the reduce click enforces.
            viewReduce.setBackgroundColor(mContext.getResources().getColor(R.color.color_d4d4d4));

        } else {
            viewReduce.setBackgroundColor(mContext.getResources().getColor(R.color.color_78828b));

        }

        // The add text greys out once the count reaches stock. With stock "5", a count of 5 gives
        // grey and 4 gives the normal colour, matching the strict check in the add click.
        int kucun = Integer.parseInt(card.getShopCarBean().getAmount());
        if(kucun > count) {
            textViewAdd.setTextColor(mContext.getResources().getColor(R.color.color_78828b));
        } else {
            textViewAdd.setTextColor(mContext.getResources().getColor(R.color.color_d4d4d4));
        }
    }

    @Override
    public void onClick(View v) {
        // Relies on card and the view fields that build assigned.
        switch (v.getId()) {
            case R.id.imageViewCheck:
                // Only the selection changes here, so only UpdateShopCarFragment is posted and the
                // red count is left alone.
                if(card.getShopCarBean().getCheck()) {
                    imageViewCheck.setImageResource(R.drawable.icon_circle_grey);
                    card.getShopCarBean().setCheck(false);
                    EventBus.getDefault().post(new UpdateShopCarFragment());

                } else {
                    imageViewCheck.setImageResource(R.drawable.icon_yes_green);
                    card.getShopCarBean().setCheck(true);
                    EventBus.getDefault().post(new UpdateShopCarFragment());

                }

                break;

            case R.id.linearLayoutReduce:
            // Both reduce ids share this branch. The quantity never drops below 1; at 1 a toast is
            // shown instead.
            case R.id.viewReduce:

                if ( card.getShopCarBean().getNumber()  > 1) {
                    card.getShopCarBean().setNumber(card.getShopCarBean().getNumber() - 1);
                    editTextCount.setText(card.getShopCarBean().getNumber() + "");
                    compluteTotal(card);
                    EventBus.getDefault().post(new UpdateShopCarFragment());

                    EventBus.getDefault().post(new UpdateShopCarRedCount());

                } else {

                    ToastUtil.showToast("不能再减了");
                }

                break;

            case R.id.textViewAdd:



                // Stock is re-parsed on each click. Adding is allowed only while stock is strictly
                // greater than the current quantity. A non-numeric amount throws
                // NumberFormatException.
                int kucun = Integer.parseInt(card.getShopCarBean().getAmount());
                if(kucun > card.getShopCarBean().getNumber()) {
                    card.getShopCarBean().setNumber(card.getShopCarBean().getNumber() + 1);
                    editTextCount.setText(card.getShopCarBean().getNumber() + "");
                    compluteTotal(card);
                    EventBus.getDefault().post(new UpdateShopCarFragment());

                    EventBus.getDefault().post(new UpdateShopCarRedCount());
                }else {

                    ToastUtil.showToast("库存不够");
                }

                break;


        }
    }

}
