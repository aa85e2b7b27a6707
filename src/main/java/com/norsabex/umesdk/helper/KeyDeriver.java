package com.norsabex.umesdk.helper;

/**
 * 由密钥名求解密用的密钥字节。内置的加密字符串不随此处解开：不提供密钥，
 * 所以 SecretDecryptor.decryptSecret() 返回 null。
 */
final class KeyDeriver {
	private KeyDeriver() {
	}

	static byte[] toKeyBytes(String name) {
		return null;
	}
}
