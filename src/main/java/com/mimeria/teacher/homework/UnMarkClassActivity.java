/*
 * Shows a refreshable list of classes returned by the presenter, with a back-button title bar, a
 * styled hint header and a shared footer. onViewCreated builds the presenter, footer, header
 * TextView and adapter, and setRefreshConfig hands those same fields to the base class. Both the
 * first load and each pull-to-refresh call getList, and the presenter answers through
 * unMarkClassSuccess, which feeds updateData, or unMarkClassFail, which feeds updateDataErr.
 */
package com.mimeria.teacher.homework;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.UnmarkClassBean;
import com.mimeria.teacher.prepare.UnMarkClassAdapter;
import com.mimeria.teacher.utils.CommontUtil;

import java.util.List;

public class UnMarkClassActivity extends BaseRefreshActivity implements UnMarkClassContract.View{

    private UnMarkClassAdapter mAdapter;
    private String mTitle = "待批改班级";
    private static final String TAG = "UnMarkClassActivity";
    private UnMarkClassContract.Presenter presenter;
    private View footerView;
    private TextView view;

    /**
     * Left empty: the presenter calls this from its constructor, but the activity keeps its own
     * reference from the assignment in onViewCreated.
     */
    @Override
    public void setPresenter(UnMarkClassContract.Presenter presenter) {

    }
    @Override
    public void unMarkClassSuccess(List<UnmarkClassBean> data) {
        // The header hint is only shown when there are classes to list
        if (data != null && data.size() != 0) {
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
        // The list goes to the base class unchanged, including null or empty, after the header
        // visibility has been set.
        updateData(data);

    }

    @Override
    public void unMarkClassFail() {
        updateDataErr();
    }

    private void  getList(){
        presenter.unMarkClass();
    }

    /**
     * Builds three font-tagged HTML segments, grey, orange, grey, and parses them with
     * Html.fromHtml so only the middle words are highlighted within one CharSequence.
     */
    private CharSequence initTextView() {
        StringBuffer sb=new StringBuffer();
        sb.append("<font color=\"#626D7B\">以下班级有</font>");
        sb.append("<font color=\"#FF9841\">待批改</font>");
        sb.append("<font color=\"#626D7B\">作业</font>");
        return Html.fromHtml(sb.toString());
    }


    @Override
    protected void initLoadData() {
        getList();

    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {

        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setTitle(mTitle).setShowBackImage(true).setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The presenter must exist before initLoadData or startRefresh call getList, or
        // presenter.unMarkClass throws NullPointerException.
        presenter = new UnMarkClassPresenter(this,this);
        footerView=getLayoutInflater().inflate(R.layout.common_footer_view, null);

        view = new TextView(this);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 16/16/10 dp margins are converted to pixels so the header keeps the same spacing on
        // every screen density.
        params.leftMargin= CommontUtil.dip2px(this,16);
        params.topMargin=CommontUtil.dip2px(this,16);
        params.bottomMargin=CommontUtil.dip2px(this,10);
        view.setLayoutParams(params);
        view.setIncludeFontPadding(false);
        view.setTextColor(Color.parseColor("#FF626D7B"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        view.setText(initTextView());

        mAdapter=new UnMarkClassAdapter(UnMarkClassActivity.this);

    }

    @Override
    public String getDataCurPageName() {
        return mTitle;
    }


    @Override
    protected int initMainBackColor() {
        return R.color.white;
    }

    /**
     * Reads mAdapter, footerView and view as they are at call time, so if this ran before
     * onViewCreated the config would get nulls.
     */
    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        return BaseRefreshConfig.builder()
                .adapter(mAdapter)
                .footerView(footerView)
                .emptyViewWord("暂无需要的批改班级")
                .headerView(view)
                .build();
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        getList();
    }
}
