/*
 * Decrypts Base64 AES/ECB/PKCS5Padding ciphertext into a UTF-8 string, using a key built from a
 * string's UTF-8 bytes. On any failure it logs through log4j and returns null.
 */
package com.ixlatra.pushsdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

/**
 * AES/ECB/PKCS5Padding，密文为Base64。密钥取UTF-8字节，长度不是16/24/32时补零或截断到16字节
 */
public class AESUtils {
    private static Logger logger = Logger.getLogger(AESUtils.class);

    // 解密失败返回null
    public static String decrypt(String data, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            // Arrays.copyOf pads with zero bytes or truncates: a 10-byte key gains six zero bytes,
            // a 20-byte key loses its last four, and 16, 24 or 32 bytes pass unchanged.
            if (keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32) {
                keyBytes = Arrays.copyOf(keyBytes, 16);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            logger.error("aes decrypt failed: " + e.getMessage());
            return null;
        }
    }
}
