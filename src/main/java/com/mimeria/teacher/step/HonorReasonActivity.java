/*
 * Lets the teacher give a reason for putting one student on the honor list: free text of up to 20
 * characters with emoji-like input rejected, plus one praise tag chosen from a two-column grid
 * that the presenter loads. The student and lesson ids come in through the Intent from
 * HonorActivity. Submit needs both the text and a tag, and it sends a SubmitHonorBean through the
 * presenter. On success the screen sends a local broadcast, sets RESULT_OK and posts a
 * MessageEvent that both this screen and HonorActivity finish on.
 */
package com.mimeria.teacher.step;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.HonorReasonTag;
import com.mimeria.teacher.entity.model.MessageEvent;
import com.mimeria.teacher.entity.model.SubmitHonorBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.TitleBar;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HonorReasonActivity extends BaseActivity implements HonorReasonContract.View, View.OnClickListener, OnItemClickListener {

    HonorReasonContract.Presenter mPresenter;
    private TextView mTv_honor_name;
    private String mStudentName;
    private RecyclerView mRv_praise_label;
    private EditText mEt_honor_reason;
    private View mIv_delete;
    private TextView mTv_count;
    /**
     * Maximum reason length, enforced by the TextWatcher and shown in the counter as n/20.
     */
    private int MAX_NUMBER = 20;
    /**
     * Index of the selected tag in the adapter data, or -1 when none is selected.
     */
    private int selectPosition = -1;
    private int student_id;
    private int org_lesson_id;
    private int lesson_id;
    private int class_id;
    private int live_lesson_id;

    @Override
    public View bindView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_honor_reason, null);
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        TitleBar titleBar = findViewById(R.id.title_bar);
        // Titles the bar with the same text that getName returns.
        titleBar.setTitle("上榜理由");
        Intent intent = getIntent();
        View btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        mStudentName = intent.getStringExtra("student_name");
        // Missing ids default to -1 and are sent as "-1" on submit.
        student_id = intent.getIntExtra("student_id", -1);
        org_lesson_id = intent.getIntExtra("org_lesson_id", -1);
        lesson_id = intent.getIntExtra("teach_lesson_id", -1);
        class_id = intent.getIntExtra("class_id", -1);
        live_lesson_id = intent.getIntExtra("key_live_lesson_id", -1);
        mTv_honor_name = findViewById(R.id.tv_honor_name);

        mTv_honor_name.setText(mStudentName);

        mEt_honor_reason = findViewById(R.id.et_honor_reason);

        mIv_delete = findViewById(R.id.iv_delete);
        mIv_delete.setOnClickListener(this);

        // The filter rejects emoji input as it is typed or pasted, and the watcher then trims the
        // text to the length limit and updates the counter.
        mEt_honor_reason.addTextChangedListener(watcher);
        mEt_honor_reason.setFilters(new InputFilter[]{inputFilter});

        mTv_count = findViewById(R.id.tv_count);

        mRv_praise_label = findViewById(R.id.rv_praise_label);
        // Uses the same two-column spacing as the student grid: 10dp below every tag and 10dp to
        // the right of even, left-column positions.
        mRv_praise_label.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = CommontUtil.dip2px(HonorReasonActivity.this, 10);
                int childLayoutPosition = parent.getChildLayoutPosition(view);
                if (childLayoutPosition % 2 == 0) {
                    outRect.right = CommontUtil.dip2px(HonorReasonActivity.this, 10);
                } else {
                    outRect.right = 0;
                }
            }
        });

        mRv_praise_label.setLayoutManager(new GridLayoutManager(this, 2));
        mRv_praise_label.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(this::onItemClick);

        // Tags are requested once the adapter is attached, and the list arrives in showTags.
        mPresenter = new HonorReasonPresenter(this);
        mPresenter.getHonorReasonTag();

    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon shows only while the field has text.
            mIv_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);

            // Deleting inside afterTextChanged fires the watcher again, which then sees at most 20
            // characters and stops. Example: pasting up to 25 characters deletes positions 20 to
            // 25, which leaves 20 and shows "20/20".
            if (s.length() > MAX_NUMBER) {
                s.delete(MAX_NUMBER, s.length());
            }

            mTv_count.setText(String.valueOf(s.length()) + "/" + MAX_NUMBER);
        }
    };

    InputFilter inputFilter = new InputFilter() {
        // Matches characters in the listed surrogate-pair ranges or in U+2600 to U+27FF.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Checks the whole inserted text. If any character matches, returning "" drops all of
            // it, while returning null keeps the input unchanged.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtil.showShortToast(getBaseContext(), "不支持输入表情");
                return "";
            }
            return null;
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete) {
            // Clearing the text runs the watcher, which hides this icon and resets the counter to
            // 0/20.
            mEt_honor_reason.setText("");
        } else if (v.getId() == R.id.btn_submit) {

            // A submit needs a non-empty reason and a selected tag; otherwise it only shows a
            // toast.
            if (!TextUtils.isEmpty(mEt_honor_reason.getText().toString()) && selectPosition != -1) {

                SubmitHonorBean submitHonorBean = new SubmitHonorBean();
                // Ids are converted to strings for the request bean.
                submitHonorBean.setOrg_lesson_id(org_lesson_id + "");
                submitHonorBean.setStudent_id(student_id + "");
                submitHonorBean.setStudent_name(mStudentName);
                submitHonorBean.setClass_id(class_id + "");
                submitHonorBean.setLesson_id(lesson_id+"");
                submitHonorBean.setLive_lesson_id(live_lesson_id+"");
                submitHonorBean.setReason(mEt_honor_reason.getText().toString());
                if (selectPosition != -1) {
                    submitHonorBean.setTag(((HonorReasonTag) mAdapter.getData().get(selectPosition)).getTag());
                }
                // The outcome comes back through submitSuccess or submitError.
                mPresenter.submitHonor(submitHonorBean);

            } else {
                ToastUtil.showShortToast(HonorReasonActivity.this, "内容不完整");
            }
        }
    }

    @Override
    public void showTags(List<HonorReasonTag> list) {
        // A null or empty result clears the grid.
        if (list != null && list.size() > 0) {
            mAdapter.setList(list);
        } else {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getTagError(Throwable e) {

    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public String getName() {
        return "上榜理由";
    }

    @Override
    public void setPresenter(HonorReasonContract.Presenter presenter) {
    }


    @Override
    public void submitSuccess() {
        ToastUtil.showLongToast(this, "提交成功");

        Intent intent = new Intent();
        intent.setAction("honor_success");
        // Local broadcast with action "honor_success" for any receiver registered on
        // LocalBroadcastManager in this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // RESULT_OK, which HonorActivity treats as done, is set before the event below finishes
        // this screen, or it would not be delivered.
        setResult(RESULT_OK);
        EventBus.getDefault().post(new MessageEvent(0, 0, 0, ""));

        // Goes back 1000 ms after the toast, on the main thread.
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                onBackPressed();

            }
        });
    }

    /**
     * Any MessageEvent closes this screen, including the one this screen posts itself in
     * submitSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(MessageEvent messageEvent){
        finish();
    }

    @Override
    public void submitError(Throwable e) {
        // Only shows a toast, so the screen stays open with its input intact.
        ToastUtil.showLongToast(this, "提交失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        List<HonorReasonTag> data = mAdapter.getData();
        // Single-choice toggle, as in HonorActivity. With tag 0 selected, tapping tag 2 clears 0,
        // selects 2 and sets selectPosition to 2; tapping 2 again clears it and resets
        // selectPosition to -1.
        if (selectPosition == -1) {
            data.get(position).setSelect(!data.get(position).isSelect());
            selectPosition = position;
            mAdapter.notifyItemChanged(position);
        } else if (selectPosition != -1 && selectPosition == position) {
            //是同一个，取消
            data.get(selectPosition).setSelect(false);
            mAdapter.notifyItemChanged(selectPosition);
            selectPosition = -1;
        } else if (selectPosition != -1 && selectPosition != position) {
            //有选取过,并且选中的和原来的不一样
            data.get(position).setSelect(!data.get(position).isSelect());
            data.get(selectPosition).setSelect(!data.get(selectPosition).isSelect());
            mAdapter.notifyItemChanged(position);
            mAdapter.notifyItemChanged(selectPosition);
            selectPosition = position;
        }
    }

    /**
     * Each cell shows one tag's text, and a selected tag gets the selected background, white text
     * and a visible check icon.
     */
    private BaseQuickAdapter mAdapter = new BaseQuickAdapter<HonorReasonTag, BaseViewHolder>(R.layout.item_praise_tag) {

        @Override
        protected void convert(BaseViewHolder helper, HonorReasonTag item) {
            helper.setText(R.id.tv_praise_tag, item.getTag());

            if (item.isSelect()) {
                helper.setBackgroundResource(R.id.ff_praise_tag, R.drawable.shape_praise_tag_select_bg);
                helper.setTextColor(R.id.tv_praise_tag, Color.parseColor("#ffffffff"));
                helper.setVisible(R.id.iv_select, true);
            } else {
                helper.setBackgroundResource(R.id.ff_praise_tag, R.drawable.shape_praise_tag_normal_bg);
                helper.setTextColor(R.id.tv_praise_tag, Color.parseColor("#ffabb9c6"));
                helper.setVisible(R.id.iv_select, false);
            }
        }
    };
}
