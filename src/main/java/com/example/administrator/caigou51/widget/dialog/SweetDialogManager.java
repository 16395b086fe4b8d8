/*
 * Every show method goes through create(). create() first dismisses whatever mDialog holds, then
 * builds a new SweetAlertDialog of the wanted type and stores it, so the shared instance tracks
 * one dialog at a time. The two-button variants set their texts and listeners through
 * showTwoButtons. create() returns null for a null or finishing activity, and each show method
 * then shows nothing.
 */
package com.example.administrator.caigou51.widget.dialog;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Shows the app's SweetAlert dialogs, one at a time: a new dialog replaces the one showing (so
 * an error replaces the loading dialog). Nothing is shown without a live activity.
 */
public class SweetDialogManager {

    /**
     * Created lazily on the first getInstance() call and shared by all callers.
     */
    private static SweetDialogManager instance;

    /**
     * The dialog most recently created, or null after dismissSweetDialog.
     */
    private SweetAlertDialog mDialog;

    public static SweetDialogManager getInstance() {
        if (instance == null) {
            instance = new SweetDialogManager();
        }
        return instance;
    }

    private SweetAlertDialog create(Activity activity, int type, String title, String content,
                                    boolean cancelable, boolean cancelOnTouchOutside) {
        // Dismissal comes before the activity check, so a call with a finishing activity still
        // closes the dialog from an earlier call.
        dismissSweetDialog(activity);
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        mDialog = new SweetAlertDialog(activity, type).setTitleText(title);
        // A null or empty content leaves the dialog with a title only.
        if (content != null && content.length() > 0) {
            mDialog.setContentText(content);
        }
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return mDialog;
    }

    public void showDialogByProgress(Activity activity, String title) {
        // The loading dialog can be closed with the back key but not by touching outside it.
        SweetAlertDialog dialog = create(activity, SweetAlertDialog.PROGRESS_TYPE, title, null, true, false);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Dismisses only a dialog that is still showing, but forgets it either way, so the next
     * create() starts fresh.
     */
    public void dismissSweetDialog(Activity activity) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public void showDialogByErrorTitleText(Activity activity, String title, boolean cancelable, boolean cancelOnTouchOutside) {
        SweetAlertDialog dialog = create(activity, SweetAlertDialog.ERROR_TYPE, title, null, cancelable, cancelOnTouchOutside);
        if (dialog != null) {
            // Error dialogs get a single 确定 button and no content text.
            dialog.setConfirmText("确定");
            dialog.show();
        }
    }

    public void showDialogBySuccessTitleText(Activity activity, String title, String content, boolean cancelable,
                                             boolean cancelOnTouchOutside, SweetAlertDialog.OnSweetClickListener confirmListener) {
        SweetAlertDialog dialog = create(activity, SweetAlertDialog.SUCCESS_TYPE, title, content, cancelable, cancelOnTouchOutside);
        if (dialog != null) {
            dialog.setConfirmText("确定").setConfirmClickListener(confirmListener);
            dialog.show();
        }
    }

    public void showDialogBySuccessTitleTextTwoButton(Activity activity, String title, String content, boolean cancelable,
                                                      boolean cancelOnTouchOutside, SweetAlertDialog.OnSweetClickListener confirmListener,
                                                      SweetAlertDialog.OnSweetClickListener cancelListener, String cancelText, String confirmText) {
        showTwoButtons(create(activity, SweetAlertDialog.SUCCESS_TYPE, title, content, cancelable, cancelOnTouchOutside),
                cancelListener, confirmListener, cancelText, confirmText);
    }

    public void showDialogByWarmTitleText(Activity activity, String title, String content, boolean cancelable,
                                          boolean cancelOnTouchOutside, SweetAlertDialog.OnSweetClickListener cancelListener,
                                          SweetAlertDialog.OnSweetClickListener confirmListener) {
        // Uses 取消 and 确定 as the button texts.
        showDialogByWarmTitleText(activity, title, content, cancelable, cancelOnTouchOutside, cancelListener, confirmListener, "取消", "确定");
    }

    public void showDialogByWarmTitleText(Activity activity, String title, String content, boolean cancelable,
                                          boolean cancelOnTouchOutside, SweetAlertDialog.OnSweetClickListener cancelListener,
                                          SweetAlertDialog.OnSweetClickListener confirmListener, String cancelText, String confirmText) {
        showTwoButtons(create(activity, SweetAlertDialog.WARNING_TYPE, title, content, cancelable, cancelOnTouchOutside),
                cancelListener, confirmListener, cancelText, confirmText);
    }

    public void showDialogByUpdateApk(Activity activity, String title, String content, boolean cancelable,
                                      boolean cancelOnTouchOutside, SweetAlertDialog.OnSweetClickListener cancelListener,
                                      SweetAlertDialog.OnSweetClickListener confirmListener) {
        // A NORMAL_TYPE dialog with the fixed texts 以后再说 and 立即更新 for the cancel and confirm
        // buttons.
        showTwoButtons(create(activity, SweetAlertDialog.NORMAL_TYPE, title, content, cancelable, cancelOnTouchOutside),
                cancelListener, confirmListener, "以后再说", "立即更新");
    }

    private void showTwoButtons(SweetAlertDialog dialog, SweetAlertDialog.OnSweetClickListener cancelListener,
                                SweetAlertDialog.OnSweetClickListener confirmListener, String cancelText, String confirmText) {
        // Takes create()'s result directly, so a null from a finishing activity is skipped here
        // rather than in each caller.
        if (dialog != null) {
            dialog.showCancelButton(true).setCancelText(cancelText).setConfirmText(confirmText)
                    .setCancelClickListener(cancelListener).setConfirmClickListener(confirmListener);
            dialog.show();
        }
    }
}
