/*
 * Stand-in for the Sophix patch status callback (see SophixManager in this folder).
 */
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
