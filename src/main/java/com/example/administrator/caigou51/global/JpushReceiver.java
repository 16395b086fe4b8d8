package com.example.administrator.caigou51.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.caigou51.EventBusClass.JpushCurrentMessageActivity;
import com.example.administrator.caigou51.EventBusClass.JpushGoToMessage;
import com.example.administrator.caigou51.EventBusClass.JpushUpdateRedUI;

import de.greenrobot.event.EventBus;

/**
 * Receives the push client's broadcasts and turns them into the app's events: an opened
 * notification shows the message centre; a message or notification that arrives reloads the
 * message centre and shows the home page's red dot.
 */
public class JpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            EventBus.getDefault().post(new JpushGoToMessage());
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            EventBus.getDefault().post(new JpushCurrentMessageActivity());
            EventBus.getDefault().post(new JpushUpdateRedUI(true));
        }
    }
}
