/*
 * Runs the screen where a teacher starts feedback for one student in one class, in either the
 * make-up-lesson mode (1) or the evaluate mode (2). initData reads the ids from the intent, may
 * pre-fill type and lesson from FeedBackUtil, and asks the presenter for the lesson list. On
 * submit with no pictures the form goes straight to submitFeedback. With pictures it first
 * requests a storage token, uploads every picked path in parallel, and counts the results in a
 * main-thread Handler; only when all uploads succeed does it call submitFeedback. The picture
 * list, the shared ImagePickerUtil path list and the upload counters are the state these steps
 * pass between them.
 */
package com.mimeria.teacher.homework;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.clazz.classtrends.TrendsLessonsPopAdapter;
import com.mimeria.teacher.entity.model.ClassLessonsListBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.entity.model.SubmitFeedBackBean;
import com.mimeria.teacher.interf.PopOnclickListener;
import com.mimeria.teacher.step.ClassNotePictureAdapter;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.FeedBackUtil;
import com.mimeria.teacher.utils.ImagePickerUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.PermissionUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.CommonPopupWindow;
import com.mimeria.teacher.views.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Use：发起反馈
 */
public class StartFeedBackActivity extends BaseActivity implements View.OnClickListener, OnTimeSelectListener, OnItemClickListener
        , ImagePickerUtil.OnPictureChangeListener, TakePhoto.TakeResultListener, InvokeListener
        , CommonPopupWindow.ViewInterface,StartFeedBackContract.View {

    /**
     * Sentinel entry kept in pictures so the grid shows an "add" cell; it is matched by string
     * equality in onItemClick and removed and re-added around real paths.
     */
    public static String TAG_ADD_PICTURE = "tag_add_picture";
    /**
     * Upper bound on real pictures; once this many are in the list the add cell is not re-added.
     */
    public static int max_picture_number = 6;
    /**
     * Character limit enforced by the text watcher and shown in the "n/200" counter.
     */
    private static final int MAX_NUMBER = 200;

    private TextView mTv_count;
    private View mRl_choose_time;
    private TextView mTv_time;

    private FrameLayout mFl_make_lesson;
    private TextView mBtn_make_lesson;
    private FrameLayout mFl_evaluate;
    private ImageView mIv_select_lesson;
    private TextView mBtn_evaluate;

    private ImageView mIv_select_evaluate;

    private TextView mEditContentStar;
    private TextView mPicStar;


    private CommonPopupWindow popupWindow;

    /**
     * Backing list of the picture grid: picked local paths in pick order, plus the add sentinel at
     * the end while fewer than max_picture_number pictures are present.
     */
    private List<String> pictures;
    private RecyclerView rv_picture_list;
    private ClassNotePictureAdapter mAdapter;
    private EditText mEt_reason;
    private View mIv_delete;
    private Button mBtn_submit;
    /**
     * Initial mode; 1 selects the make-up-lesson tag and 2 the evaluate tag. initData may
     * overwrite it from FeedBackUtil before copying it into selectPos.
     */
    private int feedback_type = 1;
    int class_id;
    int student_id;
    String date;
    /**
     * Lesson id sent with the feedback; set from FeedBackUtil, from the first lesson in the loaded
     * list, or from a click in the lesson popup.
     */
    int org_lesson_id;
    private int lessonIndex;
    private TakePhoto takePhoto;
    /**
     * Held by invoke when TakePhoto must wait for a runtime permission, so
     * onRequestPermissionsResult can hand the pending call back to PermissionManager.
     */
    private InvokeParam invokeParam;

    /**
     * Keeps the clear button, the 200-character cap and the counter in step with the reason field
     * after every edit.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthCount) {

        }


        @Override
        public void afterTextChanged(Editable editable) {
            mIv_delete.setVisibility((editable.length() > 0 ? View.VISIBLE : View.INVISIBLE));
            // Trims anything past the limit, e.g. a paste giving 203 characters keeps the first
            // 200. Editing the Editable here fires this watcher again; that nested call sees 200
            // characters, skips the delete and sets the counter to "200/200".
            if (editable.length() > MAX_NUMBER) {
                editable.delete(MAX_NUMBER, editable.length());
            }
            mTv_count.setText(String.valueOf(editable.length()) + "/200");
        }
    };
    private StartFeedBackPresenter mPresenter;
    private TextView mTv_lesson;
    private ImageView mIv_select_lesson_icon;
    private View mRl_choose_lesson;
    private List<ClassLessonsListBean> beanList;
    private TrendsLessonsPopAdapter lessonListAdapter;
    private TextView editContentTitleTx;


    @Override
    public View bindView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_start_feed_back, null);
    }

    /**
     * Current mode, 1 or 2; it drives selectTag, resetUI, the date row visibility and the checks
     * in submit and submitFeedback.
     */
    private int selectPos = 1;

    @Override
    public void initData() {
        super.initData();
        TitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.setTitle("发起反馈");
        title_bar.setShowBackImage(true);

        Intent intent = getIntent();
        // -1 is the fallback when the caller passes no id; the values are sent unchanged in the
        // submit bean and class_id is used for the lesson request.
        class_id = intent.getIntExtra("class_id", -1);
        student_id = intent.getIntExtra("student_id", -1);


        mEt_reason = findViewById(R.id.et_reason);
        mEt_reason.addTextChangedListener(watcher);
        // Installing this filter replaces any filters already on the field, so the length cap
        // comes only from the watcher.
        mEt_reason.setFilters(new InputFilter[]{inputFilter});


        mIv_delete = findViewById(R.id.iv_delete);
        mIv_delete.setOnClickListener(this);
        mTv_count = findViewById(R.id.tv_count);


        mRl_choose_time = findViewById(R.id.rl_choose_time);
        mTv_time = findViewById(R.id.tv_time);

        mRl_choose_time.setOnClickListener(this);

        mRl_choose_lesson = findViewById(R.id.rl_choose_lesson_index);
        mTv_lesson = findViewById(R.id.tv_lesson_index);


        mRl_choose_lesson.setOnClickListener(this);
        mIv_select_lesson_icon = findViewById(R.id.lesson_select_down_icon);


        mFl_make_lesson = findViewById(R.id.fl_make_lesson);
        mIv_select_lesson = findViewById(R.id.iv_select_lesson);
        mBtn_make_lesson = findViewById(R.id.btn_make_lesson);

        mBtn_evaluate = findViewById(R.id.btn_evaluate);
        mIv_select_evaluate = findViewById(R.id.iv_select_evaluate);
        mFl_evaluate = findViewById(R.id.fl_evaluate);
        mEditContentStar = findViewById(R.id.edit_content_star);
        mPicStar = findViewById(R.id.pic_star);

        mFl_make_lesson.setOnClickListener(this);
        mFl_evaluate.setOnClickListener(this);

        // Paints the make-up tag first; it is repainted below once the real mode is known.
        selectTag(R.id.fl_make_lesson);
        mBtn_submit = findViewById(R.id.btn_submit);
        mBtn_submit.setOnClickListener(this);
        pictures = new ArrayList<>();
        // The grid starts with only the add cell.
        pictures.add(TAG_ADD_PICTURE);

        editContentTitleTx = findViewById(R.id.edit_content_title);
        TextView tv_pic_count = findViewById(R.id.tv_pic_count);
        tv_pic_count.setText(initUploadTip(max_picture_number));
        rv_picture_list = findViewById(R.id.rv_picture_list);
        mAdapter = new ClassNotePictureAdapter(R.layout.item_upload_picture, pictures);
        rv_picture_list.setHasFixedSize(true);
        // Spacing for a 3-column grid: every cell gets a 10dp bottom gap, and a 10dp right gap
        // unless it is in the last column.
        rv_picture_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = CommontUtil.dip2px(getApplicationContext(), 10);
                // Layout position p is in the last column when (p + 1) is a multiple of 3;
                // positions 0 and 1 get the right gap, position 2 gets 0, position 3 gets it
                // again.
                if ((1 + parent.getChildLayoutPosition(view)) % 3 != 0) {
                    outRect.right = CommontUtil.dip2px(getApplicationContext(), 10);
                } else {
                    outRect.right = 0;
                }
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_picture_list.setLayoutManager(layoutManager);
        rv_picture_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        //根据屏幕宽度设置item的宽高
        mAdapter.setLayoutParams(CommontUtil.getItemWidth(this, 3));

        // ImagePickerUtil is a singleton, so this registration is removed again in onDestroy.
        ImagePickerUtil.getInstance().setOnPictureChangeListener(this);

        mPresenter = new StartFeedBackPresenter(this);
        mTv_time.setText(parseCalenderForDate(Calendar.getInstance()));
        // The date starts as today in the same text form that onTimeSelect writes.
        date = parseCalenderForDate(Calendar.getInstance());

        // The result arrives in getLessonListSuccess, which chooses the lesson and fills the popup
        // adapter.
        mPresenter.getLessonList(class_id);
        beanList = new ArrayList<>();
        lessonListAdapter = new TrendsLessonsPopAdapter(StartFeedBackActivity.this);
        // When FeedBackUtil has been set up elsewhere, its type, lesson name and lesson id
        // pre-fill this form; getLessonListSuccess later checks the matching lesson.
        if (FeedBackUtil.getInstance().isInitial()) {
            feedback_type = FeedBackUtil.getInstance().getFeed_back_type();
            lesson_index_name = FeedBackUtil.getInstance().getIndex_name();
            mTv_lesson.setText(lesson_index_name);
            org_lesson_id = FeedBackUtil.getInstance().getOrg_lesson_id();
            Log.i("===", "this lesson index name " + FeedBackUtil.getInstance().getIndex_name());
        }
        // Mode 1 shows the date row, mode 2 hides it, matching the tag clicks in onClick.
        selectPos = feedback_type;
        selectTag(selectPos == 1 ? R.id.fl_make_lesson : R.id.fl_evaluate);
        mRl_choose_time.setVisibility(selectPos == 1 ? View.VISIBLE : View.GONE);

        resetUI();

    }

    /**
     * Builds the coloured "max N photos" hint, with the number in the accent colour between two
     * grey text parts.
     */
    private CharSequence initUploadTip(int max_picture_number) {
        return Html.fromHtml(new StringBuffer()
                .append("<font color=\"#8E9DAE\">")
                .append("最多上传")
                .append("</font>")
                .append("<font color=\"#2D5BFF\">")
                .append(max_picture_number)
                .append("</font>")
                .append("<font color=\"#8E9DAE\">")
                .append("张照片")
                .append("</font>")
                .toString()
        );
    }

    /**
     * Clears the text, the pictures and the counter, puts the date back to today, then sets the
     * hint, the title and which of the two required-field stars is shown for the current type.
     */
    private void resetUI() {
        mEt_reason.setText("");
        mAdapter.getData().clear();
        // Putting the sentinel back leaves the grid with only the add cell; the shared path list
        // is cleared below so no earlier pick is uploaded.
        mAdapter.getData().add(TAG_ADD_PICTURE);
        mAdapter.notifyDataSetChanged();
        ImagePickerUtil.getInstance().urlList.clear();
        mTv_count.setText("0/200");
        mTv_time.setText(parseCalenderForDate(Calendar.getInstance()));
        date = parseCalenderForDate(Calendar.getInstance());
        mEt_reason.setHint(selectPos == 1 ? "请输入本次补课情况" : "请输入一对一反馈");
        editContentTitleTx.setText(selectPos == 1 ? "补课情况" : "沟通内容");
        mEditContentStar.setVisibility(selectPos == 1 ? View.GONE : View.VISIBLE);
        mPicStar.setVisibility(selectPos == 1 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_choose_time) {//时间选择
            showTimePicker();
        } else if (view.getId() == R.id.fl_make_lesson) {
            // Clicking the tag that is already active does nothing, so the text and pictures are
            // only wiped when the mode really changes.
            if (selectPos != 1) {
                selectPos = 1;
                selectTag(R.id.fl_make_lesson);
                mRl_choose_time.setVisibility(View.VISIBLE);
                resetUI();
            }
        } else if (view.getId() == R.id.fl_evaluate) {
            if (selectPos != 2) {
                selectPos = 2;
                selectTag(R.id.fl_evaluate);
                mRl_choose_time.setVisibility(View.GONE);
                resetUI();
            }
        } else if (view.getId() == R.id.tv_pick) {
            dismissDialog();
            // Closes the photo sheet first, then asks for storage and camera permissions; the
            // picker opens only when all are granted, and a refusal does nothing.
            PermissionUtil.requestPermission(StartFeedBackActivity.this, new PermissionUtil.PermissionRequest() {
                @Override
                public void onSuccess() {
                    pickPicture();
                }

                @Override
                public void onFail(List<String> notGrantPermissionsStringList) {

                }
            }, false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else if (view.getId() == R.id.tv_cancel) {
            dismissDialog();
        } else if (view.getId() == R.id.btn_submit) {
            submit();
        } else if (view.getId() == R.id.iv_delete) {
            mEt_reason.setText("");
        } else if (view.getId() == R.id.rl_choose_lesson_index) {
            //选择课目录
            showLessonPopWindow();
        }

    }
    /**
     * Checks the fields that can be judged before any upload: mode 2 needs text, mode 1 needs a
     * date. Mode 1 also needs at least one picture, which submitFeedback checks after the uploads.
     */
    private void submit() {
        Editable text = mEt_reason.getText();

        // Blank text only blocks mode 2; in mode 1 an empty reason is allowed.
        if ((text == null || TextUtils.isEmpty(text.toString())) && selectPos == 2) {
            ToastUtil.showShortToast(this, "内容不完整");
            return;
        }

        if (selectPos == 1 && TextUtils.isEmpty(date)) {
            ToastUtil.showShortToast(this, "内容不完整");
            return;
        }

        // The shared path list decides the route: empty goes straight to the request, otherwise a
        // token is fetched and the button is disabled until a success, failure or cancel path
        // turns it back on.
        if (ImagePickerUtil.getInstance().urlList.size() == 0) {
            submitFeedback();
        } else {
            //先获取TOKEN
            getToken();
            enableSubmitBtn(false);
        }

    }

    /**
     * Asks the presenter for an upload token of type "file"; the answer comes back through
     * sts_tokenSuccess or sts_tokenFail.
     */
    private void getToken() {
        STSTokenRequestBean bean = new STSTokenRequestBean();
        bean.setType("file");
        mPresenter.sts_token(bean);
    }

    /**
     * Shows the check mark, selected background and white text on the tag with the given id and
     * the normal look on the other. Any id other than the evaluate tag counts as the make-up tag.
     */
    private void selectTag(int id) {
        if (id == R.id.fl_evaluate) {
            mIv_select_evaluate.setVisibility(View.VISIBLE);
            mFl_evaluate.setBackgroundResource(R.drawable.shape_praise_tag_select_bg);
            mBtn_evaluate.setTextColor(Color.parseColor("#ffffffff"));
            mIv_select_lesson.setVisibility(View.INVISIBLE);
            mFl_make_lesson.setBackgroundResource(R.drawable.shape_praise_tag_normal_bg);
            mBtn_make_lesson.setTextColor(Color.parseColor("#8E9DAE"));
        } else {
            mIv_select_lesson.setVisibility(View.VISIBLE);
            mFl_make_lesson.setBackgroundResource(R.drawable.shape_praise_tag_select_bg);
            mBtn_make_lesson.setTextColor(Color.parseColor("#ffffffff"));
            mIv_select_evaluate.setVisibility(View.INVISIBLE);
            mFl_evaluate.setBackgroundResource(R.drawable.shape_praise_tag_normal_bg);
            mBtn_evaluate.setTextColor(Color.parseColor("#8E9DAE"));
        }


    }


    /**
     * 时间选择器控制
     */
    private void showTimePicker() {

        // Only year, month and day columns are shown, the picker opens on today and is limited to
        // a fixed range.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2018, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 1, 1);
        TimePickerView pickerView = new TimePickerBuilder(this, this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(Calendar.getInstance())
                .setRangDate(startDate, endDate)
                .isDialog(true)
                .build();
        // In dialog mode the picker is stretched to full width and given a bottom slide animation,
        // so it looks like a bottom sheet.
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

        pickerView.show();
    }


    /**
     * Stores the picked day in the same text form as the default, so submitFeedback can send it as
     * is.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String parseCalenderForDate = parseCalenderForDate(calendar);
        mTv_time.setText(parseCalenderForDate);
        this.date = parseCalenderForDate;

    }

    /**
     * Formats a calendar as year-month-day with zero-padded month and day. Calendar.MONTH counts
     * from 0, so month index 2 with day 5 gives the year followed by "-03-05", and index 9 with
     * day 12 gives "-10-12" with no padding.
     */
    private String parseCalenderForDate(Calendar calendar) {
        String dateST = "";
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day < 10) {
            dateST = "0" + day;
        } else {
            dateST = day + "";
        }
        // Indexes 0 to 8 are months 1 to 9 and need a leading zero after the +1.
        if (month < 9) {
            dateST = year + "" + "-" + "0" + (month + 1) + "-" + dateST;
        } else {
            dateST = year + "" + "-" + (month + 1) + "-" + dateST;
        }
        return dateST;
    }

    /**
     * The add cell opens the photo-source sheet; any other cell opens the photo viewer at that
     * position.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (TextUtils.equals((String) adapter.getItem(position), TAG_ADD_PICTURE)) {
            showGalleryWindow();
        } else {
            IntentUtil.gotoPhotoView(this, position, false);
        }
    }


    /**
     * Bottom sheet offering to pick photos; its buttons are wired in getChildView, where tv_pick
     * leads to the permission request and pickPicture.
     */
    public void showGalleryWindow() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_select_photo, null);
        // Only one popup is shown at a time; the field is shared with the lesson popup.
        if (popupWindow != null && popupWindow.isShowing()) return;
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.layout_select_photo)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimUP)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(0.5f)
                .create();
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Enables compression with a size cap and opens multi-selection for the remaining free slots.
     */
    public void pickPicture() {
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(5 * 1024 * 1000)
                .create();
        getTakePhoto().onEnableCompress(config, false);

        // pictures holds the sentinel too, so the free slots are max - size + 1; with two photos
        // plus the add cell (size 3) that is 6 - 3 + 1 = 4 more.
        getTakePhoto().onPickMultiple(max_picture_number - pictures.size() + 1);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Built lazily and wrapped by TakePhotoInvocationHandler so that calls needing permissions
        // go through invoke first.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto must see the result of the gallery or camera activity to deliver takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type and resumes or drops the call stored in
        // invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Adds each compressed path both to the grid and to the shared path list that the upload step
     * reads.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (result != null) {
            ArrayList<TImage> images = result.getImages();
            // The sentinel is taken out so new paths are appended before it and it stays last.
            pictures.remove(TAG_ADD_PICTURE);
            for (TImage path : images) {
                pictures.add(path.getCompressPath());
                ImagePickerUtil.getInstance().addPicture(path.getCompressPath());
            }
            // The add cell returns only while there is room, e.g. five photos plus one new pick
            // reach six and the grid ends with no add cell.
            if (pictures.size() < max_picture_number) {
                pictures.add(TAG_ADD_PICTURE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        DLog.e("=========", "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {

    }

    /**
     * Checks the permission needed by the TakePhoto method being called; on WAIT the call is kept
     * so it can resume after the user answers.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Removes the deleted cell and brings back the add cell when the list drops below the maximum
     * without one.
     */
    @Override
    public void onDel(int position) {
        pictures.remove(position);
        mAdapter.notifyItemRemoved(position);
        // Removing one of six photos leaves five with no sentinel, so the sentinel is appended at
        // index 5 and that insert is announced.
        if (pictures.size() < max_picture_number && !pictures.contains(TAG_ADD_PICTURE)) {
            pictures.add(TAG_ADD_PICTURE);
            mAdapter.notifyItemInserted(pictures.size() - 1);
        }
    }

    /**
     * Counts finished uploads, successful or failed, for the current submit; the handler compares
     * it with the number of selected paths.
     */
    private volatile int uploadSucAndFailCount = 0;

    /**
     * Remote URLs of the successful uploads, in the order they finished rather than the order they
     * were picked.
     */
    private ArrayList<String> urlList = new ArrayList<>();

    private ProgressDialog pd;

    private String TAG = getClass().getName();

    private static final int UPLOAD_PIC_ADD_SUCCESS = 2;
    private static final int UPLOAD_PIC_ADD_FAIL = 1;

    private int uploadFailCount = 0;

    /**
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * thread. The upload callbacks post here, which keeps counting, dialogs and toasts on that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 carries the outcome; obj holds the remote URL only for a success.
            switch (msg.arg1) {
                case UPLOAD_PIC_ADD_FAIL:
                    uploadSucAndFailCount++;
                    uploadFailCount++;
                    // The last finished upload decides the end result: if it is a failure, the
                    // whole submit fails and the button is re-enabled.
                    if (uploadSucAndFailCount == ImagePickerUtil.getInstance().urlList.size()) {
                        cancelDialog();
                        //添加失败提示
                        enableSubmitBtn(true);
                        ToastUtil.showShortToast(getBaseContext(), "提交失败");
                    }
                    break;
                case UPLOAD_PIC_ADD_SUCCESS:
                    String url = (String) msg.obj;
                    uploadSucAndFailCount++;
                    urlList.add(url);
                    DLog.d(TAG, "上传成功第" + urlList.size() + "张");
                    int count = ImagePickerUtil.getInstance().urlList.size();
                    if (uploadSucAndFailCount == count) {
                        // One earlier failure is enough to fail the submit, even when this last
                        // upload succeeded; e.g. 3 pictures with outcomes fail, ok, ok end here
                        // with a toast.
                        if (uploadFailCount > 0) {
                            cancelDialog();
                            enableSubmitBtn(true);
                            ToastUtil.showShortToast(getBaseContext(), "提交失败");
                        } else {
                            submitFeedback();
                            cancelDialog();
                            DLog.d(TAG, "全部上传成功：" + count);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Maps each local path to the file name generated for its upload, so submitFeedback can put
     * the remote URLs back into pick order.
     */
    private LinkedHashMap<String, String> mLinkedHashMap = new LinkedHashMap<>();


    /**
     * Decodes the token, builds a storage client from it and starts one upload per selected path;
     * each callback only posts a message to the handler.
     */
    @Override
    public void sts_tokenSuccess(STSTokenBean bean) {
        STSTokenBean stsTokenBean = STSTokenBean.decrypt(bean.getEncrypt());
        OSS ossClient = CommontUtil.getOSSClient(this, stsTokenBean);
        showDialog();
        urlList.clear();
        // Counters, URLs and the name map are reset on every submit, so a retry after a failure
        // starts from zero.
        uploadSucAndFailCount = 0;
        uploadFailCount = 0;
        mLinkedHashMap.clear();
        int count = ImagePickerUtil.getInstance().urlList.size();
        for (int i = 0; i < count; i++) {
            String picPath = ImagePickerUtil.getInstance().urlList.get(i);
            // The current millisecond time plus the loop index, e.g. time T and index 2 give
            // "T2.jpg", so names made in the same loop differ.
            String picName = System.currentTimeMillis() + String.valueOf(i) + ".jpg";
            DLog.d(TAG, picName);

            // A path picked twice maps to the last name generated for it.
            mLinkedHashMap.put(picPath, picName);

            PutObjectRequest put = new PutObjectRequest(stsTokenBean.getBucket(),
                    stsTokenBean.getPrefix() + picName, picPath);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    DLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                }
            });
            OSSAsyncTask<PutObjectResult> task = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    DLog.d(TAG, Thread.currentThread().getName());
                    Message message = Message.obtain();
                    // The remote URL is built from the token and the generated name, which the
                    // ordering loop in submitFeedback relies on finding inside it.
                    message.obj = CommontUtil.spliceAudioUrl(stsTokenBean, picName);
                    message.arg1 = UPLOAD_PIC_ADD_SUCCESS;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    Message message = Message.obtain();
                    message.arg1 = UPLOAD_PIC_ADD_FAIL;
                    handler.sendMessage(message);
                }
            });
            // Kept so the back key on the progress dialog can cancel every upload that was
            // started.
            taskList.add(task);
        }
    }

    /**
     * Upload tasks started by sts_tokenSuccess; the list is added to but never cleared here.
     */
    private ArrayList<OSSAsyncTask<PutObjectResult>> taskList = new ArrayList<>();

    /**
     * Builds the submit bean from the intent ids, the chosen lesson, the text and the uploaded
     * URLs, then hands it to the presenter. It runs directly when there are no pictures and from
     * the handler once every upload has succeeded.
     */
    private void submitFeedback() {
        SubmitFeedBackBean bean = new SubmitFeedBackBean();
        bean.setClass_id(class_id);
        bean.setStudent_id(student_id);
        bean.setOrg_lesson_id(org_lesson_id);
        Editable text = mEt_reason.getText();
        bean.setText_content((text == null ? "" : text.toString()));

        // Walks the paths in pick order and picks the uploaded URL containing that path's
        // generated name, so picture_urls follows the grid order whatever order the uploads
        // finished in.
        List<String> listNoSort = new LinkedList<>();
        for (String key : ImagePickerUtil.getInstance().urlList) {
            if (mLinkedHashMap.containsKey(key) && mLinkedHashMap.get(key) != null) {
                for (String value : urlList) {
                    if (value.contains(mLinkedHashMap.get(key))) {
                        listNoSort.add(value);
                    }
                }
            }
        }

        // Mode 1 needs at least one uploaded picture; with no pictures this path is reached
        // straight from submit and stops here.
        if (selectPos == 1 && listNoSort.size() == 0) {
            ToastUtil.showLongToast(this, "内容不完整");
            return;
        }
        bean.setPicture_urls(listNoSort);

        // The date is sent only in mode 1 and the type matches selectPos.
        if (selectPos == 1) {
            if (TextUtils.isEmpty(date)) {
                ToastUtil.showShortToast(this, "内容不完整");
                return;
            }
            bean.setDate(date);
            bean.setType(1);
        } else {
            bean.setType(2);
        }

        mPresenter.submitFeedBack(bean);
    }

    /**
     * Cancels every upload task started so far.
     */
    private void cancelUploadTask() {
        for (OSSAsyncTask<PutObjectResult> task : taskList) {
            task.cancel();
        }
    }

    /**
     * Creates the progress dialog once and reuses it. It cannot be closed by touching outside,
     * only by the back key handled below.
     */
    private void showDialog() {
        if (pd == null) {
            pd = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            pd.setMessage(getString(R.string.loading));
            pd.setCanceledOnTouchOutside(false);
            pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Back cancels the uploads, closes the dialog and re-enables submit; returning
                    // true keeps the key from also closing the screen.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        cancelUploadTask();
                        dialogInterface.dismiss();
                        enableSubmitBtn(true);
                        return true;
                    }
                    return false;
                }
            });
        }
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Dismissing is skipped once the activity is finishing.
     */
    public void cancelDialog() {
        if (pd != null && pd.isShowing()) {
            if (!isFinishing()) {
                pd.dismiss();
            }
        }
    }


    /**
     * Without a token nothing is uploaded, so the button is simply re-enabled.
     */
    @Override
    public void sts_tokenFail() {
        enableSubmitBtn(true);
        ToastUtil.showShortToast(this, "提交失败");
    }


    /**
     * Shows the confirmation, then after one second on the main thread returns RESULT_OK and
     * leaves the screen, so the toast is visible first.
     */
    @Override
    public void submitSuccess(Object bean) {
        ToastUtil.showShortToast(this, "已提交");
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                setResult(RESULT_OK);
                onBackPressed();
            }
        });

    }

    /**
     * Sets both clickable and enabled, so the button also looks disabled while an upload or
     * request is pending.
     */
    public void enableSubmitBtn(boolean b) {
        mBtn_submit.setClickable(b);
        mBtn_submit.setEnabled(b);

    }

    /**
     * Re-enabling lets the user send again with the same form contents.
     */
    @Override
    public void submitFail(Object msg) {
        ToastUtil.showShortToast(this, "提交失败");
        enableSubmitBtn(true);
    }

    /**
     * Called when the presenter's request is cancelled; only the button is restored.
     */
    @Override
    public void cancelTask() {
        enableSubmitBtn(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton picker, which would otherwise keep a reference to this
        // finished activity.
        ImagePickerUtil.getInstance().removePictureChangeListener(this);
    }

    /**
     * Closes whichever popup is held in popupWindow, if any.
     */
    private void dismissDialog() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 判断输入是否为表情
     */
    InputFilter inputFilter = new InputFilter() {
        // Character ranges treated as emoji; the flags have no effect on these ranges.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher emojiMatcher = emoji.matcher(source);
            // If the inserted text contains any match, the whole insertion is dropped and a toast
            // is shown; returning null keeps the input as typed.
            if (emojiMatcher.find()) {
                ToastUtil.showShortToast(getBaseContext(), "不支持输入表情");
                return "";
            }
            return null;
        }
    };

    /**
     * Called by CommonPopupWindow with the inflated layout; the root id tells the photo sheet from
     * the lesson list.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        //UI操作
        if (view.getId() == R.id.select_pick_photo) {
            view.findViewById(R.id.tv_pick).setOnClickListener(this);
            view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        } else if (view.getId() == R.id.lesson_info_ly) {
            //关联课目录集合
            RecyclerView recycle_view = (RecyclerView) view.findViewById(R.id.recycle_view);
            recycle_view.setLayoutManager(new GridLayoutManager(this, 4));
            recycle_view.setAdapter(lessonListAdapter);
            // A lesson click stores its id and index, shows its name and closes the popup; the
            // checked flags are recomputed from org_lesson_id the next time the popup opens.
            lessonListAdapter.setOnItemClickListener(new PopOnclickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (popupWindow != null) {
                        org_lesson_id = beanList.get(position).getOrg_lesson_id();
                        lessonIndex = beanList.get(position).getIndex();
                        lessonListAdapter.notifyDataSetChanged();
                        mTv_lesson.setText(beanList.get(position).getIndex_name());
                        popupWindow.dismiss();
                    }
                }
            });
            // Marks only the lesson whose id equals org_lesson_id, so the grid shows the current
            // choice.
            for (int i = 0; i < beanList.size(); i++) {
                ClassLessonsListBean classLessonsListBean = beanList.get(i);
                if (org_lesson_id == classLessonsListBean.getOrg_lesson_id()) {
                    classLessonsListBean.setChecked(true);
                } else {
                    classLessonsListBean.setChecked(false);
                }
            }
            lessonListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Name of the chosen lesson shown in mTv_lesson.
     */
    private String lesson_index_name;

    /**
     * Hides the keyboard, then shows the lesson list as a bottom popup; the list's views are set
     * up in getChildView.
     */
    private void showLessonPopWindow() {
        showKeyboard(false);
        if (popupWindow != null && popupWindow.isShowing()) return;
        View rootView = LayoutInflater.from(this).inflate(R.layout.popup_homework_list_v2, null);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_homework_list_v2)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(0.5f)
                .create();
        // Closing the popup puts the arrow icon of the lesson row back to its down state.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIv_select_lesson_icon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_time_down_arrow));
            }
        });
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * An empty list hides the lesson row; otherwise the list is stored, the lesson matching
     * org_lesson_id is checked, and its name is shown.
     */
    @Override
    public void getLessonListSuccess(List<ClassLessonsListBean> bean) {
        if (bean.size() == 0) {
            lessonIndex = 0;
            mRl_choose_lesson.setVisibility(View.GONE);
        } else {
            mRl_choose_lesson.setVisibility(View.VISIBLE);
            this.beanList = bean;
            // The presenter's list is reversed in place, so index 0 below means its last entry.
            Collections.reverse(beanList);
            boolean init = false;
            for (int i = 0; i < beanList.size(); i++) {
                if (org_lesson_id == beanList.get(i).getOrg_lesson_id()) {
                    beanList.get(i).setChecked(true);
                    lesson_index_name = beanList.get(i).getIndex_name();
                    lessonIndex = beanList.get(i).getIndex();
                    init = true;
                } else {
                    beanList.get(i).setChecked(false);
                }
            }
            // When no entry matches the current id, such as the default 0 with no FeedBackUtil
            // data, the first entry after reversal becomes the chosen lesson.
            if (!init) {
                lesson_index_name = beanList.get(0).getIndex_name();
                lessonIndex = beanList.get(0).getIndex();
                org_lesson_id = beanList.get(0).getOrg_lesson_id();
                beanList.get(0).setChecked(true);
            }
            lessonListAdapter.setBeans(beanList);
            lessonListAdapter.notifyDataSetChanged();
            mTv_lesson.setText(lesson_index_name);
        }
    }

    @Override
    public void getLessonListError(Throwable e) {

    }

    @Override
    public void setPresenter(StartFeedBackContract.Presenter presenter) {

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
