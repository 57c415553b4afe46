/*
 * Cached backup-IP data: encryptData holds the server's encrypted string alongside a timestamp.
 * The nested classes describe the decrypted JSON: state plus content, where content lists domains
 * and each domain has its ips. Everything here is plain getters, setters or JSON-filled fields;
 * nothing in this class decrypts or parses.
 */
package com.ixlatra.pushsdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存的备用IP：encryptData 为服务端返回的加密串，解密后为 BackupIpEntity 的json
 */
public class LocalBackupIpInfo {
    private String encryptData;
    private long timestamp;

    public String getEncryptData() {
        return encryptData;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static class BackupIpEntity {
        private int state;
        private DomainsData content;

        public int getState() {
            return state;
        }

        public DomainsData getContent() {
            return content;
        }
    }

    public static class DomainsData {
        private List<DomainDataElement> domains;

        public List<DomainDataElement> getDomains() {
            return domains;
        }
    }

    // ips 的每一项为 "ip:port"
    public static class DomainDataElement {
        private String domain;
        /**
         * The getter returns this ArrayList field itself, so a caller's changes go straight into
         * the parsed data.
         */
        private ArrayList<String> ips;

        public String getDomain() {
            return domain;
        }

        public ArrayList<String> getIps() {
            return ips;
        }
    }
}
