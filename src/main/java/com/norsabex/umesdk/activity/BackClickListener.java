/*
 * Title-bar back handler: steps the WebView back one page while history exists, otherwise calls
 * onBack to finish.
 */
package com.norsabex.umesdk.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final WebViewActivity activity;
	
	BackClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.mWebview.canGoBack()) {
			activity.mWebview.goBack();
		} else {
			activity.onBack();
		}
	}
}
