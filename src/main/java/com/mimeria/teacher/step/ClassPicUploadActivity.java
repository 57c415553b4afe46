/*
 * Lets a teacher choose photos for one upload category, picked by the "key_upload_content" intent
 * extra, and submit them. The photos show in a three-column grid that ends with an add tile.
 * Submitting first asks the presenter for an STS token. On success, each local path in
 * ImagePickerUtil's urlList is put to OSS asynchronously, and the main-thread handler counts the
 * completions. Once all have reported and none failed, a category-specific request bean goes to
 * the presenter. The pictures list backs the adapter and holds existing remote URLs, new local
 * paths and the add-tile sentinel. The presenter's success callbacks broadcast a local action and
 * finish the screen a second later.
 */
package com.mimeria.teacher.step;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.ClassUploadPicBean;
import com.mimeria.teacher.entity.model.DeletePicMessage;
import com.mimeria.teacher.entity.model.LectureHomeWorkBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.entity.model.UploadLessonPlanBean;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.ImagePickerUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.NoDoubleClickListener;
import com.mimeria.teacher.utils.PermissionUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.utils.kotlin.FileUtil;
import com.mimeria.teacher.views.CommonPopupWindow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

public class ClassPicUploadActivity extends com.mimeria.teacher.BaseActivity implements
        OnItemClickListener, TakePhoto.TakeResultListener, InvokeListener,
        ImagePickerUtil.OnPictureChangeListener, CommonPopupWindow.ViewInterface, View.OnClickListener, ClassPicUploadContract.View {

    /**
     * Kept so showGalleryWindow can return early while a popup is already showing, and so
     * dismissDialog can close it.
     */
    private CommonPopupWindow mPopupWindow;
    private RecyclerView mRVPictureList;
    private ClassNotePictureAdapter mAdapter;
    /**
     * Static, so initData overwrites it for the chosen category. initUploadTip, pickPicture,
     * takeSuccess, onDel and handleData all read it as the grid capacity.
     */
    public static int max_picture_number = 6;
    /**
     * Sentinel stored in pictures as the add tile. onItemClick and the remove/contains calls match
     * it by value.
     */
    public static String TAG_ADD_PICTURE = "tag_add_picture";
    private TakePhoto takePhoto;
    /**
     * Saved only when the permission check answers WAIT, so onRequestPermissionsResult can resume
     * the pending TakePhoto call.
     */
    private InvokeParam invokeParam;
    int org_lesson_id;

    private int mBase_class_id;
    private String mUpload_content;

    /**
     * Carried in Message.arg1 from the OSS callbacks to the handler, which switches on it.
     */
    private static final int UPLOAD_PIC_ADD_FAIL = 1;
    private static final int UPLOAD_PIC_ADD_SUCCESS = 2;
    private ProgressDialog pd;

    /**
     * Backing list of the adapter. Existing remote URLs come first, then compressed local paths,
     * and the add tile comes last when present.
     */
    private List<String> pictures;
    private ClassPicUploadContract.Presenter mPresenter;
    private Button mBtn_submit;
    /**
     * True only for academic_record, lecture_homework or class_lesson_plan started with a
     * non-empty "url" list. It changes how submitting, item clicks and back work.
     */
    private boolean isTeachPlanUpload;
    /**
     * Count of remote URLs passed in, compared in onBackPressed to detect unsaved changes.
     */
    private int originTeachPlanCount;
    private int class_id;

    private int CODE_REQUEST_CHOOSE_STUDENT = 1;
    private TextView mTv_selected_student;
    /**
     * 0 means no student is chosen, and submitPictures blocks the note and example categories
     * while it stays 0.
     */
    private int mStudent_id = 0;
    private String mStudent_name = "";

    private String TAG = getClass().getSimpleName();

    @Override
    public View bindView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_class_picture_upload, null);
    }

    @Override
    public String getName() {
        return getString(R.string.class_picture_upload);
    }

    @Override
    public void initData() {
        super.initData();
        // Registration lets handleData receive DeletePicMessage events. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        pictures = new ArrayList<>();
        View studet_layoust = findViewById(R.id.layout_choose_student);
        TextView tv_major_title = (TextView) findViewById(R.id.upload_major_title);
        TextView tv_pic_count = (TextView) findViewById(R.id.upload_pic_count);
        TextView tv_choose_tip = (TextView) findViewById(R.id.tv_choose_tip);
        mTv_selected_student = (TextView) studet_layoust.findViewById(R.id.tv_selected_student);
        Intent intent = getIntent();
        if (intent != null) {
            mUpload_content = intent.getStringExtra("key_upload_content");
            // Only the note and example categories show the student chooser and send a student
            // with the upload.
            if (TextUtils.equals(mUpload_content, "class_note") || TextUtils.equals(mUpload_content, "value_upload_class_example")) {
                studet_layoust.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_choose_student).setOnClickListener(this);
            } else {
                studet_layoust.setVisibility(View.GONE);
            }
            if (TextUtils.equals(mUpload_content, "class_note")) {
                tv_major_title.setText("优秀笔记");
                // Each branch sets max_picture_number before initUploadTip, because the tip embeds
                // that value. The argument 5 is the per-photo size shown in the tip.
                max_picture_number = 6;
                tv_pic_count.setText(initUploadTip(5));
                tv_choose_tip.setText("对标记了学生的优秀笔记，系统会自动推送到学生端，方便家长查看");
            } else if (TextUtils.equals(mUpload_content, "value_upload_class_example")) {
                tv_major_title.setText("优秀例题");
                max_picture_number = 6;
                tv_pic_count.setText(initUploadTip(5));
                tv_choose_tip.setText("对标记了学生的优秀例题，系统会自动推送到学生端，方便家长查看");
            } else if (TextUtils.equals(mUpload_content, "class_lecture")) {
                tv_major_title.setText("精彩瞬间");
                max_picture_number = 6;
                tv_pic_count.setText(initUploadTip(5));
            } else if (TextUtils.equals(mUpload_content, "class_lesson_review")) {
                tv_major_title.setText("反思复习");
                max_picture_number = 1;
                tv_pic_count.setText(initUploadTip(5));
            } else if (TextUtils.equals(mUpload_content, "academic_record")) {
                tv_major_title.setText("学情记录");
                max_picture_number = 9;
                tv_pic_count.setText(initUploadTip(5));
                // Existing remote URLs go into pictures for display and also into
                // teachPlanUploadList. That second list is resubmitted and lines up with the first
                // indexes of pictures.
                if (intent.getStringArrayListExtra("url") != null && intent.getStringArrayListExtra("url").size() > 0) {
                    pictures.addAll(intent.getStringArrayListExtra("url"));
                    isTeachPlanUpload = true;
                    teachPlanUploadList = intent.getStringArrayListExtra("url");
                    originTeachPlanCount = teachPlanUploadList.size();
                }
            } else if (TextUtils.equals(mUpload_content, "lecture_homework")) {
                max_picture_number = 9;
                if (intent.getStringArrayListExtra("url") != null && intent.getStringArrayListExtra("url").size() > 0) {
                    pictures.addAll(intent.getStringArrayListExtra("url"));
                    isTeachPlanUpload = true;
                    teachPlanUploadList = intent.getStringArrayListExtra("url");
                    originTeachPlanCount = teachPlanUploadList.size();
                }
                tv_pic_count.setText(initUploadTip(5));
                tv_major_title.setText("做题记录");
            } else if (TextUtils.equals(mUpload_content, "class_lesson_plan")) {
                max_picture_number = 9;
                if (intent.getStringArrayListExtra("url") != null && intent.getStringArrayListExtra("url").size() > 0) {
                    pictures.addAll(intent.getStringArrayListExtra("url"));
                    isTeachPlanUpload = true;
                    teachPlanUploadList = intent.getStringArrayListExtra("url");
                    originTeachPlanCount = teachPlanUploadList.size();
                }
                tv_pic_count.setText(initUploadTip(5));
                tv_major_title.setText("教案");
            }
            // Missing extras become -1, which is still sent as a string in the request beans.
            org_lesson_id = intent.getIntExtra("org_lesson_id", -1);
            mBase_class_id = intent.getIntExtra("base_class_id", -1);
            class_id = intent.getIntExtra("class_id", -1);
        }
        if (TextUtils.equals(mUpload_content, "lecture_homework"))
            setTitle("我的做题过程");
        else setTitle(getString(R.string.bar_title_upload));
        // In the three editing categories no add tile is added when the list is already full: for
        // example, 9 passed URLs with a maximum of 9 gives no tile. The other categories start
        // empty, so they always get one.
        if (TextUtils.equals(mUpload_content, "class_lesson_plan") || TextUtils.equals(mUpload_content, "academic_record") || TextUtils.equals(mUpload_content, "lecture_homework")) {
            if (pictures.size() != max_picture_number) {
                pictures.add(TAG_ADD_PICTURE);
            }
        } else pictures.add(TAG_ADD_PICTURE);
        mRVPictureList = (RecyclerView) findViewById(R.id.rv_picture_list);
        mAdapter = new ClassNotePictureAdapter(R.layout.item_upload_picture, pictures);
        mRVPictureList.setHasFixedSize(true);
        mRVPictureList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every cell gets a 10dp bottom gap and a 10dp right gap, except every third cell,
                // which ends a row. For position 2, (2+1)%3 is 0, so its right gap is 0.
                int divide = 10;
                int divideSpace = CommontUtil.dip2px(getBaseContext(), divide);
                outRect.bottom = divideSpace;
                if ((parent.getChildLayoutPosition(view) + 1) % 3 != 0)
                    outRect.right = CommontUtil.dip2px(getBaseContext(), divide);
                else
                    outRect.right = 0;
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRVPictureList.setLayoutManager(layoutManager);
        mRVPictureList.setAdapter(mAdapter);
        // Sets the item width from the screen for three columns, so cells fill the grid row.
        mAdapter.setLayoutParams(CommontUtil.getItemWidth(this, 3));
        mAdapter.setOnItemClickListener(this);
        mBtn_submit = (Button) findViewById(R.id.btn_submit);
        mBtn_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitPictures();
            }
        });
        // Singleton listener registration. onDestroy removes it so the singleton stops calling
        // back into a destroyed screen.
        ImagePickerUtil.getInstance().setOnPictureChangeListener(this);
        // Created here. setPresenter is empty, so this field is the only reference the view uses.
        mPresenter = new ClassPicUploadPresenter(this, this);
    }

    /**
     * Builds HTML with coloured font spans, with max_picture_number and compress_size as the
     * highlighted numbers, and turns it into a styled CharSequence with Html.fromHtml.
     */
    private CharSequence initUploadTip(int compress_size) {
        StringBuffer mTip = new StringBuffer();
        String n_p_n = "<font color=\"#4DD07F\">" + max_picture_number + "</font>";
        mTip.append("<font color=\"#7A808D\">最多上传</font>").append(n_p_n).append("<font color=\"#7A808D\">张照片,每张不超过</font>")
                .append("<font color=\"#FFB27A\">").append(compress_size).append("</font>").append("<font color=\"#7A808D\">M</font>");
        return Html.fromHtml(mTip.toString());
    }


    @Override
    public void sts_tokenSuccess(STSTokenBean mBean) {
        // The token arrives encrypted inside the bean and is decrypted before the OSS client is
        // built from its credentials.
        STSTokenBean token = STSTokenBean.decrypt(mBean.getEncrypt());
        OSS oss = CommontUtil.getOSSClient(this, token);
        showDialog();
        // Resets per-batch state so a second submit after a failure starts counting and matching
        // from zero.
        uploadSucAndFailCount = 0;
        uploadFailCount = 0;
        urlList.clear();
        mLinkedHashMap.clear();
        taskList.clear();
        int mListSize = ImagePickerUtil.getInstance().urlList.size();
        for (int i = 0; i < mListSize; i++) {
            final int currentCode = i;
            final String mPicturePath = ImagePickerUtil.getInstance().urlList.get(i);
            // The object name is the current millisecond time followed by the loop index and
            // ".jpg", so several files started in the same millisecond still get distinct names.
            final String fileName = System.currentTimeMillis() + String.valueOf(currentCode) + ".jpg";
            DLog.d(TAG, fileName);
            // Maps each local path to its generated name. uploadUrl later uses it to put the
            // returned URLs back in the order of the picks.
            mLinkedHashMap.put(mPicturePath, fileName);
            final PutObjectRequest mPutObjectRequest = new PutObjectRequest(token.getBucket(), token.getPrefix() + fileName, mPicturePath);
            mPutObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest put, long currentSize, long totalSize) {
                    DLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                }
            });
            // The callbacks run off the main thread, so they only post a message. The handler is
            // copied into a local first because onDestroy nulls the field. After that, late
            // callbacks are dropped.
            OSSAsyncTask<PutObjectResult> progressTask = oss.asyncPutObject(mPutObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    DLog.d(TAG, Thread.currentThread().getName());
                    Message msg = Message.obtain();
                    msg.obj = CommontUtil.spliceAudioUrl(token, fileName);
                    msg.arg1 = UPLOAD_PIC_ADD_SUCCESS;
                    Handler h = handler;
                    if (h != null) h.sendMessage(msg);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // 请求异常
                    Message msg = Message.obtain();
                    msg.arg1 = UPLOAD_PIC_ADD_FAIL;
                    Handler h = handler;
                    if (h != null) h.sendMessage(msg);
                }
            });
            // The tasks are kept so the back key on the progress dialog can cancel the whole
            // batch.
            taskList.add(progressTask);
        }
    }


    /**
     * Cancels every task of the last batch, and is called only from the progress dialog's back-key
     * handler.
     */
    private void cancelUploadTask() {
        for (OSSAsyncTask<PutObjectResult> task : taskList) {
            task.cancel();
        }
    }


    /**
     * Builds the list of URLs to submit in pick order rather than completion order. Paths A and B
     * get names nA and nB. If B finishes first, urlList is [uB, uA]. Looping over [A, B] and
     * matching by name gives [uA, uB].
     */
    private void uploadUrl() {
        LinkedList<String> toDelUrlList = new LinkedList<>();
        for (String url : ImagePickerUtil.getInstance().urlList) {
            if (mLinkedHashMap.containsKey(url) && mLinkedHashMap.get(url) != null) {
                for (String stpath : urlList) {
                    if (stpath.contains(mLinkedHashMap.get(url))) toDelUrlList.add(stpath);
                }
            }
        }
        // academic_record sends type "16" with the base class id. In edit mode the kept remote
        // URLs are added after the new ones.
        if (TextUtils.equals(mUpload_content, "academic_record")) {
            ClassUploadPicBean mClassUploadPicBean = new ClassUploadPicBean();
            mClassUploadPicBean.setOrg_lesson_id(String.valueOf(org_lesson_id));
            mClassUploadPicBean.setType("16");
            mClassUploadPicBean.setClass_id(String.valueOf(mBase_class_id));
            if (isTeachPlanUpload) toDelUrlList.addAll(teachPlanUploadList);
            mClassUploadPicBean.setPic_url(toDelUrlList);
            mPresenter.uploadPic(mClassUploadPicBean);
        } else if (TextUtils.equals(mUpload_content, "lecture_homework")) {
            LectureHomeWorkBean mLectureHomeWorkBean = new LectureHomeWorkBean();
            if (isTeachPlanUpload) toDelUrlList.addAll(teachPlanUploadList);
            // Only this branch refuses an empty list. It can be empty in edit mode after every
            // existing image was deleted and none added.
            if (toDelUrlList.size() == 0) {
                ToastUtil.showLongToast(this, "提交不可为空");
                return;
            }
            mLectureHomeWorkBean.setImages(toDelUrlList);
            mLectureHomeWorkBean.setOrg_lesson_id(org_lesson_id);
            mPresenter.uploadLectureHomework(mLectureHomeWorkBean);
        } else {
            // The four remaining categories share one bean with class_id and the chosen student. A
            // category matching none of the branches leaves the type unset.
            if (!TextUtils.equals(mUpload_content, "class_lesson_plan")) {
                ClassUploadPicBean mClassUploadPicBean = new ClassUploadPicBean();
                mClassUploadPicBean.setOrg_lesson_id(String.valueOf(org_lesson_id));
                if (TextUtils.equals(mUpload_content, "class_lecture")) {
                    mClassUploadPicBean.setType("100");
                } else if (TextUtils.equals(mUpload_content, "class_note")) {
                    mClassUploadPicBean.setType("13");
                } else if (TextUtils.equals(mUpload_content, "value_upload_class_example")) {
                    mClassUploadPicBean.setType("14");
                } else if (TextUtils.equals(mUpload_content, "class_lesson_review")) {
                    mClassUploadPicBean.setType("15");
                }
                mClassUploadPicBean.setClass_id(String.valueOf(class_id));
                mClassUploadPicBean.setPic_url(toDelUrlList);
                mClassUploadPicBean.setStudent_id(mStudent_id + "");
                mClassUploadPicBean.setStudent_name(mStudent_name);
                mPresenter.uploadPic(mClassUploadPicBean);
            } else {
                // Lesson plans use a separate bean keyed by base class id and lesson id, again
                // with kept remote URLs added after new ones.
                UploadLessonPlanBean mUploadLessonPlanBean = new UploadLessonPlanBean();
                mUploadLessonPlanBean.setBase_class_id(String.valueOf(mBase_class_id));
                DLog.e("tag", "isTeachPlanUpload");
                if (isTeachPlanUpload) toDelUrlList.addAll(teachPlanUploadList);
                mUploadLessonPlanBean.setPic_url(toDelUrlList);
                mUploadLessonPlanBean.setLesson_id(String.valueOf(org_lesson_id));
                mPresenter.uploadLessonPlan(mUploadLessonPlanBean);
            }
        }
    }

    /**
     * The broadcast action depends on the category, so listening screens can refresh. finish runs
     * one second later, off an Rx timer.
     */
    @Override
    public void uploadSuccess(List<Object> mList) {
        ToastUtil.showShortToast(this, "提交成功");
        Intent intent = new Intent();
        if (TextUtils.equals(mUpload_content, "class_lesson_plan")) {
            intent.setAction("action_class_lesson_plan_upload_success");
        } else {
            intent.setAction("action_class_pic_upload_success");
        }
        LocalBroadcastManager.getInstance(ClassPicUploadActivity.this).sendBroadcast(intent);
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long mLong) {
                finish();
            }
        });
    }

    /**
     * Same completion path as uploadSuccess, used by the homework request.
     */
    @Override
    public void uploadLectureHomeworkSuccess(String msg) {
        ToastUtil.showShortToast(this, "提交成功");
        Intent intent = new Intent();
        if (TextUtils.equals(mUpload_content, "class_lesson_plan")) {
            intent.setAction("action_class_lesson_plan_upload_success");
        } else {
            intent.setAction("action_class_pic_upload_success");
        }
        LocalBroadcastManager.getInstance(ClassPicUploadActivity.this).sendBroadcast(intent);
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long mLong) {
                finish();
            }
        });
    }

    /**
     * Created once and reused. Touching outside cannot dismiss it. The back key cancels all upload
     * tasks, closes it and re-enables submit. Returning true consumes the key, so the activity
     * itself does not also handle back.
     */
    private void showDialog() {
        if (pd == null) {
            pd = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            pd.setMessage(getString(R.string.loading));
            pd.setCanceledOnTouchOutside(false);
            pd.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        cancelUploadTask();
                        dialog.dismiss();
                        enableSubmitBtn(true);
                        return true;
                    } else {
                        return false; // 默认返回 false
                    }
                }
            });
        }
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * submitPictures disabled the button before requesting a token, so every failure path must
     * re-enable it.
     */
    @Override
    public void uploadFail() {
        enableSubmitBtn(true);
        ToastUtil.showShortToast(this, "提交失败");
    }

    @Override
    public void stsTokenFail() {
        enableSubmitBtn(true);
        ToastUtil.showShortToast(this, "提交失败");
    }

    @Override
    public void cancelTask() {
        enableSubmitBtn(true);
    }

    /**
     * Number of OSS callbacks, success or failure, handled for the current batch. The handler on
     * the main thread is the only place that changes it after the reset.
     */
    private volatile int uploadSucAndFailCount = 0;
    /**
     * Remote URLs of the successful uploads, in completion order.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    /**
     * Remote URLs passed in for editing. handleData removes entries from it so it keeps matching
     * the head of pictures.
     */
    private ArrayList<String> teachPlanUploadList = new ArrayList<>();
    private int uploadFailCount = 0;
    /**
     * Bound to the looper of the thread that constructs the activity, the main thread. That lets
     * the counters and UI be touched here without locking.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case UPLOAD_PIC_ADD_FAIL:
                    //上传失败
                    uploadSucAndFailCount++;
                    uploadFailCount++;
                    // A batch ends when the completed count equals the number of picked paths.
                    // With 3 picks, 2 successes and 1 failure, whichever message arrives third
                    // ends it with a failure toast, and the successful uploads are not submitted.
                    if (uploadSucAndFailCount == ImagePickerUtil.getInstance().urlList.size()) {
                        cancelDialog();
                        enableSubmitBtn(true);
                        ToastUtil.showShortToast(getBaseContext(), "提交失败");
                    }
                    break;
                case UPLOAD_PIC_ADD_SUCCESS:
                    String url = (String) msg.obj;
                    uploadSucAndFailCount++;
                    urlList.add(url);
                    DLog.d(TAG, "上传成功第" + urlList.size() + "张");
                    int size = ImagePickerUtil.getInstance().urlList.size();
                    // The URL request is sent only when every upload in the batch succeeded.
                    if (size == uploadSucAndFailCount) {
                        if (uploadFailCount > 0) {
                            cancelDialog();
                            enableSubmitBtn(true);
                            ToastUtil.showShortToast(getBaseContext(), "提交失败");
                        } else {
                            cancelDialog();
                            uploadUrl();
                            DLog.d(TAG, "全部上传成功：" + size);
                        }
                    }
                    break;
            }
        }

    };
    /**
     * Local path to generated object name, filled in sts_tokenSuccess and read in uploadUrl.
     */
    private LinkedHashMap<String, String> mLinkedHashMap = new LinkedHashMap<>();
    private ArrayList<OSSAsyncTask<PutObjectResult>> taskList = new ArrayList<>();

    /**
     * Skips dismissing while finishing, when the window may already be going away.
     */
    public void cancelDialog() {
        if (pd != null && pd.isShowing() && !isFinishing()) {
            pd.dismiss();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The add tile opens the picker popup. In edit mode the viewer gets teachPlanUploadList,
        // so it can edit those URLs. Otherwise only the position is passed.
        String item = (String) adapter.getItem(position);
        if (TextUtils.equals(item, TAG_ADD_PICTURE)) showGalleryWindow();
        else if (isTeachPlanUpload) {
            IntentUtil.viewAndEditPic(this, position, teachPlanUploadList);
        } else IntentUtil.gotoPhotoView(this, position, false);
    }

    /**
     * 从底部弹出选择图片的窗口
     */
    public void showGalleryWindow() {
        // This view is only the anchor for showAtLocation. The builder inflates its own copy of
        // the layout.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_select_photo, null);
        if (mPopupWindow != null && mPopupWindow.isShowing()) return;
        mPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.layout_select_photo)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimUP)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(0.5f)
                .create();
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The pick limit assumes the add tile is in pictures, hence the +1. With a maximum of 9 and
     * pictures holding 3 photos plus the tile, 9-4+1 = 6 more may be picked. Lesson plans are
     * compressed to 4096000 bytes and 4096 pixels, the others to 5120000 bytes.
     */
    public void pickPicture() {
        if (TextUtils.equals(mUpload_content, "class_lesson_plan")) {
            CompressConfig config = new CompressConfig.Builder().setMaxSize(4096000).setMaxPixel(4096).create();
            getTakePhoto().onEnableCompress(config, false);
            getTakePhoto().onPickMultiple(max_picture_number - pictures.size() + 1);
        } else {
            CompressConfig config = new CompressConfig.Builder().setMaxSize(5120000).create();
            getTakePhoto().onEnableCompress(config, false);
            getTakePhoto().onPickMultiple(max_picture_number - pictures.size() + 1);
        }
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created lazily and wrapped by TakePhotoInvocationHandler, which consults invoke on
            // this listener for permissions before running TakePhoto methods.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler
                    .of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets the result first, so picks are delivered to takeSuccess. The student
        // chooser result is then handled separately.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);//必须
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_REQUEST_CHOOSE_STUDENT && resultCode == Activity.RESULT_OK) {
            mStudent_id = data.getIntExtra("student_id", -1);
            mStudent_name = data.getStringExtra("student_name");
            mTv_selected_student.setText("已选:" + mStudent_name);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's state so a pick in progress survives the activity being recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);//必须
        // Turns the grant result into a permission type and lets the library resume the call saved
        // in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    /**
     * Removes the tile, adds each compressed image with a non-zero size to both pictures and the
     * singleton's urlList, then re-adds the tile below the maximum. With a maximum of 6, 2 photos
     * plus the tile and 4 picked, the list reaches 6 and gets no tile.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (result != null) {
            ArrayList<TImage> mImages = result.getImages();
            pictures.remove(TAG_ADD_PICTURE);
            for (TImage image : mImages) {
                if (!currentSizeIsEmpty(image)) {
                    pictures.add(image.getCompressPath());
                    ImagePickerUtil.getInstance().addPicture(image.getCompressPath());
                }
            }
            if (pictures.size() < max_picture_number) pictures.add(TAG_ADD_PICTURE);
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

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT answer means a permission request is in flight. The call is stored until
        // onRequestPermissionsResult arrives.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public void setPresenter(ClassPicUploadContract.Presenter presenter) {

    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // In edit mode, leaving is silent when the photo count without the tile equals the
        // original count: 3 originals plus the tile gives 4-1 = 3. Otherwise leaving is silent
        // when only the tile remains. In all other cases a confirmation dialog appears.
        if (isTeachPlanUpload) {
            if (pictures.size() - (pictures.contains(TAG_ADD_PICTURE) ? 1 : 0) == originTeachPlanCount) {
                super.onBackPressed();
                return;
            }
        } else {
            if (pictures.size() <= 1) {
                super.onBackPressed();
                return;
            }
        }
        CommonDialog.newInstance("", "退出会清除本页已上传图片,是否仍要退出本页", "取消", "确定")
                .setOnClickListenerLeftButton(new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                    }
                })
                .setOnClickListenerRightButton(new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialogFragment) {
                        // The right button confirms leaving. The left button only closes the
                        // dialog.
                        finish();
                        dialogFragment.dismiss();
                    }
                })
                .show(getSupportFragmentManager());
    }


    /**
     * Removes the item from the grid and puts the add tile back at the end once there is room
     * again.
     */
    @Override
    public void onDel(int position) {
        pictures.remove(position);
        mAdapter.notifyItemRemoved(position);
        if (pictures.size() < max_picture_number) {
            if (!pictures.contains(TAG_ADD_PICTURE)) {
                pictures.add(TAG_ADD_PICTURE);
                mAdapter.notifyItemInserted(pictures.size() - 1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages and nulling the handler means OSS callbacks arriving after
        // destruction find null and send nothing.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ImagePickerUtil.getInstance().removePictureChangeListener(this);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Wires the popup's pick and cancel buttons to onClick.
        view.findViewById(R.id.tv_pick).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_pick:
                dismissDialog();
                // Storage permissions are requested before picking. If they are denied, nothing
                // happens.
                PermissionUtil.requestPermission(this, new PermissionUtil.PermissionRequest() {
                    @Override
                    public void onSuccess() {
                        pickPicture();
                    }

                    @Override
                    public void onFail(List<String> lackPermission) {

                    }
                }, false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                break;
            case R.id.tv_cancel:
                dismissDialog();
                break;
            case R.id.ll_choose_student:
                chooseStudent();
                break;
        }

    }

    private void chooseStudent() {
        Intent mIntent = new Intent(this, ChooseStudentActivity.class);
        // Passes the current selection, so the chooser can show it.
        mIntent.putExtra("org_lesson_id", org_lesson_id);
        mIntent.putExtra("student_id", mStudent_id);
        startActivityForResult(mIntent, CODE_REQUEST_CHOOSE_STUDENT);
    }

    private void dismissDialog() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private void submitPictures() {
        // && binds tighter than ||, so this reads: (neither example nor note) || a student is
        // chosen. Only the note and example categories require a student.
        if (!TextUtils.equals(mUpload_content, "value_upload_class_example") && !TextUtils.equals(mUpload_content, "class_note") || mStudent_id != 0) {
            // New local picks need a token and an upload first, and the button stays disabled
            // until a callback re-enables it. In edit mode with no new picks, the kept remote URLs
            // are submitted directly.
            if (ImagePickerUtil.getInstance().urlList.size() > 0) {
                STSTokenRequestBean bean = new STSTokenRequestBean();
                bean.setType("file");
                mPresenter.sts_token(bean);
                enableSubmitBtn(false);
            } else if (isTeachPlanUpload) {
                uploadUrl();
            } else {
                ToastUtil.showShortToast(this, "提交不可为空");
            }
        } else ToastUtil.showShortToast(this, "请选择一名学生");

    }

    /**
     * Both clickable and enabled are set, so the button ignores taps and also looks disabled.
     */
    public void enableSubmitBtn(boolean enable) {
        mBtn_submit.setClickable(enable);
        mBtn_submit.setEnabled(enable);
    }

    /**
     * Events from the viewer delete from pictures and also from the list that owns the item.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void handleData(DeletePicMessage picMessage) {

        int position = picMessage.getPosition();
        pictures.remove(position);
        mAdapter.notifyItemRemoved(position);
        if (pictures.size() < max_picture_number) {
            if (!pictures.contains(TAG_ADD_PICTURE)) {
                pictures.add(TAG_ADD_PICTURE);
                mAdapter.notifyItemInserted(pictures.size() - 1);
            }
        }
        // Relies on existing URLs coming first in pictures. With 2 existing URLs, position 3 is
        // index 1 of the singleton's urlList.
        if (position < teachPlanUploadList.size()) {
            teachPlanUploadList.remove(position);
        } else {
            ImagePickerUtil.getInstance().urlList.remove(position - teachPlanUploadList.size());
        }

    }

    /**
     * A null image, or a compressed file whose size is reported as 0 by FileUtil with unit 1, is
     * treated as empty and skipped.
     */
    private boolean currentSizeIsEmpty(TImage item) {
        if (item == null) {
            return true;
        }
        double currentSize = FileUtil.getFileOrFilesSize(item.getCompressPath(), 1);
        return 0.0 == currentSize;
    }
}
