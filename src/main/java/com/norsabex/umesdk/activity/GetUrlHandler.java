/*
 * Handles the reply to WebViewActivity's page-address request and loads the returned address into
 * its WebView. A what of 1 carries a server reply and 2 a network failure; on either failure
 * NorsabexSdk.callback, when set, gets a GET_URL result and the user sees a toast.
 */
package com.norsabex.umesdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.norsabex.umesdk.data.s2c.S2cGetUrl;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.Tools;
import com.norsabex.umesdk.helper.NorsabexSdk;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class GetUrlHandler extends Handler{

	private final WebViewActivity activity;

	GetUrlHandler(WebViewActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Replies arriving after onDestroy are dropped so the destroyed WebView is never touched.
		if(msg == null || activity.destroyed) {
			return;
		}
		Bundle data = msg.getData();
		if(data == null) {
			return;
		}
		final int requestId =  data.getInt("requestid");
		switch (msg.what) {
		case 1:
			// 100 is the id WebViewActivity put in its Resp, so only that request's reply is
			// handled here.
			if (requestId == 100) {
				S2cGetUrl rsp = (S2cGetUrl)data.getSerializable("data");
				if( rsp.getErrCode() != 0){
					Tools.showToast(activity.getApplicationContext(),rsp.getErrMsg());
					if(NorsabexSdk.callback!=null){
						NorsabexSdk.callback.onNetResult(NorsabexSdk.GET_URL,0L, rsp.getErrCode(), rsp.getErrMsg());
					}
					return;
				}
				if(!TextUtils.isEmpty(rsp.getInformationUrl())){
					String decodeUrl = null;
					try {
						decodeUrl = URLDecoder.decode(rsp.getInformationUrl(), "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// If decoding fails or yields an empty string, the raw URL is loaded instead.
					if(TextUtils.isEmpty(decodeUrl)){
						activity.mWebview.loadUrl(rsp.getInformationUrl());
					} else {
						activity.mWebview.loadUrl(decodeUrl);
					}
				} else {
					Tools.showToast(activity.getApplicationContext(),activity.getResources().getString(R.string.cancel_cki_url_error));
				}
			}
			break;
		case 2:
			if(NorsabexSdk.callback!=null){
				// A network failure reports -1 for both numeric fields.
				NorsabexSdk.callback.onNetResult(NorsabexSdk.GET_URL,-1L, -1L, activity.getResources().getString(R.string.net_work_error));
			}
			Tools.showToast(activity.getApplicationContext(),activity.getResources().getString(R.string.cancel_cki_url_error));
			break;
		}
		System.gc();
	}
}
