/*
 * Finds the first occurrence of a phrase in a TextView's current text and replaces the text with a
 * span that colors the phrase without an underline. A tap on the phrase goes to an optional
 * listener. The view gets the movement method that routes clicks to the span, plus a transparent
 * highlight.
 */
package com.mimeria.teacher.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 把 TextView 现有文字里的一段标成指定颜色并可点击。
 */
public class ColorTextUtil {

    public interface OnColorTextClickListener {
        void onColorTextClick(View widget);
    }

    /**
     * @param colorText 要着色的那段文字，取其第一次出现处；文字里没有它时不做改动
     * @param colorRes  颜色资源 id
     */
    public static void setColorText(TextView textView, String colorText, int colorRes, OnColorTextClickListener listener) {
        String text = textView.getText().toString();
        // For example, text "Agree to Terms" with colorText "Terms" gives start 9 and end 14.
        int start = text.indexOf(colorText);
        if (start < 0) {
            return;
        }
        // The color is resolved once here, not on each draw.
        final int color = ContextCompat.getColor(textView.getContext(), colorRes);
        // Built from the plain string, so spans the text already had are dropped.
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A null listener still colors the phrase. The tap simply does nothing.
                if (listener != null) {
                    listener.onColorTextClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, start + colorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        // Without LinkMovementMethod, the ClickableSpan never receives clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Transparent, so pressing the phrase does not flash the default highlight.
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
