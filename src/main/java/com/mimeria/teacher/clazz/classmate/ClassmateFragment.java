/*
 * Shows a class's teachers and students: on each resume it asks the presenter for the class
 * roster, and the success callback rebuilds the adapter's rows and fills the teacher header. The
 * class id and type come from the fragment arguments in onViewCreated, which also builds the
 * adapter. The presenter must be attached through setPresenter before onResume runs, or the
 * request throws. A no-network error swaps the list for a retry view that repeats the same
 * request.
 */
package com.mimeria.teacher.clazz.classmate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimeria.talnet.exception.NoNetworkException;
import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.ClassmateBean;
import com.mimeria.teacher.entity.model.ClassmateResultBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class ClassmateFragment extends BaseFragment implements ClassmateContract.View {

    private RecyclerView mRecyclerView;
    /**
     * Read from the arguments in onViewCreated; -1 when a key is absent.
     */
    private int class_id, class_type;
    private ClassmateAdapter mAdapter;
    private ClassmatePresenter classmatePresenter;
    private View noNetworkView;
    /**
     * Backing list handed to the adapter; changeDataV2 clears and refills this same object on each
     * load.
     */
    private List<ClassmateBean> classmateBeans = new ArrayList<>();
    private View rootView;

    @Override
    protected int getContentViewResId() {
        return R.layout.classmate_layout;
    }

    @Override
    public void setPresenter(ClassmateContract.Presenter presenter) {
        // The cast means any other Presenter implementation throws ClassCastException here.
        classmatePresenter = (ClassmatePresenter) presenter;
    }

    /**
     * Passes class_id and class_type to the adapter, so it must run after they are read from the
     * arguments; onViewCreated keeps that order.
     */
    private void init(View view) {
        this.rootView = view;
        mRecyclerView = view.findViewById(R.id.list);
        mAdapter = new ClassmateAdapter(classmateBeans, getActivity());
        mAdapter.setClassId(class_id);
        mAdapter.setClassType(class_type);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        noNetworkView = view.findViewById(R.id.include_no_network);
        // Tapping the retry view repeats the roster request; a successful reply hides the view
        // again.
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classmatePresenter.classMateList(String.valueOf(class_id));
            }
        });
    }

    /**
     * Fills three teacher blocks (major, assistant, foreign) from the result; each block is shown
     * only when its teacher object is non-null and hidden otherwise, so a reload that drops a
     * teacher also hides that block.
     */
    private void initHeadView(final ClassmateResultBean bean) {
        if (bean.getMajor_teacher() != null) {
            ((TextView) rootView.findViewById(R.id.tv_mainteacher)).setText(bean.getMajor_teacher().getName());
            ((TextView) rootView.findViewById(R.id.tv_major_teacher_tag)).setText(bean.getMajor_teacher().getType_name());
            // Same rounded style as the student rows, with a teacher placeholder image.
            RequestOptions options = new RequestOptions();
            options.transforms(new GlideRoundTransform(getContext()))
                    .placeholder(R.mipmap.corner_teacher_default);
            Glide.with(getContext())
                    .load(bean.getMajor_teacher().getAvatar())
                    .apply(options)
                    .into((ImageView) rootView.findViewById(R.id.iv_mainteacher));
            ((TextView) rootView.findViewById(R.id.tv_mainteacher_phone)).setText(bean.getMajor_teacher().getTelephone());
            rootView.findViewById(R.id.tv_mainteacher_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call; the number is read again from the captured bean at tap time.
                    intent.setData(Uri.parse("tel:" + bean.getMajor_teacher().getTelephone()));
                    startActivity(intent);
                }
            });
            rootView.findViewById(R.id.rl_major_teacher).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.rl_major_teacher).setVisibility(View.GONE);
        }

        if (bean.getAss_teacher() != null) {
            ((TextView) rootView.findViewById(R.id.tv_tutorteacher)).setText(bean.getAss_teacher().getName());
            ((TextView) rootView.findViewById(R.id.tv_assist_teacher_tag)).setText(bean.getAss_teacher().getType_name());
            RequestOptions options = new RequestOptions();
            options.transforms(new GlideRoundTransform(getContext()))
                    .placeholder(R.mipmap.corner_teacher_default);
            Glide.with(getContext())
                    .load(bean.getAss_teacher().getAvatar())
                    .apply(options)
                    .into((ImageView) rootView.findViewById(R.id.iv_tutorteacher));
            ((TextView) rootView.findViewById(R.id.tv_tutorteacher_phone)).setText(bean.getAss_teacher().getTelephone());
            rootView.findViewById(R.id.tv_tutorteacher_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // Same dialer behaviour as the major teacher, using the assistant's number.
                    intent.setData(Uri.parse("tel:" + bean.getAss_teacher().getTelephone()));
                    startActivity(intent);
                }
            });
            rootView.findViewById(R.id.rl_assist_teacher).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.rl_assist_teacher).setVisibility(View.GONE);
        }

        if (bean.getForeign_teacher() != null) {
            ((TextView) rootView.findViewById(R.id.tv_foreignteacher)).setText(bean.getForeign_teacher().getName());
            ((TextView) rootView.findViewById(R.id.tv_foreign_teacher_tag)).setText(bean.getForeign_teacher().getType_name());
            RequestOptions options = new RequestOptions();
            options.transforms(new GlideRoundTransform(getContext()))
                    .placeholder(R.mipmap.corner_teacher_default);
            Glide.with(getContext())
                    .load(bean.getForeign_teacher().getAvatar())
                    .apply(options)
                    .into((ImageView) rootView.findViewById(R.id.iv_foreignteacher));
            ((TextView) rootView.findViewById(R.id.tv_foreignteacher_phone)).setText(bean.getForeign_teacher().getTelephone());
            rootView.findViewById(R.id.tv_foreignteacher_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // Same dialer behaviour, using the foreign teacher's number.
                    intent.setData(Uri.parse("tel:" + bean.getForeign_teacher().getTelephone()));
                    startActivity(intent);
                }
            });
            rootView.findViewById(R.id.rl_foreign_teacher).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.rl_foreign_teacher).setVisibility(View.GONE);
        }
    }

    @Override
    public void classMateListSuccess(ClassmateResultBean classmateResultBean) {
        // Undoes a previous no-network state before the rows are rebuilt.
        noNetworkView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        changeDataV2(classmateResultBean);
    }

    @Override
    public void classMateListError(Throwable e) {
        // Only NoNetworkException switches to the retry view; any other error leaves the current
        // list and visibility unchanged.
        if (e instanceof NoNetworkException) {
            mRecyclerView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The fragment never calls sts_token or setStudentPortrait, so these callbacks have nothing to
     * do.
     */
    @Override
    public void setPortrait() {
    }

    @Override
    public void sts_tokenSuccess(STSTokenBean stsTokenBean) {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here; the -1 defaults cover missing keys only.
        class_id = getArguments().getInt("class_id", -1);
        class_type = getArguments().getInt("key_class_type", -1);
        init(view);

    }

    // 学生列表转为适配器数据，并刷新老师信息
    private void changeDataV2(ClassmateResultBean bean) {
        // Every student becomes a type 2 row with an empty key, so no section header rows are
        // produced; a null student list leaves the list empty, yet the teacher header is still
        // refreshed.
        List<ClassmateResultBean.StudentsBean> list = bean.getStudent();
        classmateBeans.clear();
        if (list != null) {
            ClassmateBean classmateBean;
            for (ClassmateResultBean.StudentsBean studentsBean : list) {
                classmateBean = new ClassmateBean();
                classmateBean.setStudent_id(studentsBean.getStudent_id());
                classmateBean.setKey("");
                classmateBean.setFirst_char(studentsBean.getFirst_char());
                classmateBean.setName(studentsBean.getName());
                classmateBean.setAvatar(studentsBean.getAvatar());
                classmateBean.setTelephone(studentsBean.getTelephone());
                classmateBean.setItemType(2);
                classmateBean.setIntimacy(studentsBean.getIntimacy());
                classmateBeans.add(classmateBean);
            }
        }
        // Rows are pushed to the adapter first, then the teacher header is filled from the same
        // result.
        mAdapter.setList(classmateBeans);
        initHeadView(bean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a student's page shows fresh data;
        // classmatePresenter must already be set or this throws NullPointerException.
        classmatePresenter.classMateList(String.valueOf(class_id));
    }
}
