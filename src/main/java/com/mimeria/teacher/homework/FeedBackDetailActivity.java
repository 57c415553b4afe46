/*
 * Shows one feedback record: it reads the record id and type from the launching intent, sets the
 * title and a three-column picture grid, then asks FeedBackDetailPresenter for the record. The
 * presenter answers through getFeedBackSuccess, which fills the text fields and pictures, or
 * getFeedBackFail, which shows a no-network panel; tapping that panel repeats the same request.
 * The intent's type picks the title and picture label, while the loaded record's own type picks
 * the body labels.
 */
package com.mimeria.teacher.homework;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.FeedBackDetailBean;
import com.mimeria.teacher.step.ClassNotePictureAdapter;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.IntentUtil;

import java.util.ArrayList;

public class FeedBackDetailActivity extends BaseActivity implements FeedBackDetailContract.View, OnItemClickListener {


    private int type;
    private int id;
    private int feed_back_type;
    private RecyclerView mRv_picture_list;
    private ClassNotePictureAdapter mAdapter;
    private View mNoNetView;
    private FeedBackDetailContract.Presenter mPresenter;
    private TextView mTv_make_lesson_date;
    private TextView mTv_make_lesson_detail;
    private TextView mTv_make_lesson_date_tag;
    private TextView mTv_make_lesson_detail_tag;
    private TextView tv_create_time;
    private View rl_make_time;

    @Override
    public View bindView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_feed_back_detail_actiity, null);
    }

    @Override
    public void initData() {
        super.initData();
        // Missing extras default to -1; any feed_back_type other than 1, including -1, gets the
        // one-to-one feedback title and label.
        id = getIntent().getIntExtra("feed_back_id", -1);
        feed_back_type = getIntent().getIntExtra("feed_back_type", -1);
        TextView tv_pic_tag = findViewById(R.id.tv_pic_tag);

        setTitle(feed_back_type == 1 ? "课下辅导" : "一对一反馈");
        tv_pic_tag.setText(feed_back_type == 1 ? "补课照片" : "反馈照片");

        mRv_picture_list = findViewById(R.id.rv_picture_list);
        rl_make_time = findViewById(R.id.rl_make_time);
        mTv_make_lesson_date = findViewById(R.id.tv_make_lesson_date);
        mTv_make_lesson_detail_tag = findViewById(R.id.tv_make_lesson_detail_tag);
        mTv_make_lesson_detail = findViewById(R.id.tv_make_lesson_detail);
        tv_create_time = findViewById(R.id.tv_create_time);
        mAdapter = new ClassNotePictureAdapter(R.layout.item_upload_picture, null);
        mRv_picture_list.setHasFixedSize(true);
        mRv_picture_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.bottom = CommontUtil.dip2px(getApplicationContext(), 10);
                // Every item gets a 10dp bottom gap, and each third item drops its right gap so
                // rows end flush, e.g. positions 0 and 1 get 10dp on the right and position 2 gets
                // 0 because (2 + 1) % 3 is 0.
                if ((parent.getChildLayoutPosition(view) + 1) % 3 != 0)
                    outRect.right = CommontUtil.dip2px(getApplicationContext(), 10);
                else
                    outRect.right = 0;
            }
        });
        // Item width is computed for three columns to match the GridLayoutManager span below;
        // changing one without the other misaligns the grid.
        mAdapter.setLayoutParams(CommontUtil.getItemWidth(this, 3));
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRv_picture_list.setLayoutManager(manager);
        mRv_picture_list.setAdapter(mAdapter);
        mNoNetView = findViewById(R.id.include_no_network);
        mNoNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // Built after all views are found because loadData sends the request straight away and the
        // reply writes into these views.
        mPresenter = new FeedBackDetailPresenter(this, this);
        mAdapter.setOnItemClickListener(this);
        loadData();
    }

    private void loadData() {
        mPresenter.getFeedBackDetail(id);
    }

    @Override
    public void setPresenter(FeedBackDetailContract.Presenter presenter) {

    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public void getFeedBackSuccess(FeedBackDetailBean bean) {
        mNoNetView.setVisibility(View.GONE);
        // Type 1 shows the make-up date; other types reuse the same date field for the creation
        // time. The date view is made visible only in the type 1 branch, so other types keep
        // whatever visibility the layout gives it.
        if (bean.getType() == 1) {
            mTv_make_lesson_date.setVisibility(View.VISIBLE);
            mTv_make_lesson_detail_tag.setText("补课情况");
            mTv_make_lesson_date.setText(bean.getMake_up_date());
        } else {
            mTv_make_lesson_detail_tag.setText("反馈内容");
            mTv_make_lesson_date.setText(bean.getCreated_at());
        }
        // Null or empty text shows as an empty string.
        mTv_make_lesson_detail.setText(TextUtils.isEmpty(bean.getText_content()) ? "" : bean.getText_content());
        mAdapter.setList(bean.getPictures());
        tv_create_time.setText(bean.getCreated_at());
    }

    @Override
    public void getFeedBackFail() {
        mNoNetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the tapped position along with the adapter's whole list, which must be an
        // ArrayList for the cast to succeed.
        IntentUtil.viewUploadedPic(this, position, (ArrayList) adapter.getData());
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }
}
