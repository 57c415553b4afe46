/*
 * Result callback: success carries a LogParamsBean, and failure carries the Throwable.
 */
package com.mimeria.log.model;

import com.mimeria.log.params.LogParamsBean;

public interface LogCallBack {

    void onLogSuccess(LogParamsBean logParamsBean);

    void onLogFailed(Throwable throwable);
}
