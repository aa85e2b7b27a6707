/*
 * Decrypts a fixed Base64 ciphertext with AES in ECB mode with PKCS5 padding, using key bytes from
 * KeyDeriver.toKeyBytes, and returns the trimmed UTF-8 text, or null if the key is null or any
 * step throws.
 */
package com.norsabex.umesdk.helper;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the embedded secret.
 */
public final class SecretDecryptor  {
    /**
     * 对内置的加密后的key进行解密，并且返回解密后的key
     *
     * @return 解密后的key, 失败时为 null
     */
    public static String decryptSecret() {
        // decrypt the embedded text with AES
        String secretKey = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] key = KeyDeriver.toKeyBytes("KEY_PLACEHOLDER");
            if (key == null) {
                return null;
            }
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            // A null from decodeToBytes makes doFinal throw, and the catch below turns that into a
            // null result.
            byte[] secret = cipher.doFinal(Base64Codec.decodeToBytes("ql2RkOiuB8nCFHtQmXy4Bv=="));
            secretKey = new String(secret, "UTF8");

        } catch (Exception e) {
            return null;
        }
        return secretKey != null ? secretKey.trim() : null;
    }

}
