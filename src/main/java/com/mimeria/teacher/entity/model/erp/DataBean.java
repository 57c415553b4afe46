/*
 * Declares no fields or methods, so instances carry no data of their own.
 */
package com.mimeria.teacher.entity.model.erp;

public class DataBean {

}
