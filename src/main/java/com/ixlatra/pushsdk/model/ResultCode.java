/*
 * Result codes returned by the SDK API and passed to the bind and unbind callbacks, each able to
 * carry a detail string.
 */
package com.ixlatra.pushsdk.model;

/**
 * SDK接口及回调的结果码，detailReason 为服务端返回的错误详情
 */
public enum ResultCode {
    Result_OK,
    Result_LogPathNotExist,
    Result_ParamErr,
    Result_PushSdkNotStarted,
    Result_UserNotBind,
    Result_Network_Unavailable,
    Result_ServerErr,
    Result_NetErr,
    Result_GetAccessPointErr,
    Result_GetAccessPointNetworkErr,
    Result_AppIdNotExist,
    Result_AppTokenInvalid,
    Result_GetPushVendorErr;

    /**
     * Each constant is one shared instance, so a reason set on it stays attached to every later
     * use of that constant until it is set again.
     */
    private String detailReason;

    public void setDetailReason(String detailReason) {
        this.detailReason = detailReason;
    }
}
