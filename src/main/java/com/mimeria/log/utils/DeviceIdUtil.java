/*
 * Builds a device ID string and keeps it in a file in app storage, so later calls return the same
 * value. getDeviceId first reads that file. If it holds nothing, it joins the phone's IMEI and the
 * MAC address with colons removed, falls back to a random UUID when both are empty, and hashes the
 * result with MD5 into 32 upper-case hex characters. It then writes that hash back through
 * saveDeviceID. getDevicesDir gives one path used for both reading and writing.
 */
package com.mimeria.log.utils;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.UUID;

public class DeviceIdUtil {
    
    // 获取设备号
    public static String getDeviceId(Context context) {
        // A missing or unreadable file gives null here, so the ID is built from scratch.
        String deviceId = readDeviceID(context);
        if (deviceId != null && !"".equals(deviceId)) {
            return deviceId;
        }
        StringBuffer deviceSb = new StringBuffer();
        // Each source has its own try block. If the IMEI lookup fails, for example for lack of
        // permission, the MAC is still tried.
        try {
            String imei = getIMIEStatus(context);
            if (imei != null) {
                deviceSb.append(imei);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceSb.append(getLocalMac(context).replace(":", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only when neither IMEI nor MAC gave any text. The random UUID then makes the ID unique
        // but not repeatable, so the saved file is what keeps it stable.
        if (deviceSb.length() <= 0) {
            deviceSb.append(UUID.randomUUID().toString().replace("-", ""));
        }
        // For example, a MAC of AA:BB:CC:DD:EE:FF becomes the source AABBCCDDEEFF, and its MD5 is
        // stored and returned as 32 upper-case hex digits.
        deviceId = getMD5(deviceSb.toString(), true);
        if (deviceSb.length() > 0) {
            saveDeviceID(deviceId, context);
        }
        return deviceId;
    }

    // 读取deviceID
    private static String readDeviceID(Context context) {
        File readDevices = getDevicesDir(context);
        StringBuffer sb = new StringBuffer();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(readDevices);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            int ch = 0;
            // Reads one character at a time until read returns -1 at end of file. An empty file
            // gives an empty string, which the caller treats as no stored ID.
            while ((ch = br.read()) > -1) {
                sb.append((char) ch);
            }
            br.close();
            // Upper-cased so the result matches the upper-case hash that getDeviceId writes.
            return sb.toString().toUpperCase();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    // 获取手机IMIE
    private static String getIMIEStatus(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    // 获取手机Mac
    private static String getLocalMac(Context context) {
        StringBuffer strb = new StringBuffer();
        try {
            // Tries eth1 first and wlan0 only when eth1 does not exist. An empty string means no
            // interface was found.
            NetworkInterface iF = NetworkInterface.getByName("eth1");
            if (iF == null) {
                iF = NetworkInterface.getByName("wlan0");
            }
            if (iF == null) {
                return "";
            }
            byte[] addr = iF.getHardwareAddress();
            for (byte b : addr) {//mac的是byte类型数据
                // Each byte becomes two upper-case hex digits and a colon, so six bytes give 17
                // characters after the last colon is removed.
                strb.append(String.format("%02X:", b));
            }
            if (strb.length() > 0) {
                strb.deleteCharAt(strb.length() - 1);//删除mac后面多加的 ‘：’
            }
            return strb.toString();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 保存DeviceID
    private static void saveDeviceID(String deviceId, Context context) {
        File saveDevices = getDevicesDir(context);
        FileOutputStream fos = null;
        try {
            // FileOutputStream replaces any earlier content, so the file holds just one ID.
            fos = new FileOutputStream(saveDevices);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            osw.write(deviceId);
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    private static final String CACHE_DEVICES_DIR = "ms_devices/devices";
    private static final String DEVICES_FILE_NAME = ".DEVICES";
 
    /**
     * Returns ms_devices/devices/.DEVICES under getExternalFilesDir(null), or under getFilesDir()
     * when that is unavailable, creating the parent directories if needed.
     */
    private static File getDevicesDir(Context context) {
        File devicesDir;
        // When storage is mounted, getExternalFilesDir is used directly. Only the other branch
        // falls back to getFilesDir when getExternalFilesDir returns null.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
        ) {
                devicesDir = new File(context.getApplicationContext().
                                                getExternalFilesDir(null).getAbsolutePath(), CACHE_DEVICES_DIR);
                if (!devicesDir.exists()) {
                    devicesDir.mkdirs();     
                }
                devicesDir = new File(devicesDir, DEVICES_FILE_NAME);
        } else {
            File baseDir = context.getApplicationContext().getExternalFilesDir(null);
            if (baseDir == null) {
                baseDir = context.getApplicationContext().getFilesDir();
            }
            devicesDir = new File(baseDir.getAbsolutePath(), CACHE_DEVICES_DIR);
            if (!devicesDir.exists()) {
                devicesDir.mkdirs();    
            }
            devicesDir = new File(devicesDir, DEVICES_FILE_NAME);
        }
        return devicesDir;
    }

    /**
     * Returns an empty string if hashing throws. The source bytes use the platform default
     * charset.
     */
    private static String getMD5(String source, boolean isUpperCase) {
        String value = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(source.getBytes());
            value = bytesToHex(md5.digest(), isUpperCase);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
 
    private static String bytesToHex(byte[] bytes, boolean isUpperCase) {
        StringBuffer md5str = new StringBuffer();
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Java bytes are signed, so 256 is added to map them onto 0 to 255. For example, -1
            // becomes 255, which gives ff.
            if (digital < 0) {
                digital += 256;
            }
            // Pads values below 16 to two digits. For example, 10 gives 0a, not a.
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        if (isUpperCase) {
            return md5str.toString().toUpperCase();
        }
        return md5str.toString().toLowerCase();
    }
}
