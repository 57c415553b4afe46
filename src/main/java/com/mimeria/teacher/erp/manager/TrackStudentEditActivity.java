/*
 * Screen for writing a new follow-up note about one student. initData takes the student's name and
 * id from the intent and the current user's id as the follower. It also sets up the title bar,
 * caps input at 500 characters and keeps a live character count. Submitting trims the text and
 * rejects blank input with a toast; otherwise it hides the keyboard and calls createTrackAddition.
 * The presenter answers through trackAdditionSuccess, which closes the screen when a bean was
 * returned.
 */
package com.mimeria.teacher.erp.manager;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.TrackStudentEditBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.MaxTextLengthFilter;
import com.mimeria.teacher.views.TitleBar;

public class TrackStudentEditActivity extends BaseActivity implements TrackStudentEditContract.View {

    private String student_name;
    private String student_id;
    /**
     * The current user's id as a string, sent as the follower id with each new record.
     */
    private String follower;
    private TitleBar titleBar;
    private TrackStudentEditContract.Presenter presenter;
    private EditText contentEidt;
    private Button submit;
    private TextView warringTx;


    @Override
    public int bindLayout() {
        return R.layout.activity_track_student_edit;
    }

    @Override
    public View bindView() {
        return null;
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
    public void initData() {
        student_name = getIntent().getStringExtra("student_name");
        student_id = getIntent().getStringExtra("student_id");
        follower = CommontUtil.getId() + "";

        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setShowBackImage(true);
        titleBar.setTitle(student_name);
        titleBar.setLeftImageResource(R.mipmap.icon_back);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This activity is passed as both view and context, and the presenter casts the context to
        // RxFragmentActivity on each request, so the activity must be one.
        presenter = new TrackStudentEditPresenter(this,this);

        contentEidt = findViewById(R.id.edit_content);
        submit = findViewById(R.id.edit_track);
        warringTx = findViewById(R.id.warring_tx);
        // setFilters replaces any filters set in the layout with this single cap, and the counter
        // text below uses the same 500 limit.
        contentEidt.setFilters(new InputFilter[]{new MaxTextLengthFilter(this,500)});
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means input of only whitespace counts as empty, and the same trimmed
                // text is what gets sent.
                if (TextUtils.isEmpty(contentEidt.getText().toString().trim())){
                    ToastUtil.showLongToast(TrackStudentEditActivity.this, getResources().getString(R.string.not_allow_empty));
                }else {
                    showKeyboard(false);
                    presenter.createTrackAddition(student_id,follower,contentEidt.getText().toString().trim());
                }
            }
        });

        contentEidt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int txCount = editable.length();
                // Counts the untrimmed length, so spaces count too; for example, typing "ab "
                // shows "3/500".
                warringTx.setText(txCount +"/500");
            }
        });
        matchUI();
    }

    @Override
    public void trackAdditionSuccess(TrackStudentEditBean trackStudentEditBean) {
        // A null response shows the failure toast and keeps the screen open, so the text can be
        // submitted again.
        if (trackStudentEditBean != null){
            ToastUtil.showShortToast(this,"添加成功");
            finish();
        }else {
            ToastUtil.showShortToast(this,"添加失败");
        }

    }

    @Override
    public void trackAdditionFail() {

    }

    @Override
    public void setPresenter(TrackStudentEditContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void matchUI() {//屏幕高度不超过1920时限制输入框最大高度
        DisplayMetrics displayMetrics = CommontUtil.getDisplayMetrics(this);
        // If no metrics are available, the input box keeps its layout height.
        if (displayMetrics == null){
            return;
        }
        int screen_height = displayMetrics.heightPixels;
        DLog.d("tay","height :" +screen_height);
        // Example: a screen 1920 px high caps the box at 280 dp converted to pixels, while a
        // screen 2340 px high leaves it uncapped.
        if (screen_height <= 1920){
            contentEidt.setMaxHeight(CommontUtil.dip2px(this,280.0F));
        }
    }
}
