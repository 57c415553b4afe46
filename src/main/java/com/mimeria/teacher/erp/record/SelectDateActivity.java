/*
 * Lets the user pick a start and end day from a list of month calendars and returns them as
 * "startTime" and "endTime" strings in the activity result. initData finds the list view, then
 * builds the month list and attaches the adapter. The static startDay and stopDay fields hold the
 * selection. Each UpdataCalendar event redraws the list, and once stopDay holds a real day the
 * activity returns both days and finishes.
 */
package com.mimeria.teacher.erp.record;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.erp.DayTimeEntity;
import com.mimeria.teacher.entity.model.erp.MonthTimeEntity;
import com.mimeria.teacher.entity.model.erp.UpdataCalendar;
import com.mimeria.teacher.views.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDateActivity extends BaseActivity {
    private String TAG = "SelectDateActivity";
    private ImageButton back;
    private RecyclerView reycycler;
    private MonthTimeAdapter adapter;
    private ArrayList<MonthTimeEntity> datas;
    /**
     * These are static and readable from outside the activity, and initDatas resets both on each
     * opening, so an earlier selection does not carry over.
     */
    public static DayTimeEntity startDay;
    public static DayTimeEntity stopDay;


    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        // This must run before initDatas, which calls setAdapter on the RecyclerView found here.
        initView();
        initDatas();
    }

    private void initDatas() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setLeftImageResource(R.mipmap.pub_ic_back);
        titleBar.setShowBackImage(true);
        titleBar.setTitle("选择日期");
        // These are sentinels: a stopDay day of -1 means no end day is chosen yet, and
        // onEventMainThread tests for that.
        startDay = new DayTimeEntity(0, 0, 0, 0);
        stopDay = new DayTimeEntity(-1, -1, -1, -1);
        datas = new ArrayList<>();

        Calendar nowTM = Calendar.getInstance();
        int month = nowTM.get(Calendar.MONTH) + 1;
        int year = nowTM.get(Calendar.YEAR);
        // Covers year - 2017 years counting back from the current one, each with months 12 down to
        // 1, so the list starts newest first. In year 2017 or earlier the loop runs zero times.
        for (int i = 0; i < year - 2017; i++) {
            for (int j = 12; j > 0; j--) {
                int dayYear = nowTM.get(Calendar.YEAR) - i;
                //排除本月以后的月份
                if (dayYear == year && month < j) {
                    // Skips months after the current one in the current year; with the current
                    // month at 5, months 12 to 6 are left out.
                    continue;
                }
                DLog.d(TAG, dayYear + " - " + j);
                MonthTimeEntity item = new MonthTimeEntity(dayYear, j);
                datas.add(item);
            }
        }
        Collections.reverse(datas);
        adapter = new MonthTimeAdapter(datas, this);
        reycycler.setAdapter(adapter);
    }

    private void initView() {
        reycycler = (RecyclerView) findViewById(R.id.plan_time_calender);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Starting from the end opens the list on its last item, the current month after the
        // reverse.
        manager.setStackFromEnd(true);
        reycycler.setLayoutManager(manager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0, sticky = false)
    public void onEventMainThread(UpdataCalendar event) {
        adapter.notifyDataSetChanged();

        if (stopDay.getDay() != -1) {
            // Pads month and day to two digits: month 3, day 7 gives "-03-07", while month 12
            // stays "12".
            String startTime = startDay.getYear() + "-" + (startDay.getMonth() > 9 ? (startDay.getMonth() + "") : ("0" + startDay.getMonth())) + "-" + (startDay.getDay() > 9 ? (startDay.getDay() + "") : ("0" + startDay.getDay()));
            String endTime = stopDay.getYear() + "-" + (stopDay.getMonth() > 9 ? (stopDay.getMonth() + "") : ("0" + stopDay.getMonth())) + "-" + (stopDay.getDay() > 9 ? (stopDay.getDay() + "") : ("0" + stopDay.getDay()));
            Intent intent = new Intent();
            intent.putExtra("endTime", endTime);
            intent.putExtra("startTime", startTime);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_select_date;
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
    public boolean showBack() {
        return false;
    }

    @Override
    public String getName() {
        return null;
    }
}
