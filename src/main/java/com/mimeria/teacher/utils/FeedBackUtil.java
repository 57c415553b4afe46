/*
 * Process-wide singleton holding an optional preset for the feedback page. Callers check isInitial
 * before trusting the other getters, and clearFeedBackData puts the preset back into the no-preset
 * state.
 */
package com.mimeria.teacher.utils;

/**
 * 发起反馈页的预设：反馈类型、讲次名和讲次 id。有预设（isInitial）时反馈页用它代替默认值，
 * clearFeedBackData 清除预设。
 */
public class FeedBackUtil {

    private static final FeedBackUtil INSTANCE = new FeedBackUtil();

    private boolean initial;
    private int feed_back_type;
    private String index_name;
    private int org_lesson_id;

    public static FeedBackUtil getInstance() {
        return INSTANCE;
    }

    public boolean isInitial() {
        return initial;
    }

    public int getFeed_back_type() {
        return feed_back_type;
    }

    public String getIndex_name() {
        return index_name;
    }

    public int getOrg_lesson_id() {
        return org_lesson_id;
    }

    public void clearFeedBackData() {
        // Resets every field to the value of a fresh instance: false, 0, null and 0.
        initial = false;
        feed_back_type = 0;
        index_name = null;
        org_lesson_id = 0;
    }
}
