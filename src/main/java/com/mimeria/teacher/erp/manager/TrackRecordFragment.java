/*
 * Shows one student's follow-up records as a paged list, with an empty-state view, a retry view
 * for failures and a button that opens the editor. initData builds the views and the presenter,
 * then calls getList to request page 1. When the list reaches its end, startLoadMore asks for the
 * next page, but only if the last page was full. Responses arrive in trackRecordSuccess, and
 * updateUI appends them to messageBeans, the list the adapter was built with. perPageBeans keeps
 * only the latest page for the fullness check.
 */
package com.mimeria.teacher.erp.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.TrackRecordBean;
import com.mimeria.teacher.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class TrackRecordFragment extends BaseFragment implements TrackRecordContract.View {

    private RecyclerView mRecyclerView;
    private TrackRecordAdapter mAdapter;
    private View emptyView;
    private View noNetWorkView;
    /**
     * One-based page counter: getList resets it to 1 and only startLoadMore increments it.
     */
    private int page = 1;
    /**
     * Sent as the requested page size, while the fullness checks compare against a literal 20, so
     * both must change together.
     */
    private String page_size = "20";
    /**
     * Accumulates every loaded page and is the list the adapter was created with; getList clears
     * it and updateUI appends to it.
     */
    private List<TrackRecordBean.DataBean> messageBeans = new ArrayList<>();
    private TrackRecordContract.Presenter mPresenter;
    /**
     * Holds only the most recent page, and its size decides whether startLoadMore asks for another
     * one.
     */
    private List<TrackRecordBean.DataBean> perPageBeans = new ArrayList<>();
    private String student_id;
    private String name;
    private Button editTrack;

    /**
     * The values go into the arguments Bundle so they survive re-creation of the fragment;
     * initData reads them back under the same keys.
     */
    public static TrackRecordFragment getNewInstance(String student_id, String name) {
        TrackRecordFragment fragment = new TrackRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("student_id",student_id);
        bundle.putString("name",name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_track_record;
    }

    @Override
    public void initData(View view) {
        super.initData(view);
        // The presenter's constructor calls setPresenter on this fragment, which assigns the same
        // object to mPresenter. The presenter also casts getActivity() to RxFragmentActivity on
        // every request, so the host activity must be one.
        mPresenter = new TrackRecordPresenter(this, getActivity());
        // getArguments() is used without a null check, so the fragment has to be created through
        // getNewInstance.
        student_id = getArguments().getString("student_id");
        name = getArguments().getString("name");
        editTrack = view.findViewById(R.id.edit_track);
        // Inflated with no parent because the adapter attaches the view itself when the list is
        // empty.
        emptyView = getLayoutInflater().inflate(R.layout.layout_emptyview_padding_100, null);
        TextView tvText = emptyView.findViewById(R.id.tv_tip);
        tvText.setText("暂无跟进记录");
        mRecyclerView = view.findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new TrackRecordAdapter(getActivity(), messageBeans);
        // Allows the empty view to be shown while a header view is also present.
        mAdapter.setHeaderWithEmptyEnable(true);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
        noNetWorkView = view.findViewById(R.id.include_no_network);
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying reloads from page 1 rather than repeating the page that failed.
                getList();
            }
        });
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                TrackRecordFragment.this.startLoadMore();
            }
        });
        editTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.gotoTrackStudentEditActivity(getActivity(),student_id,name,"");
            }
        });

        getList();
    }

    public void getList() {
        // Clearing the list and notifying the adapter before the request empties the screen at
        // once, so the page-1 response in updateUI is appended to an empty list instead of to
        // stale rows.
        messageBeans.clear();
        mAdapter.notifyDataSetChanged();
        page = 1;
        mPresenter.getTrackRecordList(student_id,page + "", page_size);
    }

    private void test(){
        String json = "{\"data\":[{\"id\":2,\"student_id\":3200,\"created_at\":\"2019" +
                ".10.14 16:34\",\"content\":\"api测试信息\",\"user\":{\"id\":9124,\"name\":\"王小明\",\"auth_id\":203,\"avatar\":\"img/avatar/dev/157103394040892378.png\",\"telephone\":" +
                "\"13800000000\",\"role_id\":\"2,4,8,10,11,13,14,63,64\",\"role_name\":\"魔法双师主管,辅导老师,前台,教务,面授主讲,校区主管,招生,跟进人,学管师" +
                "\",\"permission_id\":\"2,3,4,5,7,8,9,10,11,12,13,14,15,17,18,19,20,21,22,23,24,27,28,29,30,31,32,33,34,35,36,37,45,50,51,61,62,66,67,68,69,70," +
                "87,91,92,93,94,95,97,98,101,102,103,104,105,106\",\"permission_name\":\"员工管理,教室管理,\",\"app_permission_id\":\"101,102,103,104,105,106\"," +
                "\"app_permission_name\":\"学生考勤,学生转班,查看课表,上课记录,学生管理,班级管理\",\"avatar_url\":\"http://cdn.example/img/avatar/dev/157103394040892378.png\"}},{\"id\":1,\"student_id\":3200,\"created_at\":\"2019.10.14 15:35\",\"content\":\"测试添加跟进信息\",\"user\":{\"id\":9124,\"name\":\"王小明\",\"auth_id\":203,\"avatar\":\"img/avatar/dev/157103394040892378.png\",\"telephone\":\"13800000000\",\"role_id\":\"2,4,8,10,11,13,14,63,64\",\"role_name\":\"魔法双师主管,辅导老师,前台,教务,面授主讲,校区主管,招生,跟进人,学管师\",\"permission_id\":\"2,3,4,\",\"permission_name\":\"员工管理,教室管理,\",\"app_permission_id\":\"101,102,103,104,105,106\",\"app_permission_name\":\"学生考勤,学生转班,查看课表,上课记录,学生管理,班级管理\",\"avatar_url\":\"http://cdn.example/img/avatar/dev/157103394040892378.png\"}}]}";
        TrackRecordBean trackRecordBean = new Gson().fromJson(json,TrackRecordBean.class);
        perPageBeans = trackRecordBean.getData();
        noNetWorkView.setVisibility(View.GONE);
        if (trackRecordBean.getData().size() < 20){
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        messageBeans.addAll(trackRecordBean.getData());
        mAdapter.setList(messageBeans);
    }

    private void startLoadMore() {
        // Example: after a page of 20 entries, page goes from 1 to 2 and page 2 is requested;
        // after a page of 7 entries, no request is made and load-more is marked ended.
        if (perPageBeans != null && perPageBeans.size() >= 20) {
            page++;
            mPresenter.getTrackRecordList(student_id,page + "", page_size);
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void trackRecordSuccess(TrackRecordBean trackRecordBean) {
        updateUI(trackRecordBean);
    }

    @Override
    public void trackRecordFail() {
        // Only the retry view is revealed; rows that were already loaded stay in the list.
        noNetWorkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(TrackRecordContract.Presenter presenter) {
        // Called from the presenter's constructor with the presenter itself.
        mPresenter = presenter;
    }

    private void updateUI(TrackRecordBean trackRecordBean) {
        noNetWorkView.setVisibility(View.GONE);
        // getData() is dereferenced here and on the next lines, so a response must always carry a
        // data list, even an empty one.
        perPageBeans = trackRecordBean.getData();
        // Example: 20 entries call loadMoreComplete, so reaching the end can trigger another load;
        // 19 entries call loadMoreEnd, which stops further loads.
        if (trackRecordBean.getData().size() < 20){
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        messageBeans.addAll(trackRecordBean.getData());
        // Passes the whole accumulated list, not just the new page.
        mAdapter.setList(messageBeans);
    }


}
