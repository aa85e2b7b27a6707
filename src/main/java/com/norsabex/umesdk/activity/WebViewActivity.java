/*
 * Screen that asks the server for a page address and shows it. onCreate reads a C2sGetUrl from the
 * intent, sends it through doBusiness with a Resp tagged 100 and GetUrlHandler, and configures
 * mWebview; the handler later loads the returned URL. Its web and chrome clients re-inject a
 * prompt-based jsInterface script, and shareUrl calls from the page are decoded into mShareUrl.
 */
package com.norsabex.umesdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.norsabex.umesdk.busz.Req;
import com.norsabex.umesdk.busz.Resp;
import com.norsabex.umesdk.data.c2s.C2sGetUrl;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.Tools;
import com.norsabex.umesdk.helper.NorsabexSdk;
import com.norsabex.umesdk.view.SystemTitle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebViewActivity extends AbstractActivity {

	/**
	 * url请求类
	 */
	private C2sGetUrl mGetUrlReq ;	
	//设置标题
	private SystemTitle sysTitle;

	/**
	 * Package-private so the handler, clients and back listener can reach it.
	 */
	WebView mWebview;

	TextView mTitle;

	private WebChromeClient mWebChromclient = new ActivityChromeClient(this);
	/**
	 * 分享url
	 */
	private String mShareUrl;


	private Handler mUrlHandler = new GetUrlHandler(this);
	/** Set in onDestroy; GetUrlHandler drops replies that arrive later. */
	boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the layout the base onCreate set, so mWebview is a different view from the base
		// class's webView.
		setContentView(R.layout.cancel_check_layout);
		mWebview = (WebView) findViewById(R.id.cancel_webview);

		sysTitle = (SystemTitle) findViewById(R.id.cancel_title_bar);

		mTitle = (TextView) findViewById(R.id.system_title);

		sysTitle.initTitle();
		sysTitle.setOnBackListener(systemBack);

		sysTitle.refreshTitle();
		sysTitle.requestFocus();

		sysTitle.setOnBackListener(new BackClickListener(this));

		if (getIntent().getExtras() != null) {
			mGetUrlReq = (C2sGetUrl) getIntent().getExtras().getSerializable(NorsabexSdk.URL_REQUEST);
		}
		// Without a request in the extras only a toast is shown and no page is fetched.
		if (mGetUrlReq == null) {
			Tools.showToast(getApplicationContext(), "参数为空");
		} else {
			Resp resp = new Resp(100, null, "com.norsabex.umesdk.data.s2c.S2cGetUrl", mUrlHandler);

			Req req = new Req("query", "1159999", mGetUrlReq,3, "");

			doBusiness(req, resp);		
		}
		mWebview = (WebView) findViewById(R.id.cancel_webview);
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.addJavascriptInterface(new JsBridge(this), "androidcallback");
		mWebview.setWebChromeClient(mWebChromclient);
		mWebview.setInitialScale(1);
		mWebview.getSettings().setSupportZoom(true); //支持缩放  
		mWebview.getSettings().setBuiltInZoomControls(true);//启动缩放功能
		mWebview.getSettings().setUseWideViewPort(true);   //固定宽度显示
		mWebview.setWebViewClient(new ActivityWebViewClient(this));
		if (!TextUtils.isEmpty(mShareUrl)) {
			mWebview.loadUrl(mShareUrl);
		}
	}

	/**
	 * 注入javascript Interface
	 */
	public final void injectJsInterface(){
		// The script defines window.jsInterface only when absent. Example:
		// onNativeFunction('shareUrl','a%20b') calls prompt with
		// {"obj":"jsInterface","func":"shareUrl","args":["a%20b",null,null]}, which
		// ActivityChromeClient decodes into mShareUrl as a b.
		mWebview.loadUrl("javascript:(function JsAddJavascriptInterface_(){if (typeof(window.jsInterface)!='undefined') { console.log('window.jsInterface_js_interface_name is exist!!');} else {   window.jsInterface = {         onNativeFunction:function(funct,arg0,arg1,arg2) {       return prompt(JSON.stringify({obj:'jsInterface',func:funct,args:[arg0,arg1,arg2]})); },};}})()");
	}

	/**
	 * 保存分享url
	 * @param encodeUrl
	 */
	protected final boolean saveDecodedUrl(String encodeUrl) {
		// Returns true whenever decoding completes; on UnsupportedEncodingException mShareUrl
		// keeps its old value, and an IllegalArgumentException from a malformed escape reaches the
		// caller.
		try {
			mShareUrl = URLDecoder.decode(encodeUrl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Overrides the base version to step back in mWebview rather than the base webView.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {  
		// Check if the key event was the Back button and if there's history  
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)  
				&& event.getAction() == KeyEvent.ACTION_UP && mWebview.canGoBack()) {  
			mWebview.goBack();  
			return true;          
		}  
		return super.dispatchKeyEvent(event);
	} 

	@Override
	protected void onDestroy() {

		// The flag and queue removal come first so a still-pending reply cannot load into a
		// destroyed WebView.
		destroyed = true;
		mUrlHandler.removeCallbacksAndMessages(null);
		// Loads a blank page, then detaches and destroys the view; super.onDestroy afterwards
		// releases the base class's webView.
		mWebview.loadUrl("about:blank");
		if (mWebview.getParent() instanceof ViewGroup) {
			((ViewGroup) mWebview.getParent()).removeView(mWebview);
		}
		mWebview.destroy();
		super.onDestroy();
	}  
}
