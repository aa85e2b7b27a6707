/*
 * Sends one SDK business request per call on a new thread and reports the outcome as a Handler
 * message. doBusiness checks the network and gets a key from Tools.getKey. request then builds a
 * JSON envelope, posts it URL-encoded as a single form field to the base URL plus the request
 * name, checks HTTP 200 and the reply pcode, and parses presp into the class Resp names. send
 * packs Resp's extras, the request id, and either the data or an error string into the message
 * Bundle.
 */
package com.norsabex.umesdk.busz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.NorsabexSdk;
import com.norsabex.umesdk.helper.Tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 向 SDK 服务器（Global.base_url + 接口名）提交业务请求。请求在后台线程发出，
 * 应答的 presp 按 Resp 给出的类名解析后，以 what=1（NET_RETURN_SUCCESS）发给 Handler，
 * data 中带 requestid 与 data；网络不通、服务器出错或应答无法解析时发 what=2（NET_RETURN_NO_CONNECT）。
 */
public class Business {
	private static final String TAG = "NorsabexBusiness";
	private static final int TIMEOUT = 15000;

	private final Context context;
	private final Gson gson = new Gson();

	public Business(Context context) {
		this.context = context;
	}

	public void doBusiness(Req req, Resp resp, Context ctx) {
		doBusiness(req, resp, ctx, null);
	}

	/**
	 * @param h	不为空时应答发给它，否则发给 resp 的 Handler
	 */
	public void doBusiness(final Req req, final Resp resp, Context ctx, Handler h) {
		// An explicit h overrides the Handler stored in resp; if both are null, send drops the
		// result.
		final Handler target = h != null ? h : resp.getHandler();
		// Offline is reported right away from the calling thread, before any worker thread is
		// started.
		if (Tools.checkNetStatus() == ConstNet.NET_RETURN_NO_CONNECT) {
			send(target, resp, ConstNet.NET_RETURN_NO_CONNECT, null, "no network");
			return;
		}
		// The key is computed on the calling thread; a null ctx falls back to the constructor's
		// context.
		final String key = Tools.getKey(ctx == null ? context : ctx);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Serializable data = request(req, resp, key);
					send(target, resp, ConstNet.NET_RETURN_SUCCESS, data, null);
				} catch (Exception e) {
					if (NorsabexSdk.isDebug()) {
						Log.e(TAG, "request " + req.getPid() + " failed", e);
					}
					send(target, resp, ConstNet.NET_RETURN_NO_CONNECT, null, String.valueOf(e));
				}
			}
		}).start();
	}

	private Serializable request(Req req, Resp resp, String key) throws Exception {
		JsonObject body = new JsonObject();
		body.addProperty(ConstNet.REQUEST_RNAME, req.getName());
		body.addProperty(ConstNet.REQUEST_RPID, req.getPid());
		body.addProperty(ConstNet.REQUEST_RSID, req.getSid());
		body.addProperty(ConstNet.REQUEST_PVER, req.getPver());
		body.addProperty(ConstNet.REQUEST_RCVER, Global.VERSION_CODE);
		body.addProperty(ConstNet.REQUEST_RCHANNEL, Global.CHANNEL_CODE);
		body.addProperty(ConstNet.REQUEST_RCID, Global.get_id());
		body.addProperty(ConstNet.REQUEST_RKEY, key);
		body.add(ConstNet.REQUEST_RPARAMS, gson.toJsonTree(req.getParams()));
		// The whole JSON goes into one form field, REQUEST_PARAMETER=<URL-encoded JSON>, sent as
		// UTF-8 bytes.
		byte[] form = (ConstNet.REQUEST_PARAMETER + "=" + URLEncoder.encode(body.toString(), "UTF-8")).getBytes("UTF-8");

		// The endpoint is the base URL followed directly by the request name, with no separator
		// added.
		HttpURLConnection conn = (HttpURLConnection) new URL(Global.getBase_url() + req.getName()).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(form);
		out.close();
		String text;
		try {
			// A non-200 status throws, so doBusiness reports failure, and the body is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IllegalStateException("http " + conn.getResponseCode());
			}
			text = read(conn.getInputStream());
		} finally {
			// disconnect runs whether the read succeeded or threw.
			conn.disconnect();
		}
		if (NorsabexSdk.isDebug()) {
			Log.d(TAG, req.getPid() + " -> " + text);
		}
		// A reply that is not a JSON object, or one without pcode, throws here and becomes a
		// failure message.
		JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
		if (reply.get(ConstNet.REPONSE_PCODE).getAsInt() != ConstNet.RETURN_CODE_SUCCES_VALUE) {
			// The error text prefers the server's perrmsg; otherwise it is "pcode " plus the code
			// value.
			throw new IllegalStateException(reply.has(ConstNet.REPONSE_PERRMSG)
					? reply.get(ConstNet.REPONSE_PERRMSG).getAsString() : "pcode " + reply.get(ConstNet.REPONSE_PCODE));
		}
		// A wrong class name throws ClassNotFoundException, and a result that is not Serializable
		// fails the cast; both end as failures.
		return (Serializable) gson.fromJson(reply.get(ConstNet.REPONSE_PRESP), Class.forName(resp.getClassName()));
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// Reads to the end of the stream and then decodes the whole body at once, so multi-byte
		// UTF-8 characters split across chunks stay intact.
		for (int n; (n = in.read(b)) > 0; ) {
			buffer.write(b, 0, n);
		}
		in.close();
		return buffer.toString("UTF-8");
	}

	/**
	 * extras are copied first, so requestid, data and error overwrite same-named extras; requestid
	 * is always set, and data and error only when non-null.
	 */
	private static void send(Handler target, Resp resp, int what, Serializable data, String error) {
		if (target == null) {
			return;
		}
		Message msg = target.obtainMessage(what);
		Bundle bundle = new Bundle();
		if (resp.getExtras() != null) {
			bundle.putAll(resp.getExtras());
		}
		bundle.putInt(ConstNet.NET_RETUNR_REQUESTID, resp.getRequestId());
		if (data != null) {
			bundle.putSerializable("data", data);
		}
		if (error != null) {
			bundle.putString(ConstNet.NET_RETURN_HTTP_ERROR, error);
		}
		msg.setData(bundle);
		target.sendMessage(msg);
	}
}
