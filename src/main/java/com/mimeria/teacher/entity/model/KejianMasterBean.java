package com.mimeria.teacher.entity.model;

/**
 * 课件大师的一页，同 KejianBean。
 */
public class KejianMasterBean extends KejianBean {
}
