/*
 * Immutable routing data for a reply; Business copies extras and requestId into the result Bundle
 * and loads the named class with Class.forName.
 */
package com.norsabex.umesdk.busz;

import android.os.Bundle;
import android.os.Handler;

/**
 * 业务应答的去向：请求编号（随消息带回的 requestid）、随消息带回的附加数据、应答解析成的类名、接收消息的 Handler
 */
public class Resp {
	private final int requestId;
	private final Bundle extras;
	/**
	 * Must be a fully qualified name, e.g. com.norsabex.umesdk.data.s2c.S2cGetUrl, because it goes
	 * to Class.forName.
	 */
	private final String className;
	private final Handler handler;

	public Resp(int requestId, Bundle extras, String className, Handler handler) {
		this.requestId = requestId;
		this.extras = extras;
		this.className = className;
		this.handler = handler;
	}

	public int getRequestId() {
		return requestId;
	}

	public Bundle getExtras() {
		return extras;
	}

	public String getClassName() {
		return className;
	}

	public Handler getHandler() {
		return handler;
	}
}
