/*
 * Plain stand-in for the Xiaoneng customer-chat SDK (not served by any registry; its chat service
 * is not rebuilt): the members the app calls. There is no chat window: startChat only tells the
 * user which chat would open, and no message ever reaches the listener.
 */
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.widget.Toast;

import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {

    private static Ntalker instance;

    private XNSDKListener listener;

    public static Ntalker getInstance() {
        if (instance == null) {
            instance = new Ntalker();
        }
        return instance;
    }

    /** 0 when the site id and key are given. */
    public int initSDK(Context context, String siteid, String sdkkey) {
        return siteid == null || siteid.isEmpty() || sdkkey == null || sdkkey.isEmpty() ? 1 : 0;
    }

    public void setSDKListener(XNSDKListener listener) {
        this.listener = listener;
    }

    public int login(String userid, String username, int userlevel) {
        return 0;
    }

    public int startChat(Context context, String settingid, String groupName, String kfuid, String kfname,
                         ChatParamsBody chatparams, boolean withGoods) {
        Toast.makeText(context, groupName + " " + settingid, Toast.LENGTH_SHORT).show();
        return 0;
    }
}
