/*
 * Holds MIME type patterns used as share content types. The annotation is kept only in source.
 */
package com.mimeria.teacher.im;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface ShareContentType {
    String File = "*/*";
    String TEXT = "text/plain";
    String IMAGE = "image/*";
    String AUDIO = "audio/*";
    String VIDEO = "video/*";
}
