/*
 * Stand-in for Meituan Logan's OnLoganProtocolStatus (com.dianping.logan), which no registry
 * serves. The stand-in reports its own commands ("logan_init", "logan_write", "logan_send") with
 * code 0 for success and -1 for an I/O failure.
 */
package com.dianping.logan;

public interface OnLoganProtocolStatus {
    void loganProtocolStatus(String cmd, int code);
}
