/*
 * Computes hex strings for request signing: an HMAC-SHA256 of the app id keyed with the app key,
 * and a SHA-256 digest over a list of parameters.
 */
package com.norsabex.umesdk.helper;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名（rkey）：不把应用秘钥本身发给服务器，只发 app_id 与用秘钥算出的签名。
 */
class DataProvider {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * @param pm	{app_id, app_key}
	 * @return app_id + ":" + HmacSHA256(app_key, app_id) 的十六进制
	 */
	String getMessage(Context context, String[] pm) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		// pm needs at least two entries: pm[1] is the HMAC key and pm[0] is the signed text.
		mac.init(new SecretKeySpec(pm[1].getBytes(UTF8), "HmacSHA256"));
		return pm[0] + ":" + hex(mac.doFinal(pm[0].getBytes(UTF8)));
	}

	/**
	 * 参数串的摘要（SHA-256 十六进制），出错时为空串
	 */
	String getMessage2(Context context, String[] pm) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			for (String p : pm) {
				// Entries are fed one after another with no separator, and a null entry is hashed
				// as the text "null".
				digest.update(String.valueOf(p).getBytes(UTF8));
			}
			return hex(digest.digest());
		} catch (Exception e) {
			return "";
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff turns negative bytes into 0 to 255, so each byte is exactly two
			// lowercase hex digits, e.g. -1 gives ff.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
