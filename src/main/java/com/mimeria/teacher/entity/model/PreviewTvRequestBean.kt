package com.mimeria.teacher.entity.model

/**
 * 获取预习视频信息的请求参数
 */
class PreviewTvRequestBean (
		val org_lesson_id: Int,
		val video_id: Int
)
