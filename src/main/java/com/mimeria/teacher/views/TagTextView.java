/*
 * A small text view for colored tags: it fixes the text size at 10sp, hides itself for empty text,
 * and maps an integer type to a background drawable and text color. setTagText combines both, and
 * with type 1 it picks the color from the tag's own wording.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.mimeria.teacher.R;

public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    /**
     * Taking String, this overload is chosen only for String arguments; other CharSequence values
     * go to TextView's own setText and skip the visibility handling. Null or empty text hides the
     * view and leaves the old text in place.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            setVisibility(VISIBLE);
            super.setText(text);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Types 0 to 7 each set a background and a matching text color; any other value leaves both
     * unchanged.
     */
    public void setType(int type) {
        switch (type) {
            case 0:
                setBackgroundResource(R.drawable.shape_1a0182ff_100dp);
                setTextColor(getContext().getResources().getColor(R.color.color_0182FF));
                break;
            case 1:
                setBackgroundResource(R.drawable.shape_1afb594a_100dp);
                setTextColor(getContext().getResources().getColor(R.color.color_fb594a));
                break;
            case 2:
                setBackgroundResource(R.drawable.shape_1a959fb8_100dp);
                setTextColor(getContext().getResources().getColor(R.color.color_ff959fb8));
                break;
            case 3:
                setBackgroundResource(R.drawable.shape_8eb6ff_3dp);
                setTextColor(getContext().getResources().getColor(R.color.white));
                break;
            case 4:
                setBackgroundResource(R.drawable.shape_1aff926d_3dp);
                setTextColor(getContext().getResources().getColor(R.color.color_ffff926d));
                break;
            case 5:
                setBackgroundResource(R.drawable.shape_1a8eb6ff_3dp);
                setTextColor(getContext().getResources().getColor(R.color.color_ff0182ff));
                break;
            case 6:
                setBackgroundResource(R.drawable.shape_0182ff_100dp);
                setTextColor(getContext().getResources().getColor(R.color.white));
                break;
            case 7:
                setBackgroundResource(R.drawable.shape_959fb8_100dp);
                setTextColor(getContext().getResources().getColor(R.color.color_ff959FB8));
                break;
        }
    }

    public void setTagText(String text) {
        setTagText(text, 0);
    }

    /**
     * With type 1 the trimmed text picks the style: "开课中" uses type 0, "未开课" type 1, anything else
     * type 2. Any other type, including the 0 passed by the one-argument overload, keeps the
     * current colors.
     */
    public void setTagText(String text, int type) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return;
        }

        // This is the String overload above, which also makes the view visible again if an earlier
        // empty text hid it.
        setText(text);
        // 标签颜色
        if (type == 1) {
            switch (text.trim()) {
                case "开课中":
                    setType(0);
                    break;
                case "未开课":
                    setType(1);
                    break;
                default:
                    setType(2);
                    break;
            }
        }
    }
}
