/*
 * Shows one web page whose title and URL come from the launching intent's TITLE_EXTRA and
 * URL_EXTRA. The WebView is set up with JavaScript, DOM storage, app cache, file access and
 * geolocation, and the geolocation database sits in the app's private "database" directory. On API
 * 16 and above, file URLs may not read other file or universal origins. Links load inside the same
 * view, and the back key walks the page history before it closes the screen.
 */
package cn.sh.cares.csx.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;

public class CSXWebViewActivity extends BaseActivity {
	public static final String TITLE_EXTRA = "TITLE_EXTRA";
	/**
	 * If the caller omits this extra, mUrl is null and loadUrl receives null.
	 */
	public static final String URL_EXTRA = "URL_EXTRA";

	@BindView(R.id.webview) WebView webview;
	@BindView(R.id.tl_title_pro) TitleLayout mytitle;

	private String mTitle;
	private String mUrl;

	@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewactivity);
		ButterKnife.bind(this);

		Intent intent = getIntent();
		mTitle = intent.getStringExtra(TITLE_EXTRA);
		mUrl = intent.getStringExtra(URL_EXTRA);

		initView();
	}

	private void initView() {
		mytitle.setTitle(mTitle);

		setWebSettings();

		webview.loadUrl(mUrl);
	}

	@SuppressLint("NewApi")
	private void setWebSettings() {
		WebSettings settings = webview.getSettings();

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setAllowContentAccess(true);
		settings.setGeolocationEnabled(true);
		settings.setDomStorageEnabled(true);
		// 使用getDir方法获取的路径在应用私有目录内部，其他应用无法访问
		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setGeolocationDatabasePath(dir);

		settings.setBlockNetworkImage(false);
		settings.setBlockNetworkLoads(false);
		settings.setAppCacheEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setLoadWithOverviewMode(true);

		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);

		// These two setters exist only from API 16 (JELLY_BEAN), hence the version check and the
		// NewApi lint suppression.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			settings.setAllowUniversalAccessFromFileURLs(false);
			settings.setAllowFileAccessFromFileURLs(false);
		}
		// 在当前WebView内打开链接
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With page history, back goes one page back and the event is consumed; without it, the
		// activity finishes and the key still goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//拦截物理返回键和WebView自带的返回键
			if (webview.canGoBack()){
				webview.goBack();
				return true;
			}else{
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
