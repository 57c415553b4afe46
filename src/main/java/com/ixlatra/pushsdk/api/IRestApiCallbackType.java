package com.ixlatra.pushsdk.api;

/**
 * 查询接入点之后要调用的推送服务接口的类型
 */
public interface IRestApiCallbackType {
}
