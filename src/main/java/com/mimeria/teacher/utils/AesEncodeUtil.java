/*
 * Encrypts and decrypts protocol fields with AES, turning text into Base64 and back. Both
 * directions share doFinal, which reads the key on each call and builds a new Cipher each time, so
 * no state is held between calls. For example, 5 bytes of UTF-8 pad to one 16-byte block, which
 * encodes as a 24-character string.
 */
package com.mimeria.teacher.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口协议加密：手机号、密码等字段发出前加密，服务端的加密字段（如 STS 凭证）用 decrypt 解出。
 * AES/CBC/PKCS5Padding，密钥兼作 IV，结果为 Base64（不换行）。
 * <p>
 * 密钥取自系统属性 msassistant.aeskey（16、24 或 32 个字符），应用与服务端共用；
 * 未设置时用本机替身服务的开发密钥 DEV_KEY，它不是产品密钥。
 */
public class AesEncodeUtil {

    /**
     * Name of the system property that supplies the shared key.
     */
    public static final String KEY_PROPERTY = "msassistant.aeskey";
    private static final String DEV_KEY = "msassistant-dev!";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String content) {
        if (content == null) {
            return null;
        }
        byte[] data = doFinal(Cipher.ENCRYPT_MODE, content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decrypt(String content) {
        if (content == null) {
            return null;
        }
        byte[] data = doFinal(Cipher.DECRYPT_MODE, Base64.decode(content, Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }

    private static byte[] doFinal(int mode, byte[] input) {
        String key = System.getProperty(KEY_PROPERTY);
        // The key is read on every call, so setting the property takes effect on the next call.
        // When it is unset or empty, DEV_KEY is used.
        byte[] keyBytes = (TextUtils.isEmpty(key) ? DEV_KEY : key).getBytes(StandardCharsets.UTF_8);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is the first 16 bytes of the key. A key shorter than 16 bytes makes
            // IvParameterSpec throw IllegalArgumentException. A key length other than 16, 24 or 32
            // bytes fails in init.
            cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes, 0, 16));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // Any cipher failure, such as a bad key, wrong padding or wrong ciphertext on decrypt,
            // becomes an unchecked IllegalStateException. Callers then need no checked handling.
            // Malformed Base64 fails earlier, in Base64.decode.
            throw new IllegalStateException("AES " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt") + " failed", e);
        }
    }
}
