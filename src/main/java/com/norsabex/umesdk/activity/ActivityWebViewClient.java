/*
 * Keeps link navigation inside the WebView and re-injects the jsInterface script at page start,
 * page finish, each resource load and each history update, so the bridge is present whichever
 * event comes first.
 */
package com.norsabex.umesdk.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ActivityWebViewClient extends WebViewClient{
	
	private final WebViewActivity activity;
	
	ActivityWebViewClient(WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// False lets the WebView load every link itself instead of passing it to another app.
		return false;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.injectJsInterface();
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.injectJsInterface();
	};

	@Override
	public final void onLoadResource(WebView view, String url) {
		activity.injectJsInterface();
	}

	@Override
	public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
		activity.injectJsInterface();
	}
}
