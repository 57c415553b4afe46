/*
 * Hashes a string's UTF-8 bytes with MD5 into lowercase hex.
 */
package com.mimeria.teacher.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * @return 32 位小写十六进制 MD5
     */
    public static String encrypt(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes is masked to 0–255 and padded to two digits, for
                // example 10 → "0a", giving 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only rethrows the checked exception
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
