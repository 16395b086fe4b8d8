/*
 * Builds the home screen: a list of cards filled from the group index_page request, a search bar
 * laid over the list that slides up with scrolling and then stays pinned, and header buttons for
 * scan, search, messages and scrolling to the top. A red dot on the message button follows
 * JpushUpdateRedUI events from EventBus. Becoming visible to a logged-in user sends a verification
 * request, and five seconds after the view is built a version check runs. A newer version can be
 * downloaded, checked against this app's own signature and handed to the system installer.
 */
package com.example.administrator.caigou51.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.util.AbViewUtil;
import com.alibaba.fastjson.JSON;
import com.example.administrator.caigou51.EventBusClass.JpushUpdateRedUI;
import com.example.administrator.caigou51.R;
import com.example.administrator.caigou51.activity.GBaseActivity;
import com.example.administrator.caigou51.activity.LoginActivity;
import com.example.administrator.caigou51.activity.MessageActivity;
import com.example.administrator.caigou51.activity.SearchActivity;
import com.example.administrator.caigou51.bean.AppBean;
import com.example.administrator.caigou51.bean.MainDataBean;
import com.example.administrator.caigou51.global.App;
import com.example.administrator.caigou51.global.Constant;
import com.example.administrator.caigou51.recyclerCard.basic.MaterialListView;
import com.example.administrator.caigou51.recyclerCard.card.MainPart1Card;
import com.example.administrator.caigou51.recyclerCard.card.MainPart2Card;
import com.example.administrator.caigou51.recyclerCard.card.MainPart3Card;
import com.example.administrator.caigou51.recyclerCard.card.basic.AlphaCard;
import com.example.administrator.caigou51.request.BaseResponse;
import com.example.administrator.caigou51.request.ICallBackForRequestServer;
import com.example.administrator.caigou51.request.RequestServerManager;
import com.example.administrator.caigou51.util.ToastUtil;
import com.example.administrator.caigou51.widget.dialog.SweetDialogManager;
import com.example.administrator.caigou51.widget.zxing.CaptureActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nineoldandroids.view.ViewHelper;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.apache.http.Header;

public class MainFragment extends BaseFragment implements View.OnClickListener {

    private MaterialListView listview;
    RelativeLayout relativeLayoutItem;
    private View holderView;
    private boolean isScaled = false;
    RelativeLayout relativeLayout_go_search;    //头部搜索框



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, finds views, sends the home request, sets up header and
        // scrolling and registers on EventBus; later calls return the cached view.
        if (holderView == null) {
            holderView = inflater.inflate(R.layout.fragment_main, container, false);
            // Must run first: the request below is given listview, and initView changes the search
            // bar and list found here.
            findViewsById();
            TaskGetMainData(false);
            initView();
            EventBus.getDefault().register(this);


        }

        // The cached view is detached from an earlier container, since a view that still has a
        // parent cannot be added again.
        ViewGroup parent = (ViewGroup) holderView.getParent();

        if (parent != null) {
            parent.removeView(holderView);
        }
        // Scaling happens only once, so returning the cached view does not scale it a second time.
        if (!isScaled) {
            AbViewUtil.scaleContentView((ViewGroup) holderView);
            isScaled = true;
        }
        return holderView;
    }


    /**
     * With isloadMore false the list is rebuilt from scratch: top card, spacer card, then
     * prefecture cards; hot-sell cards are added in both modes, so a load-more call only appends
     * them.
     */
    private void fillArrayInListView(MainDataBean mainDataBean, boolean isloadMore) {

        if (!isloadMore){
            listview.clear();
            mainPart1Card = new MainPart1Card(getActivity());
            mainPart1Card.setMainDataBean(mainDataBean);
            mainPart1Card.setListView(listview);
            listview.add(mainPart1Card);

            // The spacer uses the same scaled height, 114, that initView gives the search bar laid
            // over the list.
            AlphaCard alphaCard = new AlphaCard(getActivity());
            alphaCard.setItemHeight(AbViewUtil.scaleValue(getActivity(), 114));
            listview.add(alphaCard);

            // Steps by two because each card gets the index of the first entry of a pair; five
            // entries give cards at indexes 0, 2 and 4, the last starting with entry 4 alone.
            for (int i = 0; i < mainDataBean.getPrefecture().size(); i += 2) {
                MainPart2Card mainPart2Card = new MainPart2Card(getActivity());
                mainPart2Card.setMainDataBean(mainDataBean);
                mainPart2Card.setIndex(i);
                listview.add(mainPart2Card);
            }
        }

        // Same pairing as above: six hot-sell entries give three cards with indexes 0, 2 and 4.
        for (int i = 0; i < mainDataBean.getHotsell().size(); i += 2) {
            MainPart3Card mainPart3Card = new MainPart3Card(getActivity());
            mainPart3Card.setMainDataBean(mainDataBean);
            mainPart3Card.setIndex(i);
            listview.add(mainPart3Card);
        }


    }

    private void findViewsById() {
        listview = (MaterialListView) holderView.findViewById(R.id.listview);
        relativeLayoutItem = (RelativeLayout) holderView.findViewById(R.id.relativeLayoutItem);
        relativeLayout_go_search = (RelativeLayout) holderView.findViewById(R.id.relativeLayout_go_search);
        relativeLayout_go_search.setOnClickListener(this);
        imageViewScan = (ImageView) holderView.findViewById(R.id.imageViewScan);
        imageViewScan.setOnClickListener(this);
        imageViewMessage = (ImageView) holderView.findViewById(R.id.imageViewMessage);
        imageViewMessage.setOnClickListener(this);
        ViewRed = holderView.findViewById(R.id.ViewRed);
        imageViewGoTop = holderView.findViewById(R.id.imageViewGoTop);
        imageViewGoTop.setOnClickListener(this);

    }

    /**
     * Running sum of scroll dy since the list was set up, kept at zero or above by onScrolled; it
     * decides how far the search bar is moved.
     */
    private int totel;
    /**
     * Zero means not yet measured; initView measures it only while it is still zero.
     */
    int statusBarHeight;
    private void initView() {
        // The Handler is created on the main thread here, so TaskCheckUpdate runs on that thread
        // 5000 ms after setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TaskCheckUpdate();
            }
        }, 5000);

        if (statusBarHeight==0){
            Rect frame = new Rect();
            // The top of the window's visible frame is the space taken by the status bar.
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }

        // top of the search bar: banner height + title height + status bar
        final int marginTop = App.getInstance().screenWidth*300/750+AbViewUtil.scaleValue(getActivity(), 88)+ statusBarHeight;
        // how far the search bar may move up while scrolling
        final int xuFuTop = marginTop - AbViewUtil.scaleValue(getActivity(), 84);
        // With a 1080-pixel-wide screen the banner part of marginTop is 1080 * 300 / 750 = 432;
        // the search bar is pushed down by marginTop and given the scaled height 114, so before
        // any scroll it sits just below the header.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) relativeLayout_go_search.getLayoutParams();
        layoutParam.setMargins(0,marginTop,0,AbViewUtil.scaleValue(getActivity(), 20));
        layoutParam.height = AbViewUtil.scaleValue(getActivity(), 114);
        // Tagged before relativeLayoutItem is scaled, because the margins and height set above are
        // already scaled values.
        relativeLayout_go_search.setTag("NotScale");
        AbViewUtil.scaleContentView(relativeLayoutItem);

        listview.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when the list scrolls down; with xuFuTop 500, a sum of 200 moves
                // the bar up 200 and a sum of 650 pins it at -500, leaving it a scaled 84 pixels
                // below its parent's top.
                totel += dy;
                if ((totel >= 0)&&(totel<=xuFuTop)){
                    ViewHelper.setTranslationY(relativeLayout_go_search, -totel);
                }else if (totel>xuFuTop){
                    ViewHelper.setTranslationY(relativeLayout_go_search, -xuFuTop);
                }


                // A negative sum from scrolling back past the start skips both branches above and
                // is reset to zero here, so the next step starts from the top.
                if (totel<0){
                    totel = 0;
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


        });
    }


    /**
     * 首页的
     */
    MainPart1Card mainPart1Card;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs for every call, visible or not, and can come before onCreateView; the home request
        // is sent again each time while no home data has arrived.
        if (mainDataBean == null){
            TaskGetMainData(false);
        }
        // The verification request is sent whenever the page becomes visible to a logged-in user:
        // its success raises is_verified to 1, and a refusal is shown as a toast.
        if ((isVisibleToUser==true)&&(App.getUserBean()!=null)){
            TaskIsHuiYuan(false);
        }
    }

    /**
     * Last parsed home data; it stays null after a failed request, which is what lets
     * setUserVisibleHint send the request again.
     */
    private MainDataBean mainDataBean;


    private void TaskGetMainData(final boolean isloadmore) {
        RequestServerManager.getInstanceDIY().handleMethodDIY((GBaseActivity) getActivity(), listview, isloadmore, null,
                Constant.getRootUrl() + "app=group&act=index_page", "group",
                RequestServerManager.getInstanceDIY().getRequestParams("app=group&act=index_page","20","1"), BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // The data part of the reply is parsed into MainDataBean and kept before
                        // the list is filled.
                        mainDataBean = JSON.parseObject(result.getData().toString(), MainDataBean.class);

                        //首页 加载主界面请求xn_id
                        GBaseActivity.Xn_ID = mainDataBean.getXn_id();
                        // isloadmore is captured from the call, so the reply fills the list in the
                        // same mode in which the request was made.
                        fillArrayInListView(mainDataBean, isloadmore);

                        Log.e("userBean", JSON.toJSONString(mainDataBean));
                    }

                    // A failure changes nothing: the list and mainDataBean keep their previous
                    // state.
                    @Override
                    public void onFail(int type, String errorMsg,String json) {
                    }
                });
    }




    /**
     * JPush用
     */
    private View ViewRed;
    /**
     * While the current activity's name contains "MessageActivity" the dot is left as it is;
     * otherwise isShowRed alone decides whether it shows.
     */
    public void onEventMainThread(JpushUpdateRedUI jpushUpdateRedUI) {
        if (((GBaseActivity) getActivity()).getCurrentActivityName(getActivity()).contains("MessageActivity")){

        }else{
            if (jpushUpdateRedUI.isShowRed==true) {
                ViewRed.setVisibility(View.VISIBLE);
            } else {
                ViewRed.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the single register call made in the first onCreateView.
        EventBus.getDefault().unregister(this);
    }


    public static final int EXTERNAL_STORAGE_REQ_CODE = 101;

    public void requestPermission() {
    }

    private ImageView imageViewScan,imageViewMessage;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The animated scroll back reports negative dy to onScrolled, which brings totel and
            // the search bar back down.
            case R.id.imageViewGoTop:
                listview.smoothScrollToPosition(0);
            break;
            case R.id.relativeLayout_go_search:
                Intent intent1 = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.imageViewScan:
                //跳转二维码
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.imageViewMessage:
                // Without a stored user the login screen opens and the red dot stays; with one,
                // the message screen opens and the dot is cleared, while the event handler ignores
                // updates as long as that screen is current.
                if (App.getUserBean() == null) {
                    Intent intend = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intend);
                } else {
                    Intent intend = new Intent(getActivity(), MessageActivity.class);
                    getActivity().startActivity(intend);
                    ViewRed.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Requires App.getUserBean() to be non-null: it is read for the user ID and session ID here
     * and again on success.
     */
    public void TaskIsHuiYuan(boolean isloadmore) {
        RequestServerManager.getInstanceDIY().handleMethodDIY(null, null, isloadmore, null,
                Constant.getRootUrl() + "app=user&act=is_verified", "app=user&act=is_verified",
                RequestServerManager.getInstanceDIY().getRequestParams("app=user&act=is_verified",App.getUserBean().getUserid(),
                        App.getUserBean().getSession_id()), BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // Marks the stored user as verified and saves it, so the flag outlives
                        // this fragment.
                        App.getUserBean().setIs_verified(1);
                        App.saveUserBean(App.getUserBean());
                    }

                    @Override
                    public void onFail(int type, String errorMsg,String json) {

                    }
                });
    }


    private int maxHeight;
    private View imageViewGoTop;



    /**
     * Reads the server's Android version as an integer and compares it with this package's
     * versionCode; only a larger server number shows the update dialog.
     */
    public void TaskCheckUpdate() {
        RequestServerManager.getInstanceDIY().handleMethodDIY(null, null, false,
                null, Constant.getRootUrl() + "app=base&act=app_version",
                "app=base&act=app_version",
                RequestServerManager.getInstanceDIY().getRequestParams("app=base&act=app_version"),
                BaseResponse.class,
                new ICallBackForRequestServer<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        final AppBean appBean = JSON.parseObject(result.getData().toString(), AppBean.class);

                        //比较版本号 升级包

                        PackageManager pm = getActivity().getPackageManager();
                        PackageInfo pi = null;
                        try {
                            // If the package is not found, pi stays null and the check below skips
                            // the dialog.
                            pi = pm.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        //版本号
                        if (pi != null && appBean != null) {
                            // Example: a server version of "12" against an installed versionCode
                            // of 11 shows the dialog, while "11" or lower shows nothing.
                            int serverCode = Integer.parseInt(appBean.getApp_android_version());
                            if (serverCode > pi.versionCode) {
                                // The first listener only dismisses the dialog; the second
                                // dismisses it and starts TaskDownApk with the same AppBean.
                                SweetDialogManager.getInstance().showDialogByUpdateApk((GBaseActivity) getActivity(), "发现新版本了", appBean.getApp_android_upgrade(),
                                        false, false, new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                            }
                                        }, new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                TaskDownApk(appBean);
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onFail(int type, String errorMsg, String json) {

                    }
                });

    }
    /**
     * Shared by initDialog and the download callbacks; each TaskDownApk call replaces it with a
     * new dialog.
     */
    ProgressDialog progressDialog;

    public void TaskDownApk(final AppBean appBean) {
        // The dialog is created and shown before the request starts, so onProgress, onSuccess and
        // onFailure always have one to update.
        initDialog();
        AsyncHttpClient httpClient = new AsyncHttpClient();
        // Sets the connection and socket timeouts of this client to 20000 ms.
        httpClient.setTimeout(20000);
        //设置ResponseHandler访问结束后下载内容会以byte[]的方式传递回来
        httpClient.get(appBean.getApp_android_pkg(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // success  返回值就是下载的对象
                //需要手动保存---字节流---存在本地
                Log.e("onSuccess" + "11", "onSuccess");
                // Saved under the DCIM folder of external storage with a fixed name, so each
                // download overwrites the one before.
                String SavePath = Environment.getExternalStorageDirectory().toString() + "/DCIM/";
                // The dialog is closed before saving, whatever the outcome below.
                progressDialog.cancel();
                File file = byte2File(responseBody, SavePath, "caiyaowang51.APK");
                // byte2File returns null on any write failure, and that case is reported as
                // missing storage permission.
                if (file == null) {
                    ToastUtil.showToast("亲,请到设置里把储存权限开放");
                } else if (!isSignedLikeThisApp(file)) {
                    file.delete();
                    ToastUtil.showToast("安装包校验失败");
                } else {
                    //安装应用
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    // ACTION_VIEW on a file URI with the package-archive MIME type hands the file
                    // to the system installer.
                    intent.setDataAndType(Uri.fromFile(file),
                            "application/vnd.android.package-archive");
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("onFailure" + "11", "onFailure");
                Log.e("onFailure" + "111", error.getMessage() + "");
                // On failure the dialog is closed and a toast shown; nothing is written to
                // storage.
                progressDialog.cancel();
                ToastUtil.showToast("下载失败");
            }

            //下载进度 直接回显回来的值
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                Log.e("onProgress" + "11", bytesWritten + "");
                super.onProgress(bytesWritten, totalSize);
                // The total size arrives with each callback, so the maximum is set again every
                // time; both values are cast to int.
                progressDialog.setProgress((int) bytesWritten);
                progressDialog.setMax((int) totalSize);
            }
        });
    }



    /**
     * 流转文件
     *
     * @param buf      文件流
     * @param filePath 文件存储路径
     * @param fileName 文件存储名称
     */
    public static File byte2File(byte[] buf, String filePath,
                                 String fileName) {
        // Creates the folder if needed and writes the whole buffer; any exception, including one
        // from a null buffer, makes the method return null.
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // With a filePath ending in "/" the joined path has a doubled separator, which File
            // collapses into one.
            file = new File(filePath + File.separator + fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(buf);

        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            // Closing bos also closes fos, so the second close that follows has no effect.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }


    /**
     * Accepts the archive only if it parses, carries at least one signature and names this app's
     * package, and then only if its signatures equal the installed app's.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getActivity().getPackageManager();
        String ownPackage = getActivity().getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !ownPackage.equals(archive.packageName)) {
            return false;
        }
        try {
            // Arrays.equals compares length and each Signature in order, so a different signer or
            // an extra signature gives false.
            PackageInfo own = pm.getPackageInfo(ownPackage, PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Each call builds and shows a new horizontal dialog starting at 0, replacing whatever dialog
     * the field held before.
     */
    private void initDialog() {
        progressDialog = new ProgressDialog(getActivity());    //进度条，在下载的时候实时更新进度，提高用户友好度
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgress(0);
        progressDialog.show();
    }



}
