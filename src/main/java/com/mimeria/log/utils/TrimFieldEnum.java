/*
 * Lists the time units from hour down to millisecond as constants.
 */
package com.mimeria.log.utils;

public enum TrimFieldEnum {
    HOUR, MINUTE, SECOND, MIL_SECOND
}
