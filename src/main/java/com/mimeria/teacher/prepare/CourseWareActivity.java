/*
 * Shows one lesson's courseware details, passed in through the intent as a serialized bean, with
 * no network request of its own. The target, the teaching text and the image are each hidden when
 * empty. The image falls back to a default drawable if loading fails. Tapping the courseware view
 * opens a web view with an H5Bean built from the same bean, titled with the title extra.
 */
package com.mimeria.teacher.prepare;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.CourseWareBean;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.TitleBar;

public class CourseWareActivity extends BaseActivity {

    CourseWareContract.Presenter presenter;


    private TextView tv_course_target;
    private TextView tv_course_difficulty;
    private ImageView iv_course_pic;
    private View include_no_network;

    @Override
    public String getName() {
        return "讲次课件";
    }

    @Override
    public View bindView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_course_ware, null);
    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        final String title = intent.getStringExtra("title");
        // The bean must be present, because every read below uses it without a null check.
        final CourseWareBean courseWareBean = (CourseWareBean) intent.getSerializableExtra("data");

        include_no_network = findViewById(R.id.include_no_network);
        tv_course_target = findViewById(R.id.tv_course_target);
        tv_course_difficulty = findViewById(R.id.tv_course_difficulty);
        iv_course_pic = findViewById(R.id.iv_course_pic);


        // Each section follows the same rule: null or empty text hides the view, otherwise the
        // view is shown and filled.
        if (TextUtils.isEmpty(courseWareBean.getTarget())) {
            tv_course_target.setVisibility(View.GONE);
        } else {
            tv_course_target.setVisibility(View.VISIBLE);
            tv_course_target.setText(courseWareBean.getTarget());
        }

        if (TextUtils.isEmpty(courseWareBean.getTeaching())) {
            tv_course_difficulty.setVisibility(View.GONE);
        } else {
            tv_course_difficulty.setVisibility(View.VISIBLE);
            tv_course_difficulty.setText(courseWareBean.getTeaching());
        }

        if (TextUtils.isEmpty(courseWareBean.getImage())) {
            iv_course_pic.setVisibility(View.GONE);
        } else {
            iv_course_pic.setVisibility(View.VISIBLE);
            // error() sets the drawable Glide shows when loading the image fails.
            RequestOptions options = new RequestOptions().error(R.mipmap.courseware_default);
            Glide.with(this).asBitmap().load(courseWareBean.getImage()).apply(options).into(iv_course_pic);
        }
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle(title);

        findViewById(R.id.view_course_ware).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                H5Bean h5Bean = new H5Bean();
                // The numeric fields are turned into strings by appending an empty string before
                // they go into the bean.
                h5Bean.setLesson_id(courseWareBean.getId() + "");
                h5Bean.setPage_type("12");//课件
                h5Bean.setcourseware(courseWareBean.getCourseware() + "");
                h5Bean.setCourseware_type(courseWareBean.getCourseware_type() + "");

                // The title captured from the intent extra becomes the web page title.
                IntentUtil.gotoWebView(v.getContext(), title, h5Bean);
            }
        });

    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }
}
