/*
 * A custom title bar that inflates service_titlebar_layout into itself and offers setters for a
 * left back area, a centered title with an expand arrow and red dot, and a right area with an
 * image, a text item and a red dot. Both attribute-taking constructors reach init, which looks up
 * every child view by id. Nearly all setters return this, so calls can be chained, e.g.
 * setTitle(...).setRightItem(...).setRightLayoutClickListener(...).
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

import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.CommontUtil;

public class ServiceTitleBar extends RelativeLayout {

    /**
     * Outer left container, hidden as a whole by setLeftLayoutVisibility; click listeners for the
     * left side go to leftIVLy instead.
     */
    protected RelativeLayout leftLayout;
    protected ImageView leftIV;

    protected RelativeLayout rightLayout;
    protected ImageView rightIV;
    protected TextView rightTV;

    protected TextView titleView;

    protected RelativeLayout rootLayout;

    /**
     * Wraps the title; a listener set on titleView makes the text clickable, and clicks inside the
     * text's bounds then go to it rather than to this container.
     */
    private RelativeLayout titleRL;
    private ImageView middleExpandIV;

    protected ImageView leftMessageIV;

    /**
     * 中间小红点
     */
    protected View middleRedView;

    /**
     * 右侧小红点
     */
    protected ImageView rightRedIV;

    /**
     * Wrapper around the back image; setShowBackImage toggles it together with leftIV so the tap
     * area goes away with the icon.
     */
    private RelativeLayout leftIVLy;

    private TextView leftTv;

    public ServiceTitleBar(Context context) {
        super(context);
        init(context, null);
    }

    public ServiceTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public ServiceTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Inflating with this as root attaches the layout's views as children, so the findViewById
     * calls below find them; every setter relies on these fields being assigned here.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.service_titlebar_layout, this);
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftIV = (ImageView) findViewById(R.id.left_image);
        leftIVLy = (RelativeLayout) findViewById(R.id.left_image_ly);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightIV = (ImageView) findViewById(R.id.right_image);
        rightRedIV = (ImageView) findViewById(R.id.iv_right_red_point);
        rightTV = (TextView) findViewById(R.id.right_title);
        titleView = (TextView) findViewById(R.id.tv_title);
        middleRedView = findViewById(R.id.view_red_point);
        middleExpandIV = findViewById(R.id.iv_down);
        titleRL = findViewById(R.id.rl_title);
        rootLayout = findViewById(R.id.root);
        leftTv = findViewById(R.id.tv_message_status);
        leftMessageIV = findViewById(R.id.left_message_image);
        parseStyle(context, attrs);
    }

    /**
     * The width is set through CommontUtil.dip2px(context, 6) on the existing layout params;
     * appending "" turns a null argument into the text "null".
     */
    public void setLeftTv(Context context, String data) {
        leftTv.setVisibility(VISIBLE);
        leftTv.getLayoutParams().width = CommontUtil.dip2px(context, 6);
        leftTv.setText(data + "");
    }

    public void setLeftMessageIv(int pic) {
        leftMessageIV.setImageResource(pic);
        leftMessageIV.setVisibility(VISIBLE);
    }

    public ServiceTitleBar setLeftMessageClickListener(OnClickListener l) {
        leftMessageIV.setOnClickListener(l);
        return this;
    }

    public TextView getRightTV() {
        return rightTV;
    }

    public void setLeftTvGone() {
        leftTv.setVisibility(GONE);
    }

    private String parseText(TypedArray array, int index) {
        int textId = array.getResourceId(index, 0);
        if (textId > 0)
            return array.getResources().getString(textId);
        else
            return array.getString(index);
    }


    public ServiceTitleBar setLeftImageResource(int res) {
        leftIV.setImageResource(res);
        return this;
    }


    public ServiceTitleBar setRightImageResource(int res) {
        rightIV.setImageResource(res);
        return this;
    }


    /**
     * Each of the four values goes through CommontUtil.dip2px with the same context before
     * setPadding, which works in pixels.
     */
    public ServiceTitleBar setRightTextPadding(Context context, int left, int top, int right, int
            bottom) {
        rightTV.setPadding(CommontUtil.dip2px(context, left), CommontUtil.dip2px(context, top), CommontUtil.dip2px(context, right), CommontUtil.dip2px
                (context, bottom));
        return this;
    }


    public ServiceTitleBar setRightTextBackground(int res) {
        rightTV.setBackgroundResource(res);
        return this;
    }


    /**
     * The size is read as sp; setTitleViewSize uses the one-argument setTextSize, which also
     * treats its value as sp.
     */
    public ServiceTitleBar setRightTextSize(int size) {
        rightTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }


    /**
     * The listener is attached to leftIVLy, the wrapper around the back image, rather than to
     * leftLayout.
     */
    public ServiceTitleBar setLeftLayoutClickListener(View.OnClickListener l) {
        leftIVLy.setOnClickListener(l);
        return this;
    }


    public ServiceTitleBar setRightLayoutClickListener(View.OnClickListener l) {
        rightLayout.setOnClickListener(l);
        return this;
    }


    public ServiceTitleBar setRightImageClickListener(View.OnClickListener l) {
        rightIV.setOnClickListener(l);
        return this;
    }


    public ServiceTitleBar setRightTextClickListener(View.OnClickListener l) {
        rightTV.setOnClickListener(l);
        return this;
    }


    public ServiceTitleBar setRightTextStyleNormal() {
        rightTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        return this;
    }


    public ServiceTitleBar setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
        return this;
    }


    public ServiceTitleBar setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
        return this;
    }

    public ServiceTitleBar setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ServiceTitleBar setOnTitleClickedListener(View.OnClickListener l) {
        titleView.setOnClickListener(l);
        return this;
    }

    public ServiceTitleBar setExpandResource(int res) {
        middleExpandIV.setImageResource(res);
        return this;
    }

    public ServiceTitleBar setTitleLayoutClickListener(View.OnClickListener l) {
        titleRL.setOnClickListener(l);
        return this;
    }

    public String getTitle() {
        return titleView.getText().toString();
    }


    /**
     * The CharSequence overload shows the right text; a string resource id passed as an int would
     * pick the image overload below instead.
     */
    public ServiceTitleBar setRightItem(CharSequence text) {
        rightTV.setText(text);
        rightTV.setVisibility(VISIBLE);
        return this;
    }


    /**
     * Only the rightLayout container changes state; rightIV and rightTV keep their own enabled
     * state and listeners.
     */
    public ServiceTitleBar setRightBtnEnable(boolean isEnable) {
        rightLayout.setEnabled(isEnable);
        return this;
    }


    public ServiceTitleBar setRightItem(int res) {
        rightIV.setImageResource(res);
        rightIV.setVisibility(View.VISIBLE);
        return this;
    }


    public ServiceTitleBar setTitleViewColor(int color) {
        titleView.setTextColor(color);
        return this;
    }


    public ServiceTitleBar setTitleViewSize(int size) {
        titleView.setTextSize(size);
        return this;
    }

    public ServiceTitleBar setShowBackImage(boolean isShow) {
        leftIV.setVisibility(isShow ? View.VISIBLE : View.GONE);
        leftIVLy.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }


    public ServiceTitleBar showExpandIV(boolean isShow) {
        middleExpandIV.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }


    public ServiceTitleBar showRightIV(boolean isShow) {
        rightIV.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }


    public ServiceTitleBar showMiddleRedView(boolean isShow) {
        middleRedView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }


    public ServiceTitleBar showRightRedIV(boolean isShow) {
        rightRedIV.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }


    /**
     * Colors rootLayout rather than this view; the int parameter makes this an overload beside
     * View.setBackground(Drawable).
     */
    public ServiceTitleBar setBackground(int color) {
        rootLayout.setBackgroundColor(color);
        return this;
    }


    private void parseStyle(Context context, AttributeSet attrs) {


    }

    public RelativeLayout getLeftLayout() {
        return leftLayout;
    }

    public RelativeLayout getRightLayout() {
        return rightLayout;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so pass forms
     * such as "#RRGGBB" or "#AARRGGBB"; this setter returns void and cannot be chained.
     */
    public void setRightTextColor(String color) {
        rightTV.setTextColor(Color.parseColor(color));
    }
}
