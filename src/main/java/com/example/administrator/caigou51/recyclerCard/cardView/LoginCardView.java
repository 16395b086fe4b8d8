/*
 * A card view for the login card that adds no binding of its own. All three constructors forward
 * to CardItemView and keep the context, and build only delegates, so the row shows what the layout
 * and base class provide.
 */
package com.example.administrator.caigou51.recyclerCard.cardView;

import android.content.Context;
import android.util.AttributeSet;

import com.example.administrator.caigou51.recyclerCard.basic.CardItemView;
import com.example.administrator.caigou51.recyclerCard.card.LoginCard;

/**
 * 登录Card
 */
public class LoginCardView extends CardItemView<LoginCard> {

    private Context mContext;

    public LoginCardView(Context context) {
        super(context);
        this.mContext = context;
    }

    public LoginCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public LoginCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void build(final LoginCard card) {
        // No child views are looked up and no data is read here.
        super.build(card);
    }

}
