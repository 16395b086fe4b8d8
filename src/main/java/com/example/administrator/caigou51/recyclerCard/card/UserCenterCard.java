/*
 * Card with layout card_usercenter that keeps one UserCenterOtherBean behind a plain getter and
 * setter.
 */
package com.example.administrator.caigou51.recyclerCard.card;

import android.content.Context;

import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.bean.UserCenterOtherBean;
import com.example.administrator.caigou51.recyclerCard.card.basic.ExtendedCard;

public class UserCenterCard extends ExtendedCard {
    /**
     * Null until setUserCenterOtherBean runs; the setter keeps the caller's object rather than a
     * copy, so later changes to it show through.
     */
    UserCenterOtherBean userCenterOtherBean;

    public UserCenterCard(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.card_usercenter;
    }

    public UserCenterOtherBean getUserCenterOtherBean() {
        return userCenterOtherBean;
    }

    public void setUserCenterOtherBean(UserCenterOtherBean userCenterOtherBean) {
        this.userCenterOtherBean = userCenterOtherBean;
    }
}
