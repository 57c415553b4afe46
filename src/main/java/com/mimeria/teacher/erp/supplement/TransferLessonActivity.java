/*
 * Shows the lessons of other classes that a student can join to make up a missed lesson, and books
 * the chosen one. initData reads the student's lesson from the intent and asks
 * TransferLessonPresenter for 20 rows per page. The presenter answers through getListSuccess or
 * getListFailed, and each page is appended to messageBeans before the whole list is handed to
 * TransferListAdapter. Tapping a row's transfer button opens a confirm dialog whose OK button
 * sends a SupplyLessonRequestBean through the presenter, and transferSuccess closes that dialog
 * and the screen. The page, requestBean and perPageBeans fields carry paging state between
 * startLoadMore and the list callbacks.
 */
package com.mimeria.teacher.erp.supplement;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.SuppleListBean;
import com.mimeria.teacher.entity.model.erp.SupplyLessonRequestBean;
import com.mimeria.teacher.entity.model.erp.TransferLessonResponseBean;
import com.mimeria.teacher.entity.model.erp.TransferListRequestBean;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.views.CustomChadLoadMoreView;
import com.mimeria.teacher.views.SpaceItemDecoration;
import com.mimeria.teacher.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 插班补课选择班级界面
 */

public class TransferLessonActivity extends BaseActivity implements OnItemClickListener,TransferLessonContract.View,
        OnItemChildClickListener{
    private TitleBar titleBar;
    private RecyclerView listView;
    /**
     * noNetWorkView is shown after a failed list request and also acts as the retry button;
     * emptyView is given to the adapter to show when it has no rows.
     */
    private View noNetWorkView,emptyView;
    private TransferListAdapter adapter;

    private TransferLessonPresenter mPresenter;

    /**
     * page is the 1-based page last requested: startLoadMore increments it and the retry click
     * sends it again. per_page is the page size sent with every list request and the threshold
     * getListSuccess compares each response against.
     */
    private int page = 1;
    private int per_page = 20;
    /**
     * messageBeans gathers every row received so far across pages and is what the adapter
     * displays; perPageBeans holds only the latest response, which startLoadMore checks to decide
     * whether another page may exist.
     */
    private List<TransferLessonResponseBean> messageBeans = new ArrayList<>();
    private List<TransferLessonResponseBean> perPageBeans = new ArrayList<>();

    /**
     * Built once in initData and reused for every list request; only page and per_page change
     * between requests.
     */
    private TransferListRequestBean requestBean;
    private SupplyLessonRequestBean supplyLessonRequestBean;
    /**
     * The student's source lesson passed in through the intent: its campus and lesson ids form the
     * source side of a make-up request, and its name appears in the confirm dialog.
     */
    private SuppleListBean.DataBean dataBean;
    /**
     * Keeps the latest confirm dialog so that transferSuccess can dismiss it, because the OK
     * handler leaves the dialog open while the request runs.
     */
    private DialogFragment dialogFragment;
    private String studentId;
    private String lessonId;

    @Override
    public int bindLayout() {
        return R.layout.activity_transfer_lesson;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public void init() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setRightLayoutVisibility(View.GONE);
        titleBar.setShowBackImage(true);
        titleBar.setTitle("插班补课");
        titleBar.setLeftImageResource(R.mipmap.icon_back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter = new TransferListAdapter(this);
        adapter.setOnItemChildClickListener(this);

        noNetWorkView = findViewById(R.id.include_no_network);

        // Inflated without a parent because the adapter places it; its tip tells the user that no
        // lesson of this course is open for a make-up.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_view, null);
        TextView tv_tip = emptyView.findViewById(R.id.tv_tip);
        tv_tip.setText("该课程没有可插班补课的讲次");

        listView = findViewById(R.id.recycle_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new SpaceItemDecoration(CommontUtil.dipToPix(this, 0)));
        adapter.setOnItemClickListener(this);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void initData() {
        dataBean = (SuppleListBean.DataBean)getIntent().getSerializableExtra("data");
        String class_id = dataBean.getClass_id()+"";
        String course_id = dataBean.getCourse_id()+"";
        String course_type = dataBean.getCourse_type()+"";
        String index = dataBean.getIndex()+"";
        studentId = dataBean.getStudent_id()+"";

        mPresenter = new TransferLessonPresenter(this,this);

        listView.setAdapter(adapter);
        requestBean = new TransferListRequestBean();
        requestBean.setClass_id(class_id);
        requestBean.setCourse_id(course_id);
        requestBean.setCourse_type(course_type);
        requestBean.setIndex(index);
        requestBean.setStudent_id(studentId);

        // Retry sends the page currently held in page again, so a failure while loading page 3
        // retries page 3 rather than starting over.
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestBean.setPage(page + "");
                requestBean.setPer_page(per_page + "");
                mPresenter.getTransLessonList(requestBean);
            }
        });

        adapter.getLoadMoreModule().setLoadMoreView(new CustomChadLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                startLoadMore();
            }
        });
        View footView = LayoutInflater.from(this).inflate(R.layout.common_footer_view, null);
        adapter.addFooterView(footView);

        //首次进入获取课程列表
        requestBean.setPage("1");
        // The first request always asks for page 1 with per_page (20) rows.
        requestBean.setPer_page(per_page + "");
        mPresenter.getTransLessonList(requestBean);
    }

    /**
     * 加载更多
     */
    private void startLoadMore() {
        // Another page is requested only when the last response was full. With 20 rows, page goes
        // from 1 to 2 and a new request is sent. With 7 rows, or none, the load-more footer is
        // marked as ended instead.
        if(perPageBeans!=null&&perPageBeans.size()>=20){
            page++;

            requestBean.setPer_page(per_page + "");
            requestBean.setPage(page + "");
            mPresenter.getTransLessonList(requestBean);

        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void setPresenter(TransferLessonContract.Presenter presenter) {

    }

    @Override
    public void getListSuccess(List<TransferLessonResponseBean> transferLessonResponseBeans) {
        // The request got through, so the retry view is hidden again.
        noNetWorkView.setVisibility(View.GONE);
        perPageBeans = transferLessonResponseBeans;

        // A page shorter than per_page marks the end of the data. A response of 20 rows calls
        // loadMoreComplete and leaves scroll-loading on, while one of 12 rows calls loadMoreEnd.
        // The new rows are then appended and the whole gathered list is set on the adapter.
        if (perPageBeans.size() < per_page) {
            //加载完全部
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            //本次加载完成
            adapter.getLoadMoreModule().loadMoreComplete();
        }

        messageBeans.addAll(transferLessonResponseBeans);
        adapter.setList(messageBeans);
    }

    @Override
    public void getListFailed() {
        noNetWorkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void transferSuccess() {
        // Dismisses the dialog only if it is still showing, then finish returns to the previous
        // screen.
        if(dialogFragment != null && dialogFragment.getDialog()!=null && dialogFragment.getDialog().isShowing()){
            dialogFragment.dismiss();
        }
        finish();
    }

    @Override
    public void transferFailed() {

    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
        // The tapped row is read from the adapter's current data at the given position.
        final TransferLessonResponseBean transferLessonResponseBean = (TransferLessonResponseBean)adapter.getData().get(position);

        switch (view.getId()) {
            case R.id.tv_transfer_btn:
                // The confirm dialog names the student's lesson and the chosen class and lesson
                // time; the cancel button only closes it.
                dialogFragment = DialogUtils.getConfirmCancelDialog(getSupportFragmentManager(),"补课确认", "是否将【" + dataBean.getName() + "】安排" +
                                "进入【" + transferLessonResponseBean.getClass_name() + "】"+
                                transferLessonResponseBean.getLesson_time()+"讲次进行补课？", "取消", "确定", new CommonDialog.OnButtonOnClicked() {
                            @Override
                            public void onClicked(DialogFragment dialog) {
                                dialog.dismiss();
                            }
                        }, new CommonDialog.OnButtonOnClicked() {
                            @Override
                            public void onClicked(DialogFragment dialog) {

                                // The request pairs the source campus and lesson from dataBean
                                // with the target campus and class of the tapped row; the dialog
                                // stays open until transferSuccess dismisses it.
                                supplyLessonRequestBean = new SupplyLessonRequestBean();
                                supplyLessonRequestBean.setStudent_id(studentId);
                                supplyLessonRequestBean.setSrc_campus_id(dataBean.getCampus_id() + "");
                                supplyLessonRequestBean.setSrc_lesson_id(dataBean.getLesson_id() + "");

                                supplyLessonRequestBean.setTar_campus_id(transferLessonResponseBean.getCampus_id() + "");

                                supplyLessonRequestBean.setTar_class_id(transferLessonResponseBean.getClass_id() + "");

                                mPresenter.setTransfer(supplyLessonRequestBean);
                            }
                        });
                break;
        }
    }
}
