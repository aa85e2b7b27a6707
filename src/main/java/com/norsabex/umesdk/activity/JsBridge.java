/*
 * Holds its activity and is registered by WebViewActivity under the name androidcallback.
 */
package com.norsabex.umesdk.activity;

public final class JsBridge {

	final WebViewActivity activity;

	public JsBridge(WebViewActivity activity) {
		this.activity = activity;
	}

}
