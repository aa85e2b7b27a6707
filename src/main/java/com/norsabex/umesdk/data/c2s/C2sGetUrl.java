/*
 * Serializable request parameters with two string fields, sent as rparams when passed to Req; Gson
 * writes the fields under their Java names.
 */
package com.norsabex.umesdk.data.c2s;

import java.io.Serializable;

/**
 * 获取页面地址的请求：机场三字码与页面名（weather、route）
 */
public class C2sGetUrl implements Serializable {
	private static final long serialVersionUID = 1L;

	private String airportCode;
	private String page;

	public String getAirportCode() {
		return airportCode;
	}

	public void setAirportCode(String airportCode) {
		this.airportCode = airportCode;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
