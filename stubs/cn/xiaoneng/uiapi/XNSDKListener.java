/*
 * Plain stand-in for the Xiaoneng chat SDK's listener (the SDK is not served by any registry and
 * its chat service is not rebuilt): the callbacks the app implements.
 */
package cn.xiaoneng.uiapi;

public interface XNSDKListener {

    void onChatMsg(boolean isForReadMsg, String settingid, String sendname, String uid, String msgcontent, long msgtime);

    void onUnReadMsg(String settingid, String reserve1, String uid, String msgcontent, int messagecount);

    void onError(int errorCode);

    void onClickMatchedStr(String str, String itemId);

    void onClickUrlorEmailorNumber(int type, String content);

    void onClickShowGoods(int type, int clientType, String goodsId, String name, String price, String image, String url, String showUrl);
}
