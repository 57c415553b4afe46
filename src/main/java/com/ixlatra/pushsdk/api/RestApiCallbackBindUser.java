/*
 * Field-less marker; only its class tells it apart from the other IRestApiCallbackType
 * implementations.
 */
package com.ixlatra.pushsdk.api;

public class RestApiCallbackBindUser implements IRestApiCallbackType {
}
