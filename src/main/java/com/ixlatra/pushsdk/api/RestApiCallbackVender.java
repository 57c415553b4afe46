/*
 * Field-less marker type whose class alone identifies it among IRestApiCallbackType
 * implementations.
 */
package com.ixlatra.pushsdk.api;

public class RestApiCallbackVender implements IRestApiCallbackType {
}
