package com.garrora.ms.refresh.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 尺寸转化工具类
 *
 */

public class MsRefreshDisplayUtil {
    /**
     * @param dpValue 需转换的DP值
     * @param resources Context.getResources()
     * @return px值
     */
    public static int dp2px(float dpValue, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, resources.getDisplayMetrics());
    }

}
