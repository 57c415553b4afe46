/*
 * Shows one class's teaching tasks: a header with the class name, course status and the user's
 * avatar, and a list merged from three groups of TeachingBean. initData wires up the views,
 * creates the presenter and calls refresh. refresh asks the presenter for the class by
 * org_class_id, and getClassListSuccess or getClassListFailed then updates the screen. arrayList
 * is kept across loads and rebuilt on each success. setList tags every bean with its group and a
 * layout type for the adapter. Pull-to-refresh and the no-network view both reuse refresh.
 */
package com.mimeria.teacher.teachtask;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.mimeria.log.DLog;
import com.mimeria.talnet.subscribers.NetProgressUtil;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.TeachClassTaskBean;
import com.mimeria.teacher.entity.model.TeachingBean;
import com.mimeria.teacher.log.LogInfo;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.GlideRoundTransform;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.MsLottieOverView;
import com.mimeria.teacher.views.SpaceItemDecoration;
import com.mimeria.teacher.views.TitleBar;
import com.garrora.ms.refresh.MsRefresh;
import com.garrora.ms.refresh.MsRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TeachClassTaskActivity extends BaseActivity implements TeachClassTaskContract.View {
    private static final String TAG = "TeachClassTaskActivity";
    private MsRefreshLayout msRefreshLayout;
    private TeachClassTaskPresenter mPresenter;
    private ImageView avatar;
    private View noNetWorkView;
    private RecyclerView listView;
    private TeachClassTaskAdapter mAdapter;
    private int orgClassId;
    private View rl_rank;
    private View emptyView;
    /**
     * The same list is passed to the adapter each time. It is cleared and refilled on every
     * successful load.
     */
    private List<TeachingBean> arrayList = new ArrayList<>();
    private TextView mTvClassStatus;
    private TextView mTvTvClassName;
    private AppBarLayout appBarLayout;

    @Override
    public void initData() {
        // Defaults to 0 when the extra is missing, and that id is still sent to the presenter.
        orgClassId = getIntent().getIntExtra("org_class_id", 0);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setShowBackImage(true);
        titleBar.setLeftImageResource(R.mipmap.pub_ic_back_white);
        titleBar.setBackground(Color.parseColor("#0182FF"));
        titleBar.setTitleViewColor(getResources().getColor(R.color.white));
        titleBar.setTitle("教学任务列表");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPresenter = new TeachClassTaskPresenter(this, this);
        mTvClassStatus = findViewById(R.id.tv_class_status);
        mTvTvClassName = findViewById(R.id.tv_tv_class_name);
        noNetWorkView = findViewById(R.id.include_no_network);
        avatar = findViewById(R.id.iv_teacher_avatar);
        // Inflated with no parent and handed to the adapter as its empty view further down.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_view, null);
        ImageView iv_logo = emptyView.findViewById(R.id.iv_logo);
        TextView tv_tip = emptyView.findViewById(R.id.tv_tip);
        iv_logo.setImageResource(R.mipmap.task_empty);
        tv_tip.setText("当前没有待完成的教学任务");
        listView = findViewById(R.id.video_recycle_view);
        appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded at offset 0.
                // Any negative offset means it has partly collapsed, which disables refresh.
                if (verticalOffset >= 0) {
                    msRefreshLayout.setEnabled(true);
                } else {
                    msRefreshLayout.setEnabled(false);
                }
            }
        });
        msRefreshLayout = findViewById(R.id.swipeLayout);
        msRefreshLayout.setDisableRefreshScroll(false);
        msRefreshLayout.setRefreshOverView(new MsLottieOverView(this));
        msRefreshLayout.setRefreshListener(new MsRefresh.MsRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the load as started by the user. The flag is set back to 0 when the
                // refresh finishes and in both result callbacks.
                NetProgressUtil.manuallyRefresh = 1;
                refresh();
            }

            @Override
            public void refreshFinished() {
                NetProgressUtil.manuallyRefresh = 0;
            }

            @Override
            public boolean enableRefresh() {
                return true;
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new SpaceItemDecoration(CommontUtil.dipToPix(this, 0)));
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-network placeholder retries the same request.
                refresh();
            }
        });

        mAdapter = new TeachClassTaskAdapter(this);
        // An empty TextView 10dp tall, added as a header to leave space above the first row.
        TextView textView = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommontUtil.dip2px(this, 10));
        textView.setLayoutParams(params);
        mAdapter.setHeaderView(textView);
        mAdapter.setEmptyView(emptyView);
        listView.setAdapter(mAdapter);

        rl_rank = findViewById(R.id.rl_rank);
        rl_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Bean bean = new H5Bean();
                bean.setPage_type("2002");
                IntentUtil.gotoWebView(TeachClassTaskActivity.this, "排行榜", bean);
            }
        });
        // The first load happens here, after the adapter and listeners exist, so the result
        // callbacks can update them.
        refresh();
    }

    private void refresh() {
        mPresenter.getClassList(orgClassId);
    }

    /**
     * Appends list to arrayList, so callers must clear it first. Every bean gets its group as
     * lesson_type. The first bean gets a group-start layout and the rest a plain one: teaching 1
     * then 2, history 3 then 4, unstart 5 then 6. For lessonType 2, the first bean fails the test
     * for 1, passes the test for 2 and gets 3. A later bean fails the tests for 1 and 3 and gets
     * 4. An empty list adds nothing, so that group has no start row.
     */
    private void setList(List<TeachingBean> list, int lessonType) {
        for (int i = 0; i < list.size(); i++) {
            TeachingBean bean = list.get(i);
            bean.setLesson_type(lessonType);
            if (i == 0) {
                // setLayout_type returns the bean, so it can be added to the list directly.
                arrayList.add(bean.setLayout_type(
                        lessonType == 1 ? 1 : lessonType == 2 ? 3 : 5
                ));
            } else {
                arrayList.add(bean.setLayout_type(
                        lessonType == 1 ? 2 : lessonType == 3 ? 6 : 4
                ));
            }
        }
    }

    @Override
    public void getClassListSuccess(TeachClassTaskBean data) {
        NetProgressUtil.manuallyRefresh = 0;
        if (data != null) {
            DLog.d(TAG, new LogInfo(data.toString()));
        }
        mTvTvClassName.setText(data.getOrg_class_name());
        mTvClassStatus.setText(data.getCourse_status_name());
        // Course status 2 gets a white pill with blue text. Every other status gets a translucent
        // pill with white text.
        if (data.getCourse_status() == 2) {
            mTvClassStatus.setBackgroundResource(R.drawable.shape_ffffff_10);
            mTvClassStatus.setTextColor(Color.parseColor("#ff0182ff"));
        } else {
            mTvClassStatus.setBackgroundResource(R.drawable.shape_1affffff_10);
            mTvClassStatus.setTextColor(getResources().getColor(R.color.white));
        }
        // Cleared before the three groups are appended; otherwise rows from the previous load
        // would appear twice.
        arrayList.clear();
        msRefreshLayout.refreshFinished(600);
        // Hides the no-network view that an earlier failure may have shown.
        noNetWorkView.setVisibility(View.GONE);
        msRefreshLayout.setVisibility(View.VISIBLE);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transforms(new GlideRoundTransform(this)).placeholder(R.mipmap.corner_teacher_default);
        Glide.with(this).load(CommontUtil.getUserAvatar()).apply(requestOptions).into(avatar);
        // The call order fixes the list order: teaching, then history, then unstart.
        setList(data.getTeaching(), 1);
        setList(data.getHistory(), 2);
        setList(data.getUnstart(), 3);
        mAdapter.setList(arrayList);
        // Teaching rows come first in arrayList, so this count is also the index of the first
        // history row.
        mAdapter.setCount(data.getTeaching().size());
    }

    @Override
    public void getClassListFailed() {
        NetProgressUtil.manuallyRefresh = 0;
        // Ends the refresh at once and swaps the list for the no-network view, whose tap listener
        // calls refresh.
        msRefreshLayout.refreshFinished(0);
        noNetWorkView.setVisibility(View.VISIBLE);
        msRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_teach_class;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public String getDataCurPageName() {
        return "教学任务列表";
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public void setPresenter(TeachClassTaskContract.Presenter presenter) {

    }
}
