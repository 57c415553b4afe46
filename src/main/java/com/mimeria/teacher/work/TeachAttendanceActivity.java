/*
 * Screen that lists a teacher's lesson attendance for one chosen day, with refresh handling from
 * BaseRefreshActivity. onViewCreated builds the presenter and adapter, wires the title bar and
 * sets the day to today. The list then loads for the stored day on the initial load, on each
 * refresh and on restart. Tapping the title opens a date picker at the bottom; a picked day
 * updates the title and the stored day and reloads the list. Results come back through the success
 * or failure callbacks, which hand them to the base class's updateData or updateDataErr.
 */
package com.mimeria.teacher.work;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.teacher.BaseRefreshActivity;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.ErpAttendanceLessonBean;
import com.mimeria.teacher.erp.attendance.ErpAttendanceListAdapter;
import com.mimeria.teacher.utils.IntentUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TeachAttendanceActivity extends BaseRefreshActivity implements OnItemClickListener,TeachAttendanceContract.View, OnTimeSelectListener {

    private ErpAttendanceListAdapter erpClassAdapter;

    /**
     * Selected day in yyyy-MM-dd form, sent as the request parameter; it starts empty and is set
     * to today in onViewCreated.
     */
    private String time = "";

    /**
     * Held directly because setPresenter below is empty, so the presenter's constructor callback
     * stores nothing.
     */
    private TeachAttendancePresenter mPresenter;

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        // erpClassAdapter is created in onViewCreated; this config takes whatever the field holds
        // at the moment it is called.
        return BaseRefreshConfig.builder()
                .adapter(erpClassAdapter)
                .build();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the stored day whenever the activity comes back from being stopped, for example
        // after returning from the detail screen opened in onItemClick.
        mPresenter.getTeachAttendanceList(time);
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        mPresenter.getTeachAttendanceList(time);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, whose items are the ErpAttendanceLessonBean
        // list last passed to updateData.
        ErpAttendanceLessonBean bean = (ErpAttendanceLessonBean) adapter.getData().get(position);
        IntentUtil.gotoAttendanceDetail(this, bean.getOrg_lesson_id(), 1);
    }

    @Override
    public void getTeachAttendanceListSuccess(List<ErpAttendanceLessonBean> data) {
        updateData(data);
    }

    @Override
    public void getTeachAttendanceListFailed() {
        updateDataErr();
    }

    private void showTimePicker() {
        Calendar start = Calendar.getInstance();
        // Calendar months are zero-based, so the month argument 1 selects the second month for
        // both range ends.
        start.set(2018, 1, 1);//起始时间
        Calendar end = Calendar.getInstance();
        end.set(2050, 1, 1);//结束时间

        // The type flags show year, month and day and hide hour, minute and second; the picker
        // opens on today and runs as a dialog so its window can be moved to the bottom.
        TimePickerView pvTime = new TimePickerBuilder(this, this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(Calendar.getInstance())
                .setRangDate(start, end)
                .isDialog(true)
                .build();
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        // Resets the title arrow to point down however the picker closes; the title click had set
        // it to point up.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mTitleBar.setExpandResource(R.mipmap.ic_lesson_arrow_down);

            }
        });
        pvTime.show();

    }

    @Override
    public void onTimeSelect(Date date, View v) {
        mTitleBar.setExpandResource(R.mipmap.ic_lesson_arrow_down);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Two formats from one Calendar: the dash form is the request parameter and the dotted
        // form is the title text.
        String time = parseCalenderForDate(calendar);
        mTitleBar.setTitle(parseCalenderForDate2(calendar));
        this.time = time;
        mPresenter.getTeachAttendanceList(time);
    }

    /**
     * Pads day and month to two digits; Calendar.MONTH is zero-based, so m < 9 covers months 1 to
     * 9 after adding one. E.g. m = 2, d = 5 gives y-03-05, and m = 10, d = 21 gives y-11-21.
     */
    private String parseCalenderForDate(Calendar calendar) {
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        String dd = "";
        if (d < 10) {
            dd = "0" + d;
        } else {
            dd = d + "";
        }
        if (m < 9) {
            return y + "-0" + (m + 1) + "-" + dd;
        } else {
            return y + "-" + (m + 1) + "-" + dd;
        }
    }

    /**
     * Same padding as parseCalenderForDate but with dots, e.g. m = 2, d = 5 gives y.03.05.
     */
    private String parseCalenderForDate2(Calendar calendar) {
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        String dd = "";
        if (d < 10) {
            dd = "0" + d;
        } else {
            dd = d + "";
        }
        if (m < 9) {
            return y + ".0" + (m + 1) + "." + dd;
        } else {
            return y + "." + (m + 1) + "." + dd;
        }
    }

    @Override
    protected void initLoadData() {
        mPresenter.getTeachAttendanceList(time);
    }

    @Override
    protected void onViewCreated(Bundle bundle) {
        mPresenter = new TeachAttendancePresenter(this,this);

        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setShowBackImage(true);
        mTitleBar.setLeftImageResource(R.mipmap.icon_back);
        mTitleBar.showExpandIV(true);
        mTitleBar.setExpandResource(R.mipmap.ic_lesson_arrow_down);

        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleBar.setTitleLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTitleBar.setExpandResource(R.mipmap.ic_lesson_arrow_up);
                showTimePicker();
            }
        });

        // Starts on today, with the request day and the title both taken from the current time.
        String time = parseCalenderForDate(Calendar.getInstance());
        mTitleBar.setTitle(parseCalenderForDate2(Calendar.getInstance()));
        this.time = time;

        erpClassAdapter = new ErpAttendanceListAdapter(this);
        erpClassAdapter.setOnItemClickListener(this);
    }

    @Override
    public String getDataCurPageName() {
        return "学生考勤";
    }

    @Override
    public void setPresenter(TeachAttendanceContract.Presenter presenter) {

    }

}
