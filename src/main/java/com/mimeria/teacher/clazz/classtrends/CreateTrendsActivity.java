/*
 * Builds a class post from a title, a rich-text HTML editor with a text-color picker, inserted
 * images and a chosen lesson, then sends it through the presenter. Images follow one chain of
 * calls: the image button asks for storage and camera permissions, TakePhoto picks and compresses
 * files, takeSuccess keeps the non-empty ones, and a background thread adjusts their orientation
 * and then posts to the handler. The handler then requests an STS token, sts_tokenSuccess starts
 * one OSS upload per image, and each upload callback posts a success or failure message back to
 * the handler. The handler counts these messages against images.size() and inserts each uploaded
 * URL into the editor. Separately, the lesson list is loaded at start, reversed and preselected,
 * and the popup grid lets the user change the lesson before publishing.
 */
package com.mimeria.teacher.clazz.classtrends;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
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
import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.ClassLessonsListBean;
import com.mimeria.teacher.entity.model.ClassTrendsBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.entity.model.TrendsResultBean;
import com.mimeria.teacher.interf.PopOnclickListener;
import com.mimeria.teacher.takephoto.CustomTakePhotoImpl;
import com.mimeria.teacher.utils.BitmapUtil;
import com.mimeria.teacher.utils.CommonDialog;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.HtmlUtils;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.PermissionUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.utils.kotlin.FileUtil;
import com.mimeria.teacher.views.ColorPickerView;
import com.mimeria.teacher.views.CommonPopupWindow;
import com.mimeria.teacher.views.MaxTextLengthFilter;
import com.mimeria.teacher.views.RichEditor;
import com.mimeria.teacher.views.TitleBar;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * Acts as the TakePhoto result listener, the permission InvokeListener for the TakePhoto proxy,
 * the presenter's view and the popup's view builder.
 */
public class CreateTrendsActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener,
        CreateTrendsContract.View, CommonPopupWindow.ViewInterface {

    private EditText htmlTitle;
    private ImageView mImage;
    private LinearLayout llColorView;
    private RichEditor mEditor;
    /**
     * Value of Message.arg1 that the orientation thread posts; handleMessage switches on arg1, so
     * it must differ from the upload codes 1 and 2.
     */
    private static final int CHECK_PIC_DEGREE_SUCCESS = 4;
    private ImageView ivSwitchLesson;
    private RelativeLayout rlSwitchLesson;
    private CommonPopupWindow popupWindow;
    //教案列表
    private List<ClassLessonsListBean> beanList = new ArrayList<>();
    //更多教案列表适配器
    private TrendsLessonsPopAdapter lessonListAdapter;
    //保存多词的图片
    private List<String> pictures;
    /**
     * Image URLs parsed from the editor HTML on every text change; its size limits further picks
     * and its first entry becomes the cover.
     */
    private List<String> htmlImageUrls = new ArrayList<>();
    /**
     * Written by the text-change listener (current image count) and by pickPicture (images allowed
     * in this pick), so its value depends on which ran last.
     */
    public static int max_picture_number;
    /**
     * Failed uploads in the current batch, reset by pickPicture and sts_tokenSuccess.
     */
    private int uploadFailCount = 0;
    /**
     * org_lesson_id stays "0" until a lesson is selected; org_class_id comes from the Intent and
     * is parsed as an int in init, publishSuccess and publishTrends.
     */
    private String name, org_lesson_id = "0", org_class_id;
    /**
     * Index of the selected lesson; -1 until the lesson list loads or a lesson is clicked.
     */
    private int index = -1;
    private ProgressDialog pd;
    public static String TAG_ADD_PICTURE = "tag_add_picture";
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private final String TAG = "CreateTrendsActivity";
    private boolean isAnimating;
    /**
     * Compressed local paths of the current pick; its size is the number of upload results the
     * handler waits for.
     */
    private ArrayList<String> images;
    //申明标题栏
    private TitleBar mTitleBar;
    private CreateTrendsContract.Presenter mPresenter;
    private static final int UPLOAD_PIC_ADD_FAIL = 1;
    private static final int UPLOAD_PIC_ADD_SUCCESS = 2;
    /**
     * Counts finished uploads of either outcome; the batch is complete when it reaches
     * images.size().
     */
    private volatile int uploadSucAndFailCount = 0;
    /**
     * Built with no Looper argument, so it uses the looper of the thread that creates the
     * activity; upload results and the orientation result are all handled there, which is where
     * the counters and the editor are changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message kind is carried in arg1, not in what.
            switch (msg.arg1) {
                case UPLOAD_PIC_ADD_FAIL:
                    uploadSucAndFailCount = uploadSucAndFailCount + 1;
                    uploadFailCount = uploadFailCount + 1;
                    // Example with 3 images, 2 successes and 1 failure: whichever message arrives
                    // third closes the dialog. If that message is a failure, the toast is skipped
                    // after a user cancel; if it is a success, the success branch shows the toast
                    // because uploadFailCount is 1.
                    if (uploadSucAndFailCount == images.size()) {
                        //全部上传完成
                        cancelDialog();
                        enableSubmitBtn(true);
                        if (!iscancel)
                            ToastUtil.showShortToast(CreateTrendsActivity.this.getBaseContext(), "上传失败，请重试～");
                    }
                    break;
                case UPLOAD_PIC_ADD_SUCCESS:
                    String largeUrl = (String) msg.obj;
                    uploadSucAndFailCount = uploadSucAndFailCount + 1;
                    // URLs are added in arrival order, which can differ from pick order.
                    urlList.add(largeUrl);
                    Log.d(TAG, "上传成功第" + (urlList.size()) + "张");
                    // Each image is inserted as soon as its upload finishes, so successes stay in
                    // the editor even when other images in the batch fail.
                    mEditor.insertImage(largeUrl, "dachshund");
                    int length = images.size();
                    if (uploadSucAndFailCount == length) {
                        if (uploadFailCount > 0) {
                            cancelDialog();
                            enableSubmitBtn(true);
                            ToastUtil.showShortToast(CreateTrendsActivity.this.getBaseContext(), "上传失败，请重试～");

                        } else {
                            //全部上传成功
                            cancelDialog();
                            Log.d(TAG, "全部上传成功：" + length);
                        }
                    }
                    break;
                // Orientation is fixed; the dialog is closed before asking for a token, and
                // sts_tokenSuccess shows it again.
                case CHECK_PIC_DEGREE_SUCCESS:
                    //修复后的添加图片
                    cancelDialog();
                    getToken();
                    break;
            }
        }
    };
    /**
     * Server URLs uploaded in the current batch; cleared per batch and read here only for its size
     * in a log line.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    /**
     * Maps each local path to its generated object name; insertion order follows the loop in
     * sts_tokenSuccess.
     */
    private LinkedHashMap<String, String> mLinkedHashMap = new LinkedHashMap<>();
    /**
     * Collects each upload task started in sts_tokenSuccess; cancelUploadTask cancels each one in
     * it.
     */
    private ArrayList<OSSAsyncTask<PutObjectResult>> taskList = new ArrayList<>();
    /**
     * Lesson index passed in the Intent extra "index"; -1 means no preference, so the first lesson
     * after reversal is selected.
     */
    private int pos = -1;
    /**
     * Set by the back key on the progress dialog and cleared at the start of each upload batch.
     */
    private boolean iscancel = false;
    private TextView tvMoreNname;
    /**
     * Target height for animateOpen, computed once in getViewMeasureHeight.
     */
    private int mFoldedViewMeasureHeight;

    @Override
    public int bindLayout() {
        return R.layout.activity_create_trends;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void init() {
        pictures = new ArrayList<>();
        // Must be a numeric string: Integer.parseInt below throws NumberFormatException on null or
        // non-digits.
        org_class_id = getIntent().getStringExtra("org_class_id");
        pos = getIntent().getIntExtra("index", -1);
        mPresenter = new BuildTrendPresenter(this);
        lessonListAdapter = new TrendsLessonsPopAdapter(this);
        initView();
        initClickListener();
        // The result arrives in getLessonListSuccess or getLessonListError.
        mPresenter.getLessonList(Integer.parseInt(org_class_id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // Lets TakePhoto restore its state in this overload too.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its saved state before the activity's own onCreate runs; getTakePhoto
        // creates the instance on first use.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        initEditor();
        initMenu();
        initColorPicker();

    }


    private void initEditor() {
        htmlTitle = findViewById(R.id.html_title);
        // Caps the title at 25 through MaxTextLengthFilter.
        htmlTitle.setFilters(new InputFilter[]{new MaxTextLengthFilter(this, 25)});
        mTitleBar = findViewById(R.id.toolbar);
        mTitleBar.setTitle("班级秀");
        TextView rightTV = mTitleBar.getRightTV();
        rightTV.setText("发布");
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setTextColor(getResources().getColor(R.color.white));
        rightTV.setPadding(CommontUtil.dip2px(this, 6), CommontUtil.dip2px(this, 2), CommontUtil.dip2px(this, 6), CommontUtil.dip2px(this, 2));
        mTitleBar.setRightLayoutVisibility(View.VISIBLE);
        rightTV.setBackgroundResource(R.drawable.nim_common_btn_bg);
        mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publish requires a title that is not blank after trimming and editor HTML that
                // is not empty; TextUtils.isEmpty also treats null HTML as empty. Otherwise a
                // toast names the missing part.
                showKeyboard(false);
                if (!TextUtils.isEmpty(htmlTitle.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(mEditor.getHtml())) {
                          publishTrends();
                    } else {
                        ToastUtil.showLongToast(CreateTrendsActivity.this, getResources().getString(R.string.trends_content_empty));
                    }
                } else {
                    ToastUtil.showLongToast(CreateTrendsActivity.this, getResources().getString(R.string.trends_title_empty));
                }
            }
        });
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitWarringDialog();
            }
        });
        mEditor = findViewById(R.id.re_main_editor);
        mEditor.setEditorFontSize(18);
        mEditor.setEditorFontColor(getResources().getColor(R.color.text_color_202428));
        mEditor.setEditorBackgroundColor(Color.WHITE);
        mEditor.setPadding(0, 20, 0, 10);
        mEditor.setPlaceholder("请输入正文，默认第一张图片是封面图哦");

        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                Log.d("mEditor", "html文本：" + text);
                // Recomputed on every change, so deleting an image in the editor frees a slot for
                // pickPicture.
                htmlImageUrls = HtmlUtils.filterImages(text);
                max_picture_number = htmlImageUrls.size();
            }
        });
        tvMoreNname = findViewById(R.id.tv_more_name);
        rlSwitchLesson = findViewById(R.id.rl_switch_lesson);
        ivSwitchLesson = findViewById(R.id.iv_arrow);
        rlSwitchLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
        // The pick list starts empty; pickPicture clears it before each new pick.
        images = new ArrayList<>();
    }

    private void initColorPicker() {
        ColorPickerView colorPickerView = (ColorPickerView) findViewById(R.id.cpv_main_color);
        colorPickerView.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                // Each picked color is applied at once to the editor's text color.
                mEditor.setTextColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {

            }
        });
    }

    private void initMenu() {
        llColorView = findViewById(R.id.ll_main_color);
        mImage = findViewById(R.id.button_image);
        getViewMeasureHeight();
    }

    private void getViewMeasureHeight() {
        // Measuring with UNSPECIFIED specs gives the color bar's natural height. The result is
        // scaled by density and rounded with +0.5: for example, a measured 40 at density 2.0 gives
        // 80.5, which becomes 80.
        float density = getResources().getDisplayMetrics().density;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llColorView.measure(widthMeasureSpec, heightMeasureSpec);
        mFoldedViewMeasureHeight = (int) (llColorView.getMeasuredHeight() * density + 0.5);
    }

    private void initClickListener() {
        mImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_image) {
            // The only click handled is the image button; if any of the three permissions is
            // denied, onFail does nothing and no picker opens.
            PermissionUtil.requestPermission(this, new PermissionUtil.PermissionRequest() {
                @Override
                public void onSuccess() {
                    pickPicture();
                }

                @Override
                public void onFail(List<String> deniedPermissions) {
                }
            }, false, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    private void animateOpen(final LinearLayout view) {
        // The view is made visible first, so its height can be seen growing from 0 to the measured
        // height.
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(view, 0, mFoldedViewMeasureHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animator.start();
    }

    private void animateClose(final LinearLayout view) {
        // Shrinks from the current height to 0 and only then sets GONE, so the collapse stays
        // visible.
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                isAnimating = false;
            }
        });
        animator.start();
    }

    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the animated value into the layout height and reapplies the
                // params so that a new layout pass happens.
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * 图片添加
     *
     * @FUNC 如果要添加个数，每次要在HTML中计算一次，然后减去相对应的值
     */
    public void pickPicture() {
        // Allows at most 20 images in the HTML and at most 9 per pick. For example, 14 existing
        // images give i = 6, so 6 may be picked; 5 existing images give i = 15, which is capped to
        // 9.
        mEditor.focusEditor();
        if (htmlImageUrls.size() >= 20) {
            ToastUtil.showLongToast(this, "最多20张图片");
        } else {
            int i = 20 - htmlImageUrls.size();
            if (i >= 10) {
                max_picture_number = 9;
            } else {
                max_picture_number = i;
            }
            //清除数值
            if (images != null) {
                images.clear();
            }
            // Counters reset here, so the counts for a new pick never include results from the
            // previous batch.
            uploadFailCount = 0;
            uploadSucAndFailCount = 0;
            CompressConfig config = new CompressConfig.Builder().setMaxSize(5120000).create();//这里画质设置为5M
            getTakePhoto().onEnableCompress(config, false);
            //添加图片
            getTakePhoto().onPickMultiple(max_picture_number - pictures.size());
        }
    }

    public TakePhoto getTakePhoto() {
        // Created lazily and wrapped by TakePhotoInvocationHandler with this activity as the
        // InvokeListener, so TakePhoto calls pass through invoke for permission checks.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new CustomTakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        if (result != null) {
            // Files whose compressed size is zero are dropped. If none remain, no dialog or upload
            // starts.
            for (TImage timage : result.getImages()) {
                if (!currentSizeIsEmpty(timage)) {
                    images.add(timage.getCompressPath());
                }

            }
            if (images == null || images.size() == 0) {
                return;
            } else {
                showDialog();
                //开始确保照片是否旋转
                checkPicDegree();
            }
        }
    }

    /**
     * 如果size是0 ，将抛弃此照片
     *
     * @param timage
     * @return
     */
    private boolean currentSizeIsEmpty(TImage timage) {
        // A null image counts as empty; otherwise only a measured size of exactly 0.0 does.
        if (timage == null) {
            return true;
        } else {
            double size = FileUtil.getFileOrFilesSize(timage.getCompressPath(), 1);
            return 0.0 == size ? true : false;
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
        // When the permission is still pending (WAIT), the call is stored so that
        // onRequestPermissionsResult can resume it after the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // TakePhoto is reached through a dynamic proxy, which wraps an undeclared checked
            // exception in UndeclaredThrowableException; catching it lets super still run.
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        } catch (UndeclaredThrowableException e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's state before the activity's own state is saved.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes or drops the TakePhoto call stored in invoke, depending on the user's answer.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    private void checkPicDegree() {
        // Orientation is fixed off the main thread, one file at a time; only after every file is
        // done does it post CHECK_PIC_DEGREE_SUCCESS.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String localpath : images) {
                    BitmapUtil.setPictureDegree(localpath);
                }
                Message message = handler.obtainMessage();
                message.arg1 = CHECK_PIC_DEGREE_SUCCESS;
                handler.sendMessage(message);
            }
        }).start();
    }

    private void enableSubmitBtn(boolean enable) {
    }


    private void getToken() {
        // Asks for a token of type "file"; the answer comes back in sts_tokenSuccess or
        // sts_tokenFail.
        STSTokenRequestBean stsToken = new STSTokenRequestBean();
        stsToken.setType("file");
        mPresenter.sts_token(stsToken);
    }

    @Override
    public void sts_tokenSuccess(STSTokenBean beans) {
        // The bucket, prefix and client credentials used below all come from the decrypted bean.
        final STSTokenBean tokenBean = STSTokenBean.decrypt(beans.getEncrypt());
        OSS ossClient = CommontUtil.getOSSClient(this, tokenBean);
        showDialog();
        // Per-batch state is reset before any upload starts, so every result message counts toward
        // this batch.
        urlList.clear();
        uploadSucAndFailCount = 0;
        uploadFailCount = 0;
        mLinkedHashMap.clear();
        int length = images.size();
        iscancel = false;
        for (int i = 0; i < length; i++) {
            final String picpath = images.get(i);
            // The loop index is appended, so two images started in the same millisecond get
            // different names; for example, millis 1000 with i = 2 gives "10002.jpg".
            final String picName = System.currentTimeMillis() + String.valueOf(i) + ".jpg";
            Log.d(TAG, picName);
            mLinkedHashMap.put(picpath, picName);
            final String BucketName = tokenBean.getBucket();
            String objectKey = tokenBean.getPrefix() + picName;
            PutObjectRequest put = new PutObjectRequest(BucketName, objectKey, picpath);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                }
            });
            // The callbacks do not touch views; they only post a message with arg1 set, and the
            // handler does the UI work on its own thread.
            OSSAsyncTask<PutObjectResult> task = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Log.d(TAG, Thread.currentThread().getName());
                    Message message = Message.obtain();
                    // The public URL is built from the token and the generated name, not from the
                    // PutObjectResult.
                    String serverUrl = CommontUtil.spliceAudioUrl(tokenBean, picName);
                    message.obj = serverUrl;
                    message.arg1 = UPLOAD_PIC_ADD_SUCCESS;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                    final Message message = Message.obtain();
                    message.arg1 = UPLOAD_PIC_ADD_FAIL;
                    handler.sendMessage(message);
                }
            });
            taskList.add(task);
        }
    }

    @Override
    public void sts_tokenFail() {

    }

    @Override
    public void publishSuccess(TrendsResultBean resultBean, ClassTrendsBean classTrendsBean) {
        // Only a message equal to "success" leads on; any other value leaves the screen open.
        if (resultBean.getMsg().equals("success")) {
            ToastUtil.showLongToast(this, getResources().getString(R.string.trends_publish_success));
            // The detail screen receives a new bean built from the current editor content. Its
            // lesson id comes from the returned bean when one is given.
            ClassTrendsBean builTrendsbean = new ClassTrendsBean();
            builTrendsbean.setContent(mEditor.getHtml());
            builTrendsbean.setTitle(htmlTitle.getText().toString());
            if (htmlImageUrls.size() != 0)
                builTrendsbean.setCover_url(htmlImageUrls.get(0));
            builTrendsbean.setIndex(index);
            if (classTrendsBean != null)
                builTrendsbean.setOrg_lesson_id(classTrendsBean.getOrg_lesson_id());
            builTrendsbean.setOrg_class_id(Integer.parseInt(org_class_id));
            IntentUtil.gotoClassTrendsDetail(this, 0, builTrendsbean);
            // Finishes after starting the detail screen, so going back from the detail screen does
            // not return to this editor.
            finish();
        }
    }

    @Override
    public void publishFail(Object t) {

    }

    @Override
    public void getLessonListSuccess(List<ClassLessonsListBean> beans) {
        // With no lessons, the selector is hidden and the post is published with lesson id "0" and
        // index 0.
        if (beans.size() == 0) {
            index = 0;
            org_lesson_id = "0";
            rlSwitchLesson.setVisibility(View.GONE);
            return;
        } else {
            rlSwitchLesson.setVisibility(View.VISIBLE);
        }
        beanList = beans;
        // Reverses the presenter's list in place: [A, B, C] becomes [C, B, A], so with no passed
        // index C is preselected.
        Collections.reverse(beanList);//逆序
        if (pos == -1) {
            org_lesson_id = beanList.get(0).getOrg_lesson_id() + "";
            beanList.get(0).setChecked(true);
            index = beanList.get(0).getIndex();
            lessonListAdapter.setBeans(beanList);
            lessonListAdapter.notifyDataSetChanged();
            tvMoreNname.setText(beanList.get(0).getIndex_name());
        } else {
            // Selects every lesson whose index equals the passed index. If none matches,
            // org_lesson_id and index keep their earlier values ("0" and -1 at first).
            for (int i = 0; i < beanList.size(); i++) {
                if (pos == beanList.get(i).getIndex()) {
                    org_lesson_id = beanList.get(i).getOrg_lesson_id() + "";
                    beanList.get(i).setChecked(true);
                    index = beanList.get(i).getIndex();
                    lessonListAdapter.setBeans(beanList);
                    lessonListAdapter.notifyDataSetChanged();
                    tvMoreNname.setText(beanList.get(i).getIndex_name());
                }
            }
        }
    }

    @Override
    public void getLessonListError(Throwable throwable) {

    }

    @Override
    public void cancelTask() {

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
    public void setPresenter(CreateTrendsContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        RecyclerView mRecyclerView = view.findViewById(R.id.recycle_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(lessonListAdapter);
        lessonListAdapter.setOnItemClickListener(new PopOnclickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click stores the lesson id, index and label and closes the popup. The check
                // marks are updated by the loop below the next time the popup opens.
                if (popupWindow != null) {
                    org_lesson_id = beanList.get(position).getOrg_lesson_id() + "";
                    index = beanList.get(position).getIndex();
                    lessonListAdapter.notifyDataSetChanged();
                    tvMoreNname.setText((beanList.get(position).getIndex_name()));
                    popupWindow.dismiss();
                }
            }
        });
        // Lesson ids are compared as strings, so only lessons whose id matches the current
        // org_lesson_id are shown as checked.
        for (int i = 0; i < beanList.size(); i++) {
            ClassLessonsListBean lessonsListBean = beanList.get(i);
            if (org_lesson_id.equals(lessonsListBean.getOrg_lesson_id() + "")) {
                lessonsListBean.setChecked(true);
            } else {
                lessonsListBean.setChecked(false);
            }
        }
        lessonListAdapter.notifyDataSetChanged();
    }

    private void showDialog() {
        // The dialog is created once and reused. Touches outside do not close it, and the back key
        // cancels the uploads before dismissing it.
        if (pd == null) {
            pd = new ProgressDialog(CreateTrendsActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            pd.setMessage(getString(R.string.loading));
            pd.setCanceledOnTouchOutside(false);
            pd.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        cancelUploadTask();
                        dialog.dismiss();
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

    public void cancelDialog() {
        // Safe to call when the dialog was never created or is already hidden.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    private void cancelUploadTask() {
        // The flag is set before cancelling, so the all-failed branch in the handler can skip its
        // failure toast for a cancel.
        iscancel = true;
        ToastUtil.showShortToast(getApplicationContext(), "已取消上传");
        for (OSSAsyncTask<PutObjectResult> task : taskList) {
            task.cancel();
        }
    }

    private void publishTrends() {
        final ClassTrendsBean bean = new ClassTrendsBean();
        // The title is trimmed here, while publishSuccess passes it on untrimmed.
        bean.setTitle(htmlTitle.getText().toString().trim());
        bean.setContent(mEditor.getHtml());
        if (htmlImageUrls.size() != 0) {
            // The first image in the HTML becomes the cover; a post with no images has no cover
            // URL set.
            bean.setCover_url(htmlImageUrls.get(0));
        }
        bean.setIndex(index);
        bean.setOrg_class_id(Integer.parseInt(org_class_id));
        // org_lesson_id is "0" until the lesson list picks a lesson, and stays "0" when the class
        // has no lessons.
        bean.setOrg_lesson_id(Integer.parseInt(org_lesson_id));
        mPresenter.doPublish(bean);
    }

    //更多教案
    private void showPopWindow() {
        showKeyboard(false);
        // A second tap while the popup is open does nothing.
        if (popupWindow != null && popupWindow.isShowing()) return;
        // This inflated view serves only as the anchor for showAtLocation; the builder inflates
        // the same layout for the content.
        View upView = LayoutInflater.from(this).inflate(R.layout.popup_homework_list_v2, null);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_homework_list_v2)
                .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(0.5f)
                .create();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the arrow icon whenever the popup closes, whether by an item click or an
                // outside touch.
                ivSwitchLesson.setImageDrawable(getResources().getDrawable(R.mipmap.ic_lesson_arrow_up));
            }
        });
        //弹出的位置
        popupWindow.showAtLocation(upView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 退出提示dialog
     */
    private void showExitWarringDialog() {
        // The first button only closes the dialog; the second also finishes the activity, which
        // drops the unsent title, content and uploads.
        DialogUtils.getYesNoDialog(getSupportFragmentManager(),
                "",
                "退出不保留编辑信息",
                "取消",
                "确定",
                new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialog) {
                        dialog.dismiss();
                    }
                }
                , new CommonDialog.OnButtonOnClicked() {
                    @Override
                    public void onClicked(DialogFragment dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity directly; it always
        // asks first.
        showExitWarringDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages already queued, so pending orientation or upload results are not handled
        // after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
