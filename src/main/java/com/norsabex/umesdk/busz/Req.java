/*
 * Immutable value object for one business request; Business reads each field into the JSON
 * envelope, and Gson turns params into rparams.
 */
package com.norsabex.umesdk.busz;

import java.io.Serializable;

/**
 * 一次业务请求：接口名（rname）、接口编号（rpid）、请求参数（rparams）、协议版本（rpver）、会话号（rsid）
 */
public class Req {
	private final String name;
	private final String pid;
	/**
	 * Converted with Gson's toJsonTree; null becomes a JSON null.
	 */
	private final Serializable params;
	private final int pver;
	private final String sid;

	public Req(String name, String pid, Serializable params, int pver, String sid) {
		this.name = name;
		this.pid = pid;
		this.params = params;
		this.pver = pver;
		this.sid = sid;
	}

	public String getName() {
		return name;
	}

	public String getPid() {
		return pid;
	}

	public Serializable getParams() {
		return params;
	}

	public int getPver() {
		return pver;
	}

	public String getSid() {
		return sid;
	}
}
