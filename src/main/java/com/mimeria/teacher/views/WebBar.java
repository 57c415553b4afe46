/*
 * Builds a title bar for web pages by inflating webbar_layout into itself and caching its child
 * views, then offers setters that change the text, images, colors, visibility and click listeners
 * of those children. During setup a top spacer is sized to the system status bar height. Most
 * setters return the bar itself, so calls can be chained, such as setTitle(...).setRightItem(...).
 * Every child lookup happens once in init, so each setter relies on the layout defining its id; a
 * missing id leaves that field null.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.CommontUtil;

/**
 * 活动的TitleBar
 *
 */
public class WebBar extends RelativeLayout {

    /**
     * Back arrow image; setShowBackImage shows or hides it together with its container leftIVLy.
     */
    protected ImageView leftIV;
    /**
     * Clickable container around leftIV; setLeftLayoutClickListener attaches to this view, not to
     * leftLayout.
     */
    private RelativeLayout leftIVLy;
    /**
     * setVisible toggles only this group.
     */
    private RelativeLayout titleInfoLy;
    protected ImageView rightIV;
    protected TextView rightTV;
    protected TextView titleView;
    private RelativeLayout titleRL;

    /**
     * Whole left area; setLeftLayoutVisibility and showBackPhone both drive its visibility.
     */
    protected RelativeLayout leftLayout;
    protected ImageView leftMessageIV;
    /**
     * Small count badge; setLeftTv shows it and setLeftTvGone hides it.
     */
    private TextView leftTv;
    protected RelativeLayout rightLayout;
    protected RelativeLayout rootLayout;

    /**
     * Spacer whose height init sets to the system status bar height.
     */
    private TextView statusTv;

    /**
     * Inflation constructor; runs setup with the given attributes.
     */
    public WebBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Delegates to the two-argument constructor, which performs the whole setup.
     */
    public WebBar(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /**
     * Code-only constructor; setup receives null attributes.
     */
    public WebBar(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's views to the bar, so this must
        // come before every findViewById below.
        LayoutInflater.from(context).inflate(R.layout.webbar_layout, this);
        statusTv = (TextView) findViewById(R.id.status_tv);
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftIV = (ImageView) findViewById(R.id.left_image);
        leftIVLy = (RelativeLayout) findViewById(R.id.left_image_ly);
        titleInfoLy = (RelativeLayout) findViewById(R.id.title_info);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightIV = (ImageView) findViewById(R.id.right_image);
        rightTV = (TextView) findViewById(R.id.right_title);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleRL = (RelativeLayout) findViewById(R.id.rl_title);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        leftTv = (TextView) findViewById(R.id.tv_message_status);
        leftMessageIV = (ImageView) findViewById(R.id.left_message_image);
        // When the spacer has no layout params, this step is skipped and it keeps the height given
        // in XML.
        RelativeLayout.LayoutParams statusParam = (RelativeLayout.LayoutParams) statusTv.getLayoutParams();
        if (statusParam != null) {
            statusParam.height = getStatusBarHeight();
            statusTv.setLayoutParams(statusParam);
        }
        parseStyle(context, attrs);
    }

    /**
     * Reads the framework dimension named status_bar_height, in pixels. getIdentifier returns 0
     * when no such resource exists, so the method then returns 0 instead of throwing. For example,
     * a value of 24dp on a density-3 screen yields 72.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE also gives up the spacer's height.
     */
    public void setStatusBarVisible(int visible) {
        statusTv.setVisibility(visible);
    }

    /**
     * Shows the badge with count as its text and sets its width to dip2px(context, 6) through its
     * layout params. count + "" turns a null count into the text "null".
     */
    public void setLeftTv(Context context,String count) {
        leftTv.setVisibility(VISIBLE);
        leftTv.getLayoutParams().width = CommontUtil.dip2px(context, 6);
        leftTv.setText(count + "");
    }

    /**
     * Sets the icon and makes it visible in one step.
     */
    public void setLeftMessageIv(int res_id) {
        leftMessageIV.setImageResource(res_id);
        leftMessageIV.setVisibility(VISIBLE);
    }

    public WebBar setLeftMessageClickListener(OnClickListener listener) {
        leftMessageIV.setOnClickListener(listener);
        return this;
    }

    public TextView getRightTV() {
        return rightTV;
    }

    public void setLeftTvGone() {
        leftTv.setVisibility(View.GONE);
    }

    /**
     * Resolves a text attribute. When it references a string resource (id above 0), that string is
     * loaded; otherwise the literal value is returned, which is null when the attribute is absent.
     */
    private String parseText(TypedArray attr, int styleId) {
        int textId = attr.getResourceId(styleId, 0);
        if (textId > 0) {
            return attr.getResources().getString(textId);
        } else {
            return attr.getString(styleId);
        }
    }


    public WebBar setLeftImageResource(int res_id) {
        leftIV.setImageResource(res_id);
        return this;
    }

    public WebBar setRightImageResource(int res_id) {
        rightIV.setImageResource(res_id);
        return this;
    }

    /**
     * Each of the four values is passed through CommontUtil.dip2px with c before it is applied as
     * padding.
     */
    public WebBar setRightTextPadding(Context c, int left, int top, int right, int bottom) {
        rightTV.setPadding(CommontUtil.dip2px(c, left), CommontUtil.dip2px(c, top), CommontUtil.dip2px(c, right), CommontUtil.dip2px(c, bottom));
        return this;
    }

    public WebBar setRightTextBackground(int res_id) {
        rightTV.setBackgroundResource(res_id);
        return this;
    }

    /**
     * size is read in scaled pixels, so it follows the user's font scale.
     */
    public WebBar setRightTextSize(int size) {
        rightTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public WebBar setLeftLayoutClickListener(OnClickListener listener) {
        leftIVLy.setOnClickListener(listener);
        return this;
    }

    public WebBar setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
        return this;
    }

    public WebBar setRightImageClickListener(OnClickListener listener) {
        rightIV.setOnClickListener(listener);
        return this;
    }

    public WebBar setRightTextClickListener(OnClickListener listener) {
        rightTV.setOnClickListener(listener);
        return this;
    }

    public WebBar setRightTextStyleNormal() {
        // Replaces the typeface with the default normal one, dropping any style such as bold set
        // in the layout.
        rightTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        return this;
    }

    public WebBar setLeftLayoutVisibility(int visible) {
        leftLayout.setVisibility(visible);
        return this;
    }

    public WebBar setRightLayoutVisibility(int visible) {
        rightLayout.setVisibility(visible);
        return this;
    }

    /**
     * The String is shown as literal text; it is not looked up as a resource.
     */
    public WebBar setTitle(String title_resId) {
        titleView.setText(title_resId);
        return this;
    }

    public WebBar setOnTitleClickedListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
        return this;
    }

    /**
     * Covers the whole title row, while setOnTitleClickedListener covers only the text.
     */
    public WebBar setTitleLayoutClickListener(OnClickListener listener) {
        titleRL.setOnClickListener(listener);
        return this;
    }

    /**
     * Returns the current text, so an empty title gives an empty string.
     */
    public String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * Text variant of the right item, which also makes the text visible; the int overload below
     * sets the image instead.
     */
    public WebBar setRightItem(CharSequence str) {
        rightTV.setText(str);
        rightTV.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Changes only the layout itself; rightIV and rightTV keep their own enabled state and
     * listeners.
     */
    public WebBar setRightBtnEnable(boolean enable) {
        rightLayout.setEnabled(enable);
        return this;
    }

    public WebBar setRightItem(int resId) {
        rightIV.setImageResource(resId);
        rightIV.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Glide.with(this) ties the load to this view's lifecycle, and web_share_icon is shown while
     * the url loads. The image is made visible at once, before loading finishes.
     */
    public WebBar setRightIcon(String url) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.web_share_icon);
        Glide.with(this)
                .load(url)
                .apply(requestOptions)
                .into(rightIV);
        rightIV.setVisibility(VISIBLE);
        return this;
    }

    public WebBar setTitleViewColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    public WebBar setTitleViewSize(int size) {
        // TextView.setTextSize(float) uses scaled pixels, the same unit as setRightTextSize.
        titleView.setTextSize(size);
        return this;
    }

    /**
     * Hides both the arrow and its clickable container, so the left tap target disappears as well.
     */
    public WebBar setShowBackImage(boolean show) {
        leftIV.setVisibility(show ? VISIBLE : GONE);
        leftIVLy.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public WebBar showRightIV(boolean show) {
        rightIV.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * Colors rootLayout, not the bar view itself.
     */
    public WebBar setBackground(int color) {
        rootLayout.setBackgroundColor(color);
        return this;
    }

    /**
     * Same effect as setLeftLayoutVisibility, but cannot be chained.
     */
    public void showBackPhone(int visible) {
        leftLayout.setVisibility(visible);
    }

    public void setVisible(int visible) {
        titleInfoLy.setVisibility(visible);
    }

    public void setRootLayoutVisible(int visible) {
        rootLayout.setVisibility(visible);
    }

    public RelativeLayout getLeftLayout() {
        return leftLayout;
    }

    public RelativeLayout getRightLayout() {
        return rightLayout;
    }

    /**
     * color is a string such as "#FF0000"; Color.parseColor throws IllegalArgumentException for
     * text it cannot parse.
     */
    public void setRightTextColor(String color) {
        rightTV.setTextColor(Color.parseColor(color));
    }

    private void parseStyle(Context context, AttributeSet attrs) {

    }
}
