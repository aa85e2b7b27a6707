package com.norsabex.umesdk.data;

/**
 * 接入方接收 SDK 网络请求结果的回调（NorsabexSdk.setCallback 设置）
 */
public interface NorsabexCallback {
	/**
	 * @param type	请求类型，如 NorsabexSdk.GET_URL
	 * @param id	请求结果的标识，网络失败时为 -1
	 * @param code	错误码，0 为成功，网络失败时为 -1
	 * @param msg	错误信息
	 */
	void onNetResult(long type, long id, long code, String msg);
}
