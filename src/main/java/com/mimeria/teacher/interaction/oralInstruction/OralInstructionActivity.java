/*
 * Screen for starting an interaction. It inflates its layout from bindLayout and reads the lesson
 * id and bound student count from the launching intent, plus the subject id from shared
 * preferences. It also sets up a title bar whose back control closes the screen. bindView and
 * getContentFragment return null, so the layout resource alone supplies the content.
 */
package com.mimeria.teacher.interaction.oralInstruction;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.teacher.views.TitleBar;

public class OralInstructionActivity extends BaseActivity {
    private Activity mActivity;
    private int teachLessonId;
    private int subjectId;

    private RelativeLayout choiceRL;
    private RelativeLayout booleanRL;
    private RelativeLayout fortuneWheelRL;
    private RelativeLayout averageRL;
    private RelativeLayout luckRL;


    private int boundCount;
    private int course_Type;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_oral_instruction;
    }

    @Override
    public void init() {
        mActivity = this;
        // Both intent extras and the preference value fall back to -1 when absent.
        teachLessonId = this.getIntent().getIntExtra("lesson_id", -1);
        subjectId = SPHelper.getInstance().getInt("subject_id", -1);

        boundCount = this.getIntent().getIntExtra("bound_count", -1);
        TitleBar titleBar = (TitleBar) findViewById(R.id.top_title_bar);
        titleBar.setTitle("发起互动");
        titleBar.setShowBackImage(true);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.mipmap.pub_ic_back);
        // Tapping the back area just finishes this activity, with no result set.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }
}
