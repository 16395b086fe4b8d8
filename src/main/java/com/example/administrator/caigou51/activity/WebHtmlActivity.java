/*
 * Shows a web page in an Html5Webview configured from intent extras. onCreate reads the extras
 * named by the key constants: the title, the optional right-hand text, the page address, and the
 * share, edit, activity and training flags, which are kept in fields. It then either restores
 * saved web state or loads the address, and finally uses the web view's layout as the content
 * view.
 */
package com.example.administrator.caigou51.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.administrator.caigou51.widget.web.Html5Webview;

/**
 * Html页面
 */
public class WebHtmlActivity extends GBaseActivity {

	/**
	 * Intent extra keys; boolean extras read with these keys default to false when absent.
	 */
	public final static String Title = "Title";
	public final static String RightText = "RightText";
	public final static String WebUrl = "WebUrl";


	public final static String upLoadPreviewHtml5 = "upLoadPreviewHtml5"; // 上传预览界面预览
	public final static String NoEdit = "NoEdit"; // 屏蔽编辑
	public final static String IsNeedShare = "isNeedShare"; // 是否需要分享
	public final static String IsCoolAct = "IsCoolAct";
	public final static String IsBrandTrain = "IsBrandTrain"; // 是否是品牌培训
	public final static String activityID = "activityID";

	public String activityId;
	public String isNeedShare;
	public String noEdit;
	Html5Webview mWebView;

	protected String url;
	private boolean isTaskDoing = false;
	private boolean isCoolAct;
	private boolean isBrandTrain;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new Html5Webview(this);
		String title = getIntent().getStringExtra(Title);
		String rightTest = getIntent().getStringExtra(RightText);
		String weburl = getIntent().getStringExtra(WebUrl);
		isCoolAct = getIntent().getBooleanExtra(IsCoolAct, false);
		isBrandTrain = getIntent().getBooleanExtra(IsBrandTrain, false);
		activityId = getIntent().getStringExtra(activityID);
		isNeedShare = getIntent().getStringExtra(IsNeedShare);
		noEdit = getIntent().getStringExtra(NoEdit);

		// An empty or missing extra leaves url unchanged instead of setting it to null or "".
		if (!TextUtils.isEmpty(weburl))
			url = weburl;

		setTopTitle(title);

		// The right-hand text is shown only when it is non-empty.
		if (!TextUtils.isEmpty(rightTest)) {
			setRightText(View.VISIBLE, rightTest);
		}

		// Saved state takes precedence over the URL; with neither, no page is loaded.
		if (savedInstanceState != null) {
			mWebView.restoreState(savedInstanceState);
		} else if (url != null) {
			mWebView.loadUrl(url);
		}
		setContentView(mWebView.getLayout());
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
