/*
 * Shows a paged, refreshable list of oral-subject works for one class, whose id comes from the
 * org_class_id extra. The initial load, refresh and load-more all ask the presenter for the
 * current page with a page size of 10. The presenter answers through showOralSubjectList or
 * getOralSubjectListFail, which forward to the base class's update methods. The adapter handles
 * audio, and stopAudio is called on it when the screen is destroyed.
 */
package com.mimeria.teacher.clazz.dictation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.OralSubjectBean;

import java.util.List;

public class DictationListActivity extends BaseRefreshActivity implements DictationListContract.View {

    private OralSubjectItemAdapter mAdapter;
    private DictationListPresenter mPresenter;
    private String org_class_id;
    private String mTitleStr;

    @Override
    protected void startLoadMoreData() {
        super.startLoadMoreData();
        // page is inherited from the base refresh class and is sent as text, along with a fixed
        // page size of "10".
        mPresenter.geOralSubjectList(org_class_id, page + "", "10");
    }

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        return BaseRefreshConfig.builder()
                .adapter(mAdapter)
                .loadMore()
                .headerViewLayoutId(R.layout.common_header_15dp)
                .footerViewLayoutId(R.layout.common_footer_view)
                .build();
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        mPresenter.geOralSubjectList(org_class_id, page + "", "10");
    }


    @Override
    public void showOralSubjectList(List<OralSubjectBean> list) {
        updateData(list);
    }

    @Override
    public void getOralSubjectListFail() {
        updateDataErr();
    }

    @Override
    protected void initLoadData() {
        mPresenter.geOralSubjectList(org_class_id, page + "", "10");
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        mPresenter = new DictationListPresenter(this, this);
        mTitleStr = "优秀作品集";
        org_class_id = getIntent().getStringExtra("org_class_id");
        // A missing or empty extra becomes an empty string, so the request never carries null.
        if (TextUtils.isEmpty(org_class_id)) {
            org_class_id = "";
        }
        mTitleBar.setTitle(mTitleStr);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setShowBackImage(true);
        // Tapping the title bar's left area closes the screen.
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAdapter = new OralSubjectItemAdapter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.stopAudio();
    }

    @Override
    public void setPresenter(DictationListContract.Presenter presenter) {

    }

    @Override
    public String getDataCurPageName() {
        return mTitleStr;
    }
}
