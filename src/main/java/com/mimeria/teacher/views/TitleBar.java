/*
 * Composite title bar inflated from titlebar_layout into itself, with a spacer the height of the
 * status bar at the top. The left side holds a back image, the middle a title with an optional
 * expand arrow, and the right side text, an icon and a red dot. Child views are looked up once in
 * init, and nearly every setter changes one of them and returns this so calls can be chained.
 * Click listeners attach to the exact child each setter names, so the left listener goes on the
 * back image's wrapper, not the whole left layout.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.content.res.Resources;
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

public class TitleBar extends RelativeLayout {
    /**
     * Protected so subclasses can reach these children directly.
     */
    protected RelativeLayout leftLayout, rightLayout, rootLayout;
    protected ImageView leftIV, rightIV, rightRedIV;
    protected TextView rightTV;
    protected TextView titleView;

    private ImageView middleExpandIV;
    private RelativeLayout titleRL;
    private RelativeLayout leftIVLy;

    /**
     * Delegates to the two-argument constructor, so defStyleAttr is not passed on to the
     * superclass.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleBar(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated layout as children, so head is this view
        // itself and the lookups below search the whole bar.
        View head = inflater.inflate(R.layout.titlebar_layout, this);

        TextView statusView = (TextView) head.findViewById(R.id.status_tv);
        RelativeLayout.LayoutParams lp = (LayoutParams) statusView.getLayoutParams();
        // Sizing the spacer to the system status bar height pushes the bar's content below the
        // status bar; it collapses to 0 when that dimension cannot be found.
        lp.height = getStatusBarHeight();
        statusView.setLayoutParams(lp);

        leftLayout = head.findViewById(R.id.left_layout);
        leftIV = head.findViewById(R.id.left_image);
        leftIVLy = head.findViewById(R.id.left_image_ly);
        rightLayout = head.findViewById(R.id.right_layout);
        rightIV = head.findViewById(R.id.right_image);
        rightRedIV = head.findViewById(R.id.iv_right_red_point);
        rightTV = head.findViewById(R.id.right_title);
        titleView = head.findViewById(R.id.tv_title);
        middleExpandIV = head.findViewById(R.id.iv_down);
        titleRL = head.findViewById(R.id.rl_title);
        rootLayout = (RelativeLayout) head.findViewById(R.id.root);
        parseStyle(context, attrs);
    }

    /**
     * 获取状态栏高度
     */
    public  int getStatusBarHeight() {
        int height = 0;
        Resources myResources = getResources();
        //获取status_bar_height资源的ID
        int resourceId = myResources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform defines no such dimen, which leaves height at
        // 0.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            height = myResources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public TextView getRightTV() { return rightTV; }

    private void parseStyle(Context context, AttributeSet attrs) {
    }

    /**
     * Prefers a string resource when the attribute holds a resource id; otherwise it reads the
     * attribute's literal string, which is null if the attribute is unset.
     */
    private String parseText(TypedArray a, int id) {
        int res_id = a.getResourceId(id, 0);
        return res_id > 0 ? a.getResources().getString(res_id) : a.getString(id);
    }

    public TitleBar setLeftImageResource(int id) {
        leftIV.setImageResource(id);
        return this;
    }

    public TitleBar setRightImageResource(int id) {
        rightIV.setImageResource(id);
        return this;
    }

    public TitleBar setRightTextPadding(Context context, int left, int top, int right, int bottom) {
        // Arguments are in dp and are converted to pixels here, unlike View.setPadding, which
        // takes pixels.
        rightTV.setPadding(CommontUtil.dip2px(context, left), CommontUtil.dip2px(context, top),
                CommontUtil.dip2px(context, right), CommontUtil.dip2px(context, bottom));
        return this;
    }

    public TitleBar setRightTextBackground(int res) {
        rightTV.setBackgroundResource(res);
        return this;
    }

    public TitleBar setRightTextSize(int size) {
        // Size is read as sp, so it scales with the user's font-size setting.
        rightTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public TitleBar setLeftLayoutClickListener(OnClickListener listener) {
        // Attaches to the back image's wrapper, whose visibility setShowBackImage toggles, so
        // hiding the back image also removes this tap target.
        leftIVLy.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightImageClickListener(OnClickListener listener) {
        rightIV.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightTextClickListener(OnClickListener listener) {
        rightTV.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightTextStyleNormal() {
        rightTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        return this;
    }

    public TitleBar setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
        return this;
    }

    public TitleBar setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
        return this;
    }

    public TitleBar setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setOnTitleClickedListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
        return this;
    }

    public TitleBar setExpandResource(int res) {
        middleExpandIV.setImageResource(res);
        return this;
    }

    public TitleBar setTitleLayoutClickListener(OnClickListener listener) {
        titleRL.setOnClickListener(listener);
        return this;
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * 右边文字
     * @param txt
     * @return
     */
    public TitleBar setRightItem(CharSequence txt) {
        rightTV.setText(txt);
        // Setting text also forces the right text visible, in case the layout starts it hidden.
        rightTV.setVisibility(VISIBLE);
        return this;
    }
    /**
     * 是否可点击
     * @param enable
     * @return
     */
    public TitleBar setRightBtnEnable(boolean enable) {
        // Only the right layout container changes; rightTV and rightIV keep their own enabled
        // state and their own listeners.
        rightLayout.setEnabled(enable);
        return this;
    }

    /**
     * 右边图标
     * @param icon
     * @return
     */
    public TitleBar setRightItem(int icon) {
        rightIV.setImageResource(icon);
        rightIV.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setRightIcon(String iconUrl) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.web_share_icon);
        // Glide binds the request to this view's lifecycle and shows web_share_icon while the URL
        // loads.
        Glide.with(this)
                .load(iconUrl).apply(options).into(rightIV);
        rightIV.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 标题颜色
     * @param color
     * @return
     */
    public TitleBar setTitleViewColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    /**
     * 标题字体大小
     * @param size
     * @return
     */
    public TitleBar setTitleViewSize(int size) {
        // The one-argument setTextSize treats size as sp, the same unit setRightTextSize uses.
        titleView.setTextSize(size);
        return this;
    }

    /**
     * true 显示返回键
     * @param show
     * @return
     */
    public TitleBar setShowBackImage(boolean show) {
        // The image and its clickable wrapper change together, so a hidden back button leaves no
        // invisible tap area.
        leftIV.setVisibility(show ? View.VISIBLE : View.GONE);
        leftIVLy.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }


    public TitleBar showExpandIV(boolean show) {
        middleExpandIV.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBar showRightIV(boolean show) {
        rightIV.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBar showRightRedIV(boolean show) {
        rightRedIV.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBar setBackground(int resid) {
        // The argument is applied to the root layout as a color int, not as a drawable resource
        // id.
        rootLayout.setBackgroundColor(resid);
        return this;
    }

    public RelativeLayout getLeftLayout(){
        return leftLayout;
    }
    public RelativeLayout getRightLayout(){
        return rightLayout;
    }

    public void setRightTextColor(String color){
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for strings it does not recognise.
        rightTV.setTextColor(Color.parseColor(color));
    }
}
