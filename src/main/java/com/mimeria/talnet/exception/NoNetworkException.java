/*
 * Unchecked signal thrown before sending when there is no network. ProgressSubscriber shows no
 * toast for it.
 */
package com.mimeria.talnet.exception;

public class NoNetworkException extends RuntimeException {
}
