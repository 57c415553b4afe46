/*
 * Builds a horizontal row of equally weighted filter tabs, each a title with an arrow, and drops
 * one shared popup list under whichever tab is tapped. A tap highlights that tab and passes the
 * tab index and the item it last picked to the SelectFilterConditionListener. It then opens, moves
 * or closes the single lazily built popup, whose RecyclerView shows the adapter given to
 * setPopRecycleViewAdapter. When the caller reports a choice through updateCurrentFilterContent,
 * the open tab's title and remembered item are replaced and every tab returns to its idle look.
 * mCurrentIndex links these steps, holding the open tab or -1 when none is open.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.CommontUtil;

import java.util.ArrayList;

/**
 * T is the item type of the popup adapter; the view never reads items itself and only passes the
 * adapter on to the RecyclerView.
 */
public class FilterConditionView<T> extends LinearLayout implements View.OnClickListener, CommonPopupWindow.ViewInterface {
    private final String TAG = "FilterConditionView";

    private Context mContext;

    /**
     * Parallel lists in which index i holds tab i's title and arrow; _initView clears and refills
     * both together.
     */
    private ArrayList<TextView> mConditionTextViews = new ArrayList<>();
    private ArrayList<ImageView> mConditionImages = new ArrayList<>();

    // 视图默认 tab 数量
    private int mConditionNum = 4;
    // 视图默认 tab 宽度
    private int mDefaultWidth;
    // 视图默认 tab 高度
    private int mDefaultHeight;

    /**
     * Built on the first tab tap and reused for every later tab, so only one popup exists at a
     * time.
     */
    private CommonPopupWindow mPopupWindow;
    // PopupRecycleView
    private RecyclerView mPopRecycleView;

    // item 点击监听
    private SelectFilterConditionListener mSelectFilterConditionListener;

    // 不同条件适配器的Adapter
    private BaseQuickAdapter<T, BaseViewHolder> mPopAdapter;

    // 当前 tab item 点击位置
    public int mCurrentIndex;

    // 每一个tab 点击 item 位置
    private int[] mItemClickedPositionList;

    // TabView 标题
    private String[] mConditionStr;

    public FilterConditionView(Context context) {
        this(context, null);
    }

    /**
     * this(context) ends in the three-argument constructor with null attrs, which builds no tabs,
     * so the tabs are inflated only once, here, with the given count.
     */
    public FilterConditionView(Context context, int conditionNum) {
        this(context);
        mContext = context;
        mConditionNum = conditionNum;
        _initView(context);
    }

    public FilterConditionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers for the colors and text size run after super returns and before this
     * body, so the declared values are the fallbacks used below. With null attrs no tabs are
     * built.
     */
    public FilterConditionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        if (attrs != null) {
            Log.e(TAG, "attrs is not empty ...");
            // Each attribute is read by its index in the styleable array; an absent attribute
            // keeps the current field value.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.public_FilterConditionView, defStyleAttr, 0);
            mConditionSelectedColor = a.getColor(2, mConditionSelectedColor);
            mConditionDefaultColor = a.getColor(0, mConditionDefaultColor);
            mConditionSize = a.getDimensionPixelSize(3, mConditionSize);
            mConditionNum = a.getInteger(1, mConditionNum);
            a.recycle();

            Log.e(TAG, "mConditionSize is " + mConditionSize);

            this.setOrientation(HORIZONTAL);

            _initView(context);
        }
    }


    // 蓝色
    @ColorInt
    private int mConditionSelectedColor = Color.parseColor("#ff0182ff");

    //灰色
    @ColorInt
    private int mConditionDefaultColor = Color.parseColor("#ff616475");


    // 每个条件的 textview Size
    private int mConditionSize = 36;

    private void _initView(Context context) {
        mConditionImages.clear();
        mConditionTextViews.clear();

        // One remembered item position per tab, each starting at item 0.
        mItemClickedPositionList = new int[mConditionNum];

        for (int i = 0; i < mConditionNum; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.public_filter_condition, null);
            view.setLayoutParams(setWeight(1));
            // The tag is the tab index that onClick reads back.
            view.setTag(i);
            view.setOnClickListener(this);

            TextView condition_word = view.findViewById(R.id.condition_word);
            // Pixel units, so the dimension from attributes is applied unscaled.
            condition_word.setTextSize(TypedValue.COMPLEX_UNIT_PX, mConditionSize);
            condition_word.setTextColor(mConditionDefaultColor);
            // Placeholder title until initFilterCondition supplies the real ones.
            condition_word.setText("tab " + i);

            mConditionTextViews.add(condition_word);

            ImageView condition_img = view.findViewById(R.id.condition_img);
            mConditionImages.add(condition_img);

            mItemClickedPositionList[i] = 0;

            addView(view);
        }
        Log.e(TAG, "_initView is load..");
    }

    public void setPopRecycleViewAdapter(BaseQuickAdapter<T, BaseViewHolder> adapter) {
        this.mPopAdapter = adapter;
    }

    /**
     * 设置每个条件的字体颜色
     *
     * @param conditionSelectedColor
     */
    public void setConditionSelectedColor(String conditionSelectedColor) {
        // Color.parseColor throws IllegalArgumentException on an unparseable string; the new color
        // shows from the next changeConditionStatus call.
        this.mConditionSelectedColor = Color.parseColor(conditionSelectedColor);
    }

    /**
     * 设置每个条件的默认字体颜色
     *
     * @param conditionDefaultColor
     */
    public void setConditionDefaultColor(String conditionDefaultColor) {
        this.mConditionDefaultColor = Color.parseColor(conditionDefaultColor);
    }

    /**
     * Overwritten when setWeight runs and by EXACTLY or UNSPECIFIED measure passes.
     */
    public void setDefaultHeight(int defaultHeight) {
        this.mDefaultHeight = defaultHeight;
    }

    public void setDefaultWidth(int defaultWidth) {
        this.mDefaultWidth = defaultWidth;
    }

    public void initFilterCondition(String... args) {
        // A count different from the number of tabs is silently ignored, which keeps
        // setFilterContent within the array's bounds.
        if (args != null && args.length == mConditionNum) {
            // The array is kept by reference, so updateCurrentFilterContent writes chosen
            // descriptions into the caller's array.
            this.mConditionStr = args;
            setFilterContent();
        }
    }

    private LinearLayout.LayoutParams setWeight(float weight) {
        // Every call resets both defaults, so values given to the setters before the tabs are
        // built are replaced.
        mDefaultHeight = CommontUtil.dip2px(mContext, 48.0f);
        mDefaultWidth = CommontUtil.getScreenWith(mContext);

        // MATCH_PARENT width with the same weight on every tab splits the row evenly; with 4 tabs
        // each gets a quarter.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mDefaultHeight, weight);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    /**
     * Passing -1 matches no tab, so every tab shows the down arrow and default color.
     */
    private void changeConditionStatus(int i) {
        Log.e(TAG, "onclick position: " + i);

        for (int position = 0; position < mConditionImages.size(); position++) {
            mConditionImages.get(position).setImageResource(i == position ? R.mipmap.icon_up_blue_arrow : R.mipmap.icon_down_gray_arrow);
            mConditionTextViews.get(position).setTextColor(i == position ? mConditionSelectedColor : mConditionDefaultColor);
        }
    }

    private void setFilterContent() {
        for (int position = 0; position < mConditionTextViews.size(); position++) {
            mConditionTextViews.get(position).setText(mConditionStr[position]);
        }
    }

    /**
     * First tap builds and shows the popup; a tap on the open tab closes it; a tap on another tab
     * moves it; otherwise it reopens under the tapped tab.
     */
    private void showPopupWindow(View parent, int i) {
        if (mPopupWindow == null) {
            mPopupWindow = new CommonPopupWindow.Builder(mContext)
                    .setView(R.layout.public_condition_popup_down)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnclickListener(this)
                    .setOutsideTouchable(false)
                    .setBackGroundLevel(1.0f)
                    .create();
            mPopupWindow.showAsDropDown(parent);

            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (mPopupWindow.isShowing()) {
            if (i == mCurrentIndex) {
                mPopupWindow.dismiss();
                mCurrentIndex = -1;
                changeConditionStatus(mCurrentIndex);
            } else {
                mPopupWindow.dismiss();
                // Dismissing first lets the same popup be anchored again under the newly tapped
                // tab.
                mPopupWindow.showAsDropDown(parent);
            }
        } else {
            mPopupWindow.showAsDropDown(parent);
        }
    }

    private void dismissPopWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface SelectFilterConditionListener {
        void updatePopFilterData(int i, int position);
    }

    public void setSelectFilterConditionListener(SelectFilterConditionListener listener) {
        this.mSelectFilterConditionListener = listener;
    }

    /**
     * 更新弹出菜单和筛选头部显示内容
     *
     * @param desc
     * @param position
     */
    public void updateCurrentFilterContent(String desc, int position) {
        if (mConditionStr == null) return;

        // Requires setPopRecycleViewAdapter to have been called.
        mPopAdapter.notifyDataSetChanged();
        dismissPopWindow();

        //记录item位置
        mItemClickedPositionList[mCurrentIndex] = position;
        // mCurrentIndex must name the open tab here, since it indexes both arrays; -1 would be out
        // of range.
        mConditionStr[mCurrentIndex] = desc;

        setFilterContent();

        // -1 marks that no tab is open, and changeConditionStatus then clears every highlight.
        mCurrentIndex = -1;
        changeConditionStatus(mCurrentIndex);
    }

    @Override
    public void onClick(View v) {
        int i = (int) v.getTag();

        if (mSelectFilterConditionListener != null) {
            // Gives the caller the tab index and its remembered item so the adapter data can be
            // swapped before the popup shows.
            mSelectFilterConditionListener.updatePopFilterData(i, mItemClickedPositionList[i]);
        }

        // The adapter must be set before the first tap.
        mPopAdapter.notifyDataSetChanged();

        // Taken before showPopupWindow, because in the closing case that method already sets
        // mCurrentIndex to -1. Example: tab 2 open and tapped again gives closing true; tab 1
        // tapped while tab 2 is open gives false.
        boolean closing = mPopupWindow != null && mPopupWindow.isShowing() && i == mCurrentIndex;

        changeConditionStatus(i);
        showPopupWindow(v, i);

        // Closing leaves no tab open; any other tap makes i the open tab, so its later choice is
        // stored in slot i.
        mCurrentIndex = closing ? -1 : i;
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // The null check keeps the RecyclerView and click setup to a single run.
        if (mPopRecycleView == null) {
            mPopRecycleView = view.findViewById(R.id.recycle_view);
            mPopRecycleView.setAdapter(mPopAdapter);
            mPopRecycleView.setLayoutManager(new LinearLayoutManager(mContext));

            // The list gets a fixed height of 235 dp instead of growing with its items.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommontUtil.dip2px(mContext, 235.0f));
            mPopRecycleView.setLayoutParams(layoutParams);

            view.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping this area closes the popup and clears the open tab and every
                    // highlight.
                    mPopupWindow.dismiss();

                    mCurrentIndex = -1;
                    changeConditionStatus(mCurrentIndex);
                }
            });

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first; the row's own size is then replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }


    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Example: EXACTLY 1080 returns 1080 and stores it, so a later AT_MOST pass also returns
        // 1080; AT_MOST returns the stored width whatever the spec's limit.
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED://UNSPECIFIED
                result = Math.max(mDefaultWidth, specSize);
                mDefaultWidth = result;
                break;
            case MeasureSpec.EXACTLY://match_parent 或者给定的精确数字
                result = specSize;
                mDefaultWidth = result;
                break;
            case MeasureSpec.AT_MOST://wrap_content
            default:
                result = mDefaultWidth;
                break;
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Same rules as width; wrap_content gives the height setWeight set from dip2px of 48
        // unless an EXACTLY or UNSPECIFIED pass has stored another value.
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(mDefaultHeight, specSize);
                mDefaultHeight = result;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                mDefaultHeight = result;
                break;
            case MeasureSpec.AT_MOST:
            default:
                result = mDefaultHeight;
                break;
        }

        return result;
    }
}
