/*
 * Input filter that caps a text field at a maximum character count, showing a toast when an edit
 * would exceed it and keeping only as much of the inserted text as fits.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.mimeria.teacher.utils.ToastUtil;

public class MaxTextLengthFilter implements InputFilter {

    private Context context;

    private int mMaxLength;


    public MaxTextLengthFilter(Context context, int max){
        this.context =context;

        mMaxLength = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
// 剩余可输入的字符数
        int dindex = mMaxLength - (dest.length() - (dend - dstart));


        int sindex = end - start;
        if (dindex < sindex) {
            ToastUtil.showShortToast(context,"最多只能输入"+mMaxLength+"个字");
        }
        // When no room is left, returning an empty string rejects the insertion.
        if (dindex <= 0) {
            return "";
        }
        if (dindex >= sindex) {
            return null;
        }
        // For example, with max 10, 8 existing characters, nothing replaced and 5 typed, dindex is
        // 2, so only the first 2 are kept.
        return source.subSequence(start, start + dindex);
    }
}
