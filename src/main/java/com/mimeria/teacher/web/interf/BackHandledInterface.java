package com.mimeria.teacher.web.interf;

import com.mimeria.teacher.web.BaseWebFragment;

/**
 * 当一个 BaseWebFragment 显示时调用 setSelectedFragment() 告诉 Activity 管理这个 Fragment
 */

public interface BackHandledInterface {
    /**
     * Pass the BaseWebFragment that has just become visible.
     */
    public void setSelectedFragment(BaseWebFragment selectedFragment);
}
