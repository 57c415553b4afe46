/*
 * Activity whose content and title bar depend on an integer "type" taken from the launching
 * intent. init reads the extras and then calls the base init. Only type 2 is wired to a page:
 * getContentFragment builds a ClassmateFragment, and init attaches a ClassmatePresenter to that
 * same fragment. onResume then sets a title for types 2 and 3 and hides the bar for types 4 and 5.
 */
package com.mimeria.teacher.clazz;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.clazz.classmate.ClassmateContract;
import com.mimeria.teacher.clazz.classmate.ClassmateFragment;
import com.mimeria.teacher.clazz.classmate.ClassmatePresenter;
import com.mimeria.teacher.utils.PermissionUtil;

import java.util.List;

public class LessonListActivity extends BaseActivity {

    private int type;
    private int class_type;
    private int class_id;
    private int lesson_id;
    private int student_id;


    private String studentName;
    private String studentAvatar;
    private int course_type;
    private int live_class_id;
    private Fragment fragment;

    /**
     * Only type 2 creates a fragment, with class_id and key_class_type in its arguments; any other
     * type returns the field unchanged, which is null unless something assigned it earlier.
     */
    public Fragment getContentFragment() {

        if (type == 2) {
            fragment = new ClassmateFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("class_id", class_id);
            bundle.putInt("key_class_type", class_type);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void init() {
        // The permission callbacks are empty, so granting or denying storage access does not
        // change how init continues.
        PermissionUtil.requestPermission(this, new PermissionUtil.PermissionRequest() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(List<String> deniedPermission) {
            }
        }, false, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // A missing "type" or "course_type" yields -1 and the other int extras yield 0; the
        // missing name and avatar strings become null.
        type = getIntent().getIntExtra("type", -1);

        class_id = getIntent().getIntExtra("class_id", 0);
        class_type = getIntent().getIntExtra("key_class_type", 0);
        live_class_id = getIntent().getIntExtra("live_id", 0);
        lesson_id = getIntent().getIntExtra("lesson_id", 0);
        student_id = getIntent().getIntExtra("student_id", 0);

        studentName = getIntent().getStringExtra("student_name");
        studentAvatar = getIntent().getStringExtra("student_avatar");
        course_type = getIntent().getIntExtra("course_type", -1);
        // The extras are read before the base init, so every field already holds its intent value
        // when the base class initialises.
        super.init();

        // The presenter is given the fragment field, which only getContentFragment assigns; for
        // type 2 that method must have run before this point, or the presenter receives null.
        if (type == 2) {
            new ClassmatePresenter((ClassmateContract.View) fragment, this);
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The bar is shown again on every resume before types 4 and 5 hide it. Any type other than
        // 2 to 5, including -1, keeps the bar visible with no title set here.
        setTitleBarShow(true);
        switch (type) {
            case 2:
                setTitle(getString(R.string.classmate));
                break;
            case 3:
                setTitle(getString(R.string.teach_data));
                break;

            case 4:
                setTitleBarShow(false);
                break;
            case 5:
                setTitleBarShow(false);
                break;
        }
    }
}
