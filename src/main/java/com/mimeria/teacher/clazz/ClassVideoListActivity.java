/*
 * Lists the preparation videos for one lesson on top of BaseRefreshActivity. onViewCreated reads
 * the lesson and class ids from the intent, inflates a header holding the class name and lesson
 * index, and creates the adapter. setRefreshConfig hands the adapter and header to the base class.
 * The initial load, pull-to-refresh and onRestart all go through getList, which requests by lesson
 * id. A success fills the header and passes the videos to updateData, and a failure calls
 * updateDataErr.
 */
package com.mimeria.teacher.clazz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.ClassVideoBean;

public class ClassVideoListActivity extends BaseRefreshActivity implements PrepareVideoListContract.View, OnItemChildClickListener{

    private String mTitleStr, lesson_id,class_id;
    private ClassVideoAdapter mAdapter;
    private View headView;
    private PrepareVideoListContract.Presenter mPresenter;
    private ClassVideoBean classVideoBean;
    private TextView className,lessonIndex;

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        mTitleStr = "主辅备课";
        mTitleBar.setTitle(mTitleStr);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setShowBackImage(true);
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        lesson_id = getIntent().getStringExtra("teach_lesson_id");
        class_id = getIntent().getStringExtra("class_id");

        // Inflated without a parent; setRefreshConfig passes it to the base class as
        // subFilterView.
        headView = getLayoutInflater().inflate(R.layout.class_video_list_head_view, null);
        className = headView.findViewById(R.id.class_name);
        lessonIndex = headView.findViewById(R.id.lesson_index);

        mAdapter = new ClassVideoAdapter(R.layout.item_list_prepare_video);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLoadData() {
        getList();
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        getList();
    }

    private void getList(){
        // Whichever of initLoadData, startRefresh or onRestart runs first builds the presenter,
        // and later calls reuse it.
        if(mPresenter == null){
            mPresenter = new PrepareVideoListPresenter(this,this);
        }
        mPresenter.getList(lesson_id);
    }

    @Override
    public void getListSuccess(ClassVideoBean bean) {
        // Kept so item clicks can look up the clicked video by position.
        classVideoBean = bean;
        className.setText(bean.getBase_class_name()+"");
        lessonIndex.setText(bean.getIndex_name() + "");
        updateData(bean.getVideo());
    }

    @Override
    public void getListFailed(Throwable e) {
        updateDataErr();
    }

    @Override
    public void setPresenter(PrepareVideoListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes into the cached bean's video list, so a successful load must have
        // set classVideoBean first.
        ClassVideoBean.VideoBean item = classVideoBean.getVideo().get(position);
    }

    @Override
    protected void onRestart() {
        // Reloads each time the screen becomes visible again after being stopped.
        super.onRestart();
        getList();
    }

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        return BaseRefreshConfig.builder()
                .adapter(mAdapter)
                .subFilterView(headView)
                .emptyViewWord("暂无主辅备课视频")
                .build();
    }
}
