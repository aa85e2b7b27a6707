/*
 * Serializable reply body that Gson parses from presp; fields match JSON keys by name, and absent
 * keys leave errCode at 0 and the strings null.
 */
package com.norsabex.umesdk.data.s2c;

import java.io.Serializable;

/**
 * 获取页面地址的应答：errCode 为 0 时 informationUrl 是（URL 编码的）页面地址
 */
public class S2cGetUrl implements Serializable {
	private static final long serialVersionUID = 1L;

	private int errCode;
	private String errMsg;
	private String informationUrl;

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getInformationUrl() {
		return informationUrl;
	}

	public void setInformationUrl(String informationUrl) {
		this.informationUrl = informationUrl;
	}
}
