/*
 * Shows one class's homework students for a chosen lesson. On view creation it reads the class,
 * live class, subject and lesson index arguments and asks the presenter for the lesson list.
 * getLessonListSuccess picks a lesson, marks it checked, sets the collapsing toolbar title and
 * calls sendBroadCast. sendBroadCast stores the lesson and assignment ids in the adapter and the
 * shared StudentListRequestBean, then asks the presenter for the students. A popup grid of lessons
 * switches lesson along the same path, and a homework_students local broadcast re-sends the
 * current request bean to reload the students. setPresenter must have run before onViewCreated,
 * since init calls the presenter directly.
 */
package com.mimeria.teacher.homework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.HomeworkLessonBean;
import com.mimeria.teacher.entity.model.HomeworkLessonBeanV2;
import com.mimeria.teacher.entity.model.HomeworkStatusBean;
import com.mimeria.teacher.entity.model.StudentListRequestBean;
import com.mimeria.teacher.interf.PopOnclickListener;
import com.mimeria.teacher.views.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkListFragSecond extends BaseFragment implements HomeWorkListContractV2.View,CommonPopupWindow.ViewInterface{
    /**
     * Set through setPresenter, which HomeWorkListPresenterV2's constructor calls; init and the
     * retry click handler use it, so it must be set before the view is created.
     */
    private HomeWorkListContractV2.Presenter homeworkListPresenter;
    private int class_id;
    private int live_class_id;
    private String subject_id;
    /**
     * Stays -1 until a lesson is chosen, so the request bean filled in init carries -1 as its
     * lesson id.
     */
    private int lesson_id = -1;
    /**
     * Null until sendBroadCast stores the chosen lesson's assignment id.
     */
    private String assignment_id;
    private RecyclerView mRecyclerView;
    private HomeworkChildAdapterV2 studentListAdapter;
    private HomeworkListPopUpAdapterV2 lessonListAdapter;
    private TextView unCorrectedCountTV;
    private TextView correctedCountTV;
    private TextView uncommittedCountTV;
    private View  noNetworkView;
    private RelativeLayout rlSwitchLesson;
    private CommonPopupWindow popupWindow;
    private ImageView ivSwitchLesson;
    /**
     * The lesson list exactly as the server returned it; the popup adapter gets the same list
     * object, and the popup click handler indexes into it from the end.
     */
    private List<HomeworkLessonBean> homeworkLessonList;
    private AppBarLayout appBarLayout;
    private Toolbar mToolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout; //折叠工具栏
    /**
     * Lesson index asked for through the arguments, where -1 means none; once a lesson is chosen
     * it holds that lesson's getIndex value.
     */
    private int index=-1;
    private int homeworkLessonCount;
    private String name;
    /**
     * The single request for the student list: sendBroadCast updates it in place and MyReceiver
     * re-sends it, so a reload asks for the lesson chosen last.
     */
    private StudentListRequestBean studentListRequestBean=new StudentListRequestBean();
    @Override
    public void setPresenter(HomeWorkListContractV2.Presenter presenter) {
        this.homeworkListPresenter=presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These keys match the bundle HomeWorkStudentListActivity builds; missing ints fall back
        // to 0, and a missing index falls back to -1.
        class_id=getArguments().getInt("class_id",0);
        live_class_id=getArguments().getInt("live_id",0);
        subject_id=getArguments().getString("key_subject_id");
        index=getArguments().getInt("index",-1);
        init(view);
    }

    private void init(View view) {
        lessonListAdapter=new HomeworkListPopUpAdapterV2(getActivity());
        mRecyclerView=view.findViewById(R.id.recycler_view);
        studentListAdapter =new HomeworkChildAdapterV2(getActivity());
        studentListAdapter.setClass_id(class_id);
        studentListAdapter.setLive_class_id(live_class_id);
        studentListAdapter.setSubject_id(subject_id);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        View header= LayoutInflater.from(getContext()).inflate(R.layout.header_homework_list,null);
        unCorrectedCountTV=header.findViewById(R.id.tv_uncorrect);
        correctedCountTV=header.findViewById(R.id.tv_corrected);
        uncommittedCountTV=header.findViewById(R.id.tv_uncommitted);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        View  emptyView= LayoutInflater.from(getContext()).inflate(R.layout.common_empty_view,null);
        TextView tv_tip=emptyView.findViewById(R.id.tv_tip);
        tv_tip.setText("暂无数据");
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        studentListAdapter.setEmptyView(emptyView);
        studentListAdapter.setHeaderWithEmptyEnable(true);
        mRecyclerView.setAdapter(studentListAdapter);
        // Before any lesson is chosen this fills the bean with a null assignment id and lesson id
        // -1, so a homework_students broadcast that arrives this early sends those values.
        studentListRequestBean.setAssignment_id(assignment_id);
        studentListRequestBean.setClass_id(class_id);
        studentListRequestBean.setLesson_id(lesson_id);
        noNetworkView=view.findViewById(R.id.include_no_network);
        // Tapping the no-network view retries the lesson list, but only for a positive class id;
        // the default of 0 skips the retry.
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(class_id>0) {
                    homeworkListPresenter.getLessonList(class_id,live_class_id);
                }
            }
        });
        rlSwitchLesson=view.findViewById(R.id.rl_switch_lesson);
        ivSwitchLesson=view.findViewById(R.id.iv_arrow);
        rlSwitchLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
        appBarLayout=view.findViewById(R.id.appbar);
        mToolbar=view.findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.mipmap.pub_ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               getActivity().finish();
            }
        });
        collapsingToolbarLayout=view.findViewById(R.id.collapsing_toolbar);

        // Starts the load chain; the student list is asked for only after the lesson list has
        // arrived.
        homeworkListPresenter.getLessonList(class_id,live_class_id);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void getLessonListSuccess(HomeworkLessonBeanV2 beans) {
        noNetworkView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        List<HomeworkLessonBean> lessonList = beans.getList();
       // An empty lesson list takes the else branch, which clears the students and hides the
       // lesson switcher.
       if(lessonList.size()>0) {
           homeworkLessonList=lessonList;
           homeworkLessonCount=beans.getTotal_count();
           HomeworkLessonBean homeworkLessonBean=null;
           // No lesson was requested, so this picks the last entry. Its lesson index is then kept
           // in index.
           if(index==-1){
               homeworkLessonBean = homeworkLessonList.get(lessonList.size() - 1);
           }else{
              // There is no break, so the last entry whose getIndex equals index wins; with
              // lessons indexed 1 to 5 and index 3, the lesson with index 3 is chosen.
              for(int i=0;i< lessonList.size();i++){
                  if(lessonList.get(i).getIndex()==index){
                      homeworkLessonBean=homeworkLessonList.get(i);
                  }
              }
           }
           // If index matched no lesson, the last entry is used, as for -1; with lessons listed 1
           // to 5 and index 9, lesson 5 is selected.
           if(homeworkLessonBean==null){
               homeworkLessonBean = homeworkLessonList.get(lessonList.size() - 1);
           }
           // Keeps the chosen lesson's own index, so a later reload of the lesson list keeps this
           // selection.
           index = homeworkLessonBean.getIndex();
           // Exam and final lessons get fixed titles; any other type is titled from the di and
           // jiang strings around its index, so index 4 gives di + 4 + jiang.
           if ("exam".equals(homeworkLessonBean.getType())) {
               name = "期中考试";
           } else if ("final".equals(homeworkLessonBean.getType())) {
               name = "期末讲次";
           } else {
               name = getString(R.string.di) + homeworkLessonBean.getIndex() + getString(R.string.jiang);
           }
           // Every flag is cleared first, so exactly one lesson shows as checked in the popup.
           for (HomeworkLessonBean lessonBean : homeworkLessonList) {
               lessonBean.setChecked(false);
           }
           homeworkLessonBean.setChecked(true);
           lessonListAdapter.setBeans(homeworkLessonList);
           lessonListAdapter.notifyDataSetChanged();
           collapsingToolbarLayout.setTitle(name);
           rlSwitchLesson.setVisibility(View.VISIBLE);
           appBarLayout.setBackgroundResource(R.drawable.bg_retangle_lesson_index);
           showTitleBarRed(homeworkLessonBean);
           // Loads the students of the chosen lesson through the presenter.
           sendBroadCast(homeworkLessonBean.getId(), homeworkLessonBean.getAssignment_id());
        }else {
           // An empty list lets the adapter show the empty view set in init.
           studentListAdapter.setList(new ArrayList<HomeworkStatusBean.StudentHomeworkStatus>());
           mRecyclerView.setVisibility(View.VISIBLE);
           noNetworkView.setVisibility(View.GONE);
           appBarLayout.setBackground(null);
           rlSwitchLesson.setVisibility(View.GONE);
       }
    }

    @Override
    public void getLessonListError(Throwable e) {
        // A lesson list failure hides the students behind the no-network view, whose tap handler
        // retries.
        mRecyclerView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
        appBarLayout.setBackground(null);
    }

    @Override
    public void studentListSuccess(List<HomeworkStatusBean.StudentHomeworkStatus> list) {
        noNetworkView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
         // A null list leaves the students already shown on screen.
         if (list != null)
            studentListAdapter.setList(list);
    }

    @Override
    public void studentListError(Throwable e) {
        // Student list failures show the same no-network view, but tapping it reloads the lesson
        // list, not just the students.
        mRecyclerView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
    }

    private void updateHeaderCount(int uncorrectedCount,int correctedCount,int uncommittedCount){
        unCorrectedCountTV.setText(uncorrectedCount+"");
        correctedCountTV.setText(correctedCount+"");
        uncommittedCountTV.setText(uncommittedCount+"");
    }

    private void showTitleBarRed(HomeworkLessonBean homeworkLessonBean){
        homeworkLessonBean.getUnmark_count();
    }



    @Override
    public void getChildView(View view, int layoutResId) {
        // CommonPopupWindow calls this when it builds the popup layout, because showPopWindow
        // passes this fragment as its view listener; the grid has four columns and reuses
        // lessonListAdapter.
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
        recyclerView.setAdapter(lessonListAdapter);
        lessonListAdapter.setOnItemClickListener(new PopOnclickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Nothing happens unless the popup exists. Positions count from the end of
                // homeworkLessonList: with five lessons, position 0 selects get(4) and position 4
                // selects get(0).
                if(popupWindow!=null) {
                    // the popup lists lessons in reverse order
                    HomeworkLessonBean homeworkLessonBean = homeworkLessonList.get(homeworkLessonList.size() - position - 1);
                    index = homeworkLessonBean.getIndex();

                    if ("exam".equals(homeworkLessonBean.getType())) {
                        name = "期中考试";
                    } else if ("final".equals(homeworkLessonBean.getType())) {
                        name = "期末讲次";
                    } else {
                        name = getString(R.string.di) + homeworkLessonBean.getIndex() + getString(R.string.jiang);
                    }
                    // Same steps as getLessonListSuccess: reset the checks, set the title and
                    // reload the students; dismiss then also runs the listener set in
                    // showPopWindow.
                    for (HomeworkLessonBean lessonBean : homeworkLessonList) {
                        lessonBean.setChecked(false);
                    }
                    homeworkLessonBean.setChecked(true);
                    lessonListAdapter.notifyDataSetChanged();
                    ivSwitchLesson.setImageResource(R.mipmap.ic_lesson_arrow_down);
                    appBarLayout.setBackgroundResource(R.drawable.bg_retangle_lesson_index);
                    collapsingToolbarLayout.setTitle(name);
                    showTitleBarRed(homeworkLessonBean);
                    sendBroadCast(homeworkLessonBean.getId(), homeworkLessonBean.getAssignment_id());
                    popupWindow.dismiss();

                }
            }
        });
        // Tapping the shadow area closes the popup and restores the app bar background.
        View shadow=view.findViewById(R.id.view);
        shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                appBarLayout.setBackgroundResource(R.drawable.bg_retangle_lesson_index);
            }
        });
    }
    /**
     * Records the chosen lesson and assignment in the fields, the student adapter and the shared
     * request bean, then requests that lesson's students; MyReceiver later re-sends the same bean.
     */
    private void sendBroadCast(int lesson_id,String assignment_id){
        this.lesson_id=lesson_id;
        this.assignment_id=assignment_id;
        studentListAdapter.setLesson_id(lesson_id);
        studentListAdapter.setAssignment_id(assignment_id);
        studentListRequestBean.setAssignment_id(this.assignment_id);
        studentListRequestBean.setClass_id(class_id);
        studentListRequestBean.setLesson_id(lesson_id);
        homeworkListPresenter.studentList(studentListRequestBean);
    }
    private void showPopWindow(){
        // While the popup is open the app bar background is cleared and the arrow points up; the
        // dismiss listener undoes both.
        appBarLayout.setBackground(null);
        ivSwitchLesson.setImageResource(R.mipmap.ic_lesson_arrow_up);
        // A popup that is already showing is not rebuilt; otherwise a new one is created each time
        // and anchored below the app bar.
        if(popupWindow!=null&&popupWindow.isShowing())return;
        popupWindow=new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.lesson_index_popup)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(1.0f)
                .create();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivSwitchLesson.setImageResource(R.mipmap.ic_lesson_arrow_down);
                appBarLayout.setBackgroundResource(R.drawable.bg_retangle_lesson_index);
            }
        });
        popupWindow.showAsDropDown(appBarLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // myReceiver is set by a field initializer, so it already exists here although it is
        // declared further down; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myReceiver,new IntentFilter("homework_students"));
    }
    private class MyReceiver extends  BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-requests the students with the bean sendBroadCast filled last;
            // HomeWorkStudentListActivity sends this broadcast when a correction screen returns.
            homeworkListPresenter.studentList(studentListRequestBean);
        }
    }
    private MyReceiver myReceiver=new MyReceiver();
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myReceiver);
    }

    @Override
    protected int getContentViewResId() {
        // This layout must contain every view that init looks up by id.
        return R.layout.homeworklist_layout_v3;
    }
}
