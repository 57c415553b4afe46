/*
 * Singleton wrapper over one private SharedPreferences file in which every value is stored as a
 * string. init must run before any other call. setEncrypt decides whether later writes store
 * Base64 AES ciphertext and later reads decrypt it. Typed getters parse the string that get
 * returns and fall back to their default.
 */
package com.mimeria.teacher.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.mimeria.log.DLog;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 应用的 SharedPreferences。setEncrypt(true, key) 后所有值都以 AES 加密后的字符串保存
 * （密钥为 key 的 MD5），读取时解密；键名不加密。debug 时记录每次写入的键名。
 */
public class SPHelper {

    private static final String TAG = "SPHelper";
    private static final String SP_NAME = "ms_teacher_sp";
    private static final SPHelper INSTANCE = new SPHelper();

    /**
     * Null until init; every get, put and clear dereferences it.
     */
    private SharedPreferences sp;
    private boolean debug;
    /**
     * Null means values are read and written as plain text.
     */
    private SecretKeySpec encryptKey;

    public static SPHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
        // The application context is kept so the singleton does not hold an Activity.
        this.sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        this.debug = debug;
    }

    /**
     * Only later reads and writes change; stored values are not converted. With encryption off, an
     * encrypted value reads back as its Base64 ciphertext.
     */
    public void setEncrypt(boolean encrypt, String key) {
        if (!encrypt) {
            encryptKey = null;
            return;
        }
        try {
            // The 16-byte MD5 digest becomes an AES-128 key, so the same key string always gives
            // the same key.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            encryptKey = new SecretKeySpec(digest, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getString(String key) {
        // A missing key reads as "".
        return get(key, "");
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // parseBoolean is true only for "true", ignoring case, so any other stored text reads as
        // false rather than as defValue.
        return Boolean.parseBoolean(get(key, String.valueOf(defValue)));
    }

    public void putBoolean(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public int getInt(String key, int defValue) {
        try {
            // A stored value that is not an integer, or one that failed to decrypt, falls back to
            // defValue through the catch.
            return Integer.parseInt(get(key, String.valueOf(defValue)));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public void putInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    /**
     * 删除一个键
     */
    public void clearSharedPreferences(String key) {
        // apply writes to disk in the background; the removal is visible to reads at once.
        sp.edit().remove(key).apply();
    }

    /**
     * 删除全部键
     */
    public void clearSharedPreferences() {
        sp.edit().clear().apply();
    }

    private String get(String key, String defValue) {
        // Null means the key is absent; an empty stored string is returned or decrypted as is.
        String value = sp.getString(key, null);
        if (value == null) {
            return defValue;
        }
        if (encryptKey == null) {
            return value;
        }
        try {
            return cipher(Cipher.DECRYPT_MODE, value);
        } catch (IllegalStateException e) {
            // Written without encryption or with another key: treated as not set.
            return defValue;
        }
    }

    private void put(String key, String value) {
        // Only the key name is logged, never the value.
        if (debug) {
            DLog.d(TAG, "put " + key);
        }
        // A null value skips encryption and reaches putString as null, which SharedPreferences
        // treats as a removal.
        if (value != null && encryptKey != null) {
            value = cipher(Cipher.ENCRYPT_MODE, value);
        }
        sp.edit().putString(key, value).apply();
    }

    private String cipher(int mode, String value) {
        try {
            // A new Cipher on each call. ECB uses no IV, so the stored text is only the Base64 of
            // the AES output.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, encryptKey);
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            }
            return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("SharedPreferences value " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt") + " failed", e);
        }
    }
}
