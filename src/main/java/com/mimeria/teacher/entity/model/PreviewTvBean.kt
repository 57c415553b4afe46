/*
 * Holds a video's id, title, url and prepare_status, with defaults.
 */
package com.mimeria.teacher.entity.model

/**
 * 根据课件获取单个预习TV视频
 */
class PreviewTvBean  {

	var video_id:Int = 0 // 视频id
	var title:String = "" // 题目
	var url:String = ""
	var prepare_status:Int = -1
}
