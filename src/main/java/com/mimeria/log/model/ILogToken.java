/*
 * Subclasses implement updateLogToken and report the outcome through the supplied LogCallBack.
 */
package com.mimeria.log.model;

public abstract class ILogToken {
    public abstract void updateLogToken(LogCallBack logCallBack);
}
