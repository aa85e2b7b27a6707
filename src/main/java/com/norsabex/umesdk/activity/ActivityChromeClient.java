/*
 * Chrome client for WebViewActivity that answers prompts from the injected jsInterface script,
 * storing a shareUrl argument on the activity, and re-injects that script as pages load.
 */
package com.norsabex.umesdk.activity;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ActivityChromeClient extends WebChromeClient{
	private final WebViewActivity activity;

	ActivityChromeClient(WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {

		if(!TextUtils.isEmpty(message)&&message.contains("jsInterface")) {
			//可能是jsInterface_js_interface_name这个js代码
			JSParamInf param= activity.gson.fromJson(message, JSParamInf.class);
			if(param!=null && "shareUrl".equals(param.getFunc())
					&& param.getArgs()!=null && param.getArgs().length>0 && param.getArgs()[0]!=null) {
				try {
					// The prompt answers true after decoding; a malformed escape such as %zz
					// throws and falls through to cancel.
					if(activity.saveDecodedUrl(param.getArgs()[0])){
						result.confirm("true");
						return true;
					}
				} catch (IllegalArgumentException e) {
					// An argument that cannot be decoded cancels the prompt below.
				}
			}
			// Other jsInterface messages are cancelled, so the page's prompt() gets null.
			result.cancel();
			return true;
		}
		return false;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message,JsResult result) {
		/**
		 * 收到文字信息
		 */
		result.cancel();
		return true;
	}

	/**
	 * Injected on every progress step because a new page starts without window.jsInterface; the
	 * script leaves an existing one alone.
	 */
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		/**
		 * 注入js
		 */
		activity.injectJsInterface();
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		/**
		 * 设置标题
		 */
		activity.injectJsInterface();
		if(!TextUtils.isEmpty(title)) {
			activity.mTitle.setText(title);
		}
	}
}
