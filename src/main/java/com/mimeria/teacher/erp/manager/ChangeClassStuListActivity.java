/*
 * Shows the students available for a temporary class change as a paged list of up to 100 rows per
 * request, fetched through the presenter. Each successful page is appended to messageBeans, which
 * is what the adapter displays. The page counter is the shared state: a pull-to-refresh or a tap
 * on the no-network view resets it to 1, load-more moves it forward, and a failed load-more moves
 * it back. Tapping a row opens a web page with that student's id and name. Title-bar buttons open
 * the history list and the search screen.
 */
package com.mimeria.teacher.erp.manager;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.mimeria.talnet.subscribers.NetProgressUtil;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.erp.FindStuClassChangeBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.MsLottieOverView;
import com.mimeria.teacher.views.SpaceItemDecoration;
import com.mimeria.teacher.views.TitleBar;
import com.garrora.ms.refresh.MsRefresh;
import com.garrora.ms.refresh.MsRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChangeClassStuListActivity extends BaseActivity implements StudentChangeClassContract.View {

  private MsRefreshLayout msRefreshLayout;
  private RecyclerView listView;

  private View noNetWorkView;

  private View emptyView;

  private StudentChangeClassAdapter mAdapter;

  /**
   * One-based page number, sent as a string; only startRefresh, startLoadMore and the failure
   * callback change it.
   */
  private int page = 1;
  /**
   * Page size sent with every request; the literal 100 in the success callback and in
   * startLoadMore must stay equal to it.
   */
  private String pre_page = "100";
  /**
   * Every row loaded since the last refresh, in display order; click positions index into it.
   */
  private List<FindStuClassChangeBean.DataBean> messageBeans = new ArrayList<>();
  /**
   * Only the most recent successful page; its size decides whether another page may exist.
   */
  private List<FindStuClassChangeBean.DataBean> perPageBeans = new ArrayList<>();

  private StudentChangeClassContract.Presenter mPresenter;

  @Override
  public int bindLayout() {
    return R.layout.activity_change_class_stu_list;
  }

  @Override
  public View bindView() {
    return null;
  }

  @Override
  public void initData() {
    TitleBar titleBar = findViewById(R.id.titlebar_1);
    titleBar.setLeftLayoutVisibility(View.VISIBLE);
    titleBar.setShowBackImage(true);
    titleBar.setLeftImageResource(R.mipmap.icon_back);
    titleBar.setTitle("临时调班");

    titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    TextView rightTV = titleBar.getRightTV();
    rightTV.setText("历史调班");
    rightTV.setVisibility(View.VISIBLE);
    rightTV.setTextColor(getResources().getColor(R.color.button_2D5BFF));
    rightTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    titleBar.setRightTextClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        IntentUtil.gotoHistoryChangeClassStuList(ChangeClassStuListActivity.this);
      }
    });

    // The presenter's constructor also calls setPresenter(this), so mPresenter is the same
    // instance either way; this must run before the first request below.
    mPresenter = new ChangeClassStuPresenter(this, this);

    noNetWorkView = findViewById(R.id.include_no_network);
    // Inflated without a parent because the adapter attaches it itself when the list is empty.
    emptyView = getLayoutInflater().inflate(R.layout.common_empty_view, null);
    listView = findViewById(R.id.video_recycle_view);
    msRefreshLayout = findViewById(R.id.refreshLayout);

    msRefreshLayout.setDisableRefreshScroll(false);
    msRefreshLayout.setRefreshOverView(new MsLottieOverView(this));
    msRefreshLayout.setRefreshListener(new MsRefresh.MsRefreshListener() {
      @Override
      public void onRefresh() {
        // Blocks taps while the request is pending; both the success and the failure callbacks
        // turn this back on.
        msRefreshLayout.setClickable(false);
        // Static flag held at 1 for the whole pull refresh and reset to 0 in refreshFinished.
        NetProgressUtil.manuallyRefresh = 1;
        startRefresh();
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
    mAdapter = new StudentChangeClassAdapter(this);
    mAdapter.setEmptyView(emptyView);
    mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() { startLoadMore(); }
    });
    noNetWorkView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) { startRefresh(); }
    });

    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        H5Bean info = new H5Bean();
        info.setPage_type("1004");
        // Relies on adapter position matching messageBeans order, which holds because the adapter
        // is filled from this list.
        info.setStu_id(messageBeans.get(position).getId() + "");
        info.setStu_name(messageBeans.get(position).getName());
        IntentUtil.gotoWebView(ChangeClassStuListActivity.this, "为" + messageBeans.get(position).getName() + "调出班级", info);
      }
    });

    findViewById(R.id.find_ly).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        IntentUtil.gotoSearchChangeClassStuActivity(ChangeClassStuListActivity.this);
      }
    });

    listView.setAdapter(mAdapter);
    // First load: page 1, 100 rows, empty search key.
    mPresenter.getStudentChangeClassList(page + "", pre_page, "");
  }

  @Override public void studentChangeClassListSuccess(FindStuClassChangeBean equipBean) {
    perPageBeans = equipBean.getData();
    // A short page means the last one; for example, 100 rows on page 1 and then 37 on page 2 ends
    // loading with 137 rows shown.
    if (equipBean.getData().size() < 100) {
      mAdapter.getLoadMoreModule().loadMoreEnd();
    } else {
      mAdapter.getLoadMoreModule().loadMoreComplete();
    }
    // Appends rather than replaces so that pages build up; startRefresh empties the list first.
    messageBeans.addAll(perPageBeans);
    mAdapter.setList(messageBeans);
    noNetWorkView.setVisibility(View.GONE);
    msRefreshLayout.refreshFinished(700);
    msRefreshLayout.setClickable(true);
  }

  /**
   * On a first-page failure the no-network view is shown, and tapping it retries through
   * startRefresh. A failed load-more steps the page back and lets the footer retry.
   */
  @Override public void studentChangeClassFail() {
    if (page > 1) {
      page--;
      mAdapter.getLoadMoreModule().loadMoreFail();
    } else {
      noNetWorkView.setVisibility(View.VISIBLE);
    }
    msRefreshLayout.refreshFinished(0);
    msRefreshLayout.setClickable(true);
  }

  @Override
  public boolean showBack() {
    return false;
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
  public void setPresenter(StudentChangeClassContract.Presenter presenter) {
    mPresenter = presenter;
  }

  /**
   * Clearing before the request keeps the new page 1 from being appended after the old rows;
   * perPageBeans is kept until the reply replaces it.
   */
  private void startRefresh() {
    messageBeans.clear();
    mAdapter.notifyDataSetChanged();
    page = 1;
    mPresenter.getStudentChangeClassList(page + "", pre_page, "");
  }

  private void startLoadMore() {
    // After page 2 fails, page drops back to 1 while perPageBeans still holds page 1's 100 rows,
    // so the footer retry requests page 2 again.
    if (perPageBeans == null || perPageBeans.size() < 100) {
      mAdapter.getLoadMoreModule().loadMoreEnd();
      return;
    }
    page++;
    mPresenter.getStudentChangeClassList(page + "", pre_page, "");
  }
}
