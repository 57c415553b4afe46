/*
 * Colours the first occurrence of given substrings in a text, and copies text to the clipboard
 * with a toast.
 */
package com.mimeria.teacher.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 文字样式与剪贴板。
 */
public class StringDesignUtil {

    /**
     * 把 text 里每个 keys[i] 的第一次出现染成 colors[i]；找不到的 key 略过。
     */
    public static SpannableStringBuilder getSpannableStringBuilder(String text, String[] keys, int[] colors) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Stops at the shorter array, so extra keys or colours are ignored.
        for (int i = 0; i < keys.length && i < colors.length; i++) {
            int start = text.indexOf(keys[i]);
            // An empty key is skipped; indexOf("") is 0 and would give an empty span. Example:
            // text "总分 90 分" with key "90" gives start 3 and a span over 3..5.
            if (start >= 0 && !keys[i].isEmpty()) {
                builder.setSpan(new ForegroundColorSpan(colors[i]), start, start + keys[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * 复制到剪贴板并提示。
     */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        // Uses ToastUtil, so the prompt shows on the main thread.
        ToastUtil.showShortToast(context, "已复制");
    }
}
