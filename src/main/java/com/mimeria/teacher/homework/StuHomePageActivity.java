/*
 * Shows one student's home page for a class: name, phone, points, a learning-progress grid and a
 * feedback list, and lets the teacher change the student's avatar. initData reads class_id,
 * student_id and the profile strings from the launching intent, builds the views, then asks a
 * StuHomePagePresenter for the page. The presenter answers through showPageData or
 * getPageDataFail. The avatar flow runs from the popup to a permission request, then to the camera
 * or gallery, then to ClipImageActivity, and each step returns through onActivityResult under its
 * own request code.
 */
package com.mimeria.teacher.homework;

import android.Manifest;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.clipimage.ClipImageActivity;
import com.mimeria.teacher.entity.model.StudentHomePageBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.CornersTransform;
import com.mimeria.teacher.utils.PermissionUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class StuHomePageActivity extends BaseActivity implements OnItemClickListener, StuHomePageContract.View {

    private static final int UPLOAD_SUCCESS = 1;
    private static final int TAKE_PHOTO_AGAIN = 4;
    /**
     * Request codes for the avatar flow; onActivityResult dispatches on these, so they must stay
     * distinct from each other and from CODE_REQUEST_START_FEED_BACK.
     */
    public static final int REQUEST_CAPTURE = 100;
    public static final int REQUEST_PICK = 101;
    public static final int REQUEST_CROP_PHOTO = 102;
    private static final int CAMERA_REQUEST_CODE = 104;
    /**
     * Request code for StartFeedBackActivity; a RESULT_OK return reloads the page so the new
     * feedback appears in the list.
     */
    private int CODE_REQUEST_START_FEED_BACK = 1000;
    private String mSelectAvatar;
    private View mView;
    private ImageView mIv_person_header;
    private FrameLayout fl_person_header;
    /**
     * Temporary JPEG the camera writes into; kept so gotoClipActivity can also pass its file path
     * on API 24 and above.
     */
    private File outputImage;
    private Uri imageUri;
    private String imgPath;
    private PopupWindow mSelectHeadPopupWindow;
    private int class_id;
    private int student_id;
    private String stu_name;
    private String stu_tel;
    private RecyclerView mRv_feed_back;
    private TextView mTv_name;
    private TextView mTv_phone;
    private TextView mTv_integral;
    private RecyclerView mRv_learn_data;
    private View btn_start;
    private StuHomePageContract.Presenter mPresenter;
    private String stu_url;
    /**
     * URI of the pending camera output, set by gotoCamera and read back through getUri when
     * REQUEST_CAPTURE returns.
     */
    private Uri mUri;
    private View noNetView;
    private View fl_content;
    /**
     * Feedback rows: type 1 gets the first label and any other type the second; praised == 1
     * selects the praised text, teal text color and light background, and any other value selects
     * the orange not-praised style.
     */
    private BaseQuickAdapter mFeedBackAdapter = new BaseQuickAdapter<StudentHomePageBean.Feedback, BaseViewHolder>(R.layout.item_feed_back) {

        @Override
        protected void convert(BaseViewHolder helper, StudentHomePageBean.Feedback item) {
            helper.setText(R.id.tv_type, item.getType() == 1 ? "课下辅导" : "一对一反馈");
            helper.setText(R.id.tv_time, item.getCreated_at());
            helper.setText(R.id.tv_status, item.getPraised() == 1 ? "已被赞" : "未赞");
            helper.setTextColor(R.id.tv_status, Color.parseColor(item.getPraised() == 1 ? "#00CCBB" : "#FF9950"));
            helper.setBackgroundResource(R.id.tv_status, item.getPraised() == 1 ? R.drawable.shape_ffe8f8f7 : R.drawable.shape_fffff6e9);
        }
    };
    /**
     * Learning-data cells show finished over total, so finished 3 and total 8 render as "3" and
     * "/8"; the empty-string concatenation turns the count into text.
     */
    private BaseQuickAdapter mLearnDataAdapter = new BaseQuickAdapter<StudentHomePageBean.Content, BaseViewHolder>(R.layout.item_learn_data) {

        @Override
        protected void convert(BaseViewHolder helper, StudentHomePageBean.Content item) {
            helper.setText(R.id.tv_finish_count, item.getFinished() + "");
            helper.setText(R.id.tv_total_count, "/" + item.getTotal());
            helper.setText(R.id.tv_name, item.getTitle());
        }
    };

    @Override
    public View bindView() {
        // Inflated without a parent and kept in mView, which later serves as the anchor view for
        // the avatar popup.
        mView = LayoutInflater.from(this).inflate(R.layout.activity_personal_home_page, null);
        return mView;
    }

    @Override
    public void initData() {
        super.initData();
        setTitle("个人主页");
        Intent intent = getIntent();
        // -1 marks a missing id; it is passed on unchanged to the page request and to the feedback
        // and crop screens.
        class_id = intent.getIntExtra("class_id", -1);
        student_id = intent.getIntExtra("student_id", -1);
        stu_name = intent.getStringExtra("student_name");
        stu_tel = intent.getStringExtra("student_tel");
        stu_url = intent.getStringExtra("student_avatar");
        mIv_person_header = (ImageView) findViewById(R.id.iv_person_header);
        noNetView = findViewById(R.id.include_no_network);
        // The no-network placeholder doubles as a retry button: tapping it repeats the page
        // request.
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mTv_integral = (TextView) findViewById(R.id.tv_integral);
        mTv_phone = (TextView) findViewById(R.id.tv_phone);
        mTv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; a null stu_tel becomes the text "tel:null".
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + stu_tel));
                v.getContext().startActivity(intent);
            }
        });
        mTv_name.setText(stu_name);
        mTv_phone.setText(stu_tel);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.pub_def_student);
        //圆角
        options.transform(new CornersTransform(this, CommontUtil.dip2px(this, 10.0F)));
        Glide.with(this).load(stu_url).apply(options).into(mIv_person_header);
        //学生头像
        fl_content = findViewById(R.id.fl_content);
        fl_person_header = (FrameLayout) findViewById(R.id.fl_person_header);
        fl_person_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPhotoPop();
            }
        });
        mRv_feed_back = (RecyclerView) findViewById(R.id.rv_feed_back);
        mRv_feed_back.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv_feed_back.setAdapter(mFeedBackAdapter);
        // The empty layout is shown while the adapter holds no feedback, including before the
        // first response arrives.
        mFeedBackAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty_feed_back, null));
        mRv_learn_data = (RecyclerView) findViewById(R.id.rv_learn_data);
        mRv_learn_data.setLayoutManager(new GridLayoutManager(this, 3));
        mRv_learn_data.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Three-column grid: every cell except the last in each row gets a 9dp right gap.
                // Positions 0 and 1 get the gap, position 2 gets 0 because (2+1) % 3 == 0, and the
                // pattern repeats from position 3. Every cell gets a 9dp bottom gap.
                if ((parent.getChildLayoutPosition(view)+1) % 3 != 0) {//设置Item间的间隙，右边Item间的间隙
                    outRect.right = CommontUtil.dipToPix(getBaseContext(), 9);
                } else {
                    outRect.right = 0;
                }
                outRect.bottom = CommontUtil.dipToPix(getBaseContext(), 9);
            }
        });
        mRv_learn_data.setAdapter(mLearnDataAdapter);
        mLearnDataAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty_learn_data, null));
        btn_start = findViewById(R.id.btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StuHomePageActivity.this, StartFeedBackActivity.class);
                intent.putExtra("student_id", student_id);
                intent.putExtra("class_id",class_id);
                // Started for a result so that onActivityResult can reload the page after a
                // feedback is created.
                startActivityForResult(intent, CODE_REQUEST_START_FEED_BACK);
            }
        });
        // Only feedback rows are clickable; learning-data cells have no item listener.
        mFeedBackAdapter.setOnItemClickListener(this);
        // The presenter uses this activity as both its view and its Context; it has to exist
        // before the loadData call below.
        mPresenter = new StuHomePagePresenter(this, this);
        loadData();
    }


    //加载数据
    private void loadData() {
        // Each call issues a new request; the result arrives later through showPageData or
        // getPageDataFail.
        mPresenter.getHomePageData(class_id, student_id);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data list, which showPageData fills; the
        // feedback type goes along with the id to the detail screen.
        StudentHomePageBean.Feedback item = (StudentHomePageBean.Feedback) adapter.getData().get(position);
        Intent intent = new Intent(this, FeedBackDetailActivity.class);
        intent.putExtra("feed_back_id", item.getId());
        intent.putExtra("feed_back_type", item.getType());
        startActivity(intent);
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public void setPresenter(StuHomePageContract.Presenter presenter) {

    }

    @Override
    public void showPageData(StudentHomePageBean dataBean) {
        // A successful response hides the retry placeholder that an earlier failure left visible.
        noNetView.setVisibility(View.GONE);
        mTv_integral.setText(dataBean.getPoint() + "积分");
        // When can_feedback is not 1, the progress and feedback area and the start button are
        // hidden, and the adapters keep whatever lists they held before.
        if (dataBean.getCan_feedback() == 1) {
            mLearnDataAdapter.setList(dataBean.getContent());
            mFeedBackAdapter.setList(dataBean.getFeedback());
            fl_content.setVisibility(View.VISIBLE);
            btn_start.setVisibility(View.VISIBLE);
        } else {
            fl_content.setVisibility(View.GONE);
            btn_start.setVisibility(View.GONE);
        }
    }

    @Override
    public String getName() {
        return "个人主页";
    }

    @Override
    public void getPageDataFail() {
        noNetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This check is separate from the switch below: code 1000 matches none of its cases, so
        // both checks can run without overlap.
        if (requestCode == CODE_REQUEST_START_FEED_BACK) {//反馈创建返回
            if (resultCode == RESULT_OK) {
                loadData();
            }
        }
        switch (requestCode) {
            case StuHomePageActivity.REQUEST_CAPTURE: //调用相机后返回
                if (resultCode == RESULT_OK) {
                    // The camera returns no image in data because EXTRA_OUTPUT was set, so the URI
                    // stored by gotoCamera is used; type 1 marks a camera source.
                    gotoClipActivity(getUri(), 1);
                }
                break;
            case StuHomePageActivity.REQUEST_PICK:  //调用图库返回
                if (resultCode == RESULT_OK) {
                    // The gallery result carries the chosen image's URI; type 2 marks a gallery
                    // source.
                    gotoClipActivity(data.getData(), 2);
                }
                break;
            case StuHomePageActivity.REQUEST_CROP_PHOTO:  //剪切图片返回
                if (resultCode == RESULT_OK) {
                    // ClipImageActivity returns an image location under "url", which is shown with
                    // the same rounded style as in initData.
                    String urlpath = data.getStringExtra("url");
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.pub_def_student);
                    //圆角
                    options.transform(new CornersTransform(this, CommontUtil.dip2px(this, 10.0F)));
                    Glide.with(this).load(urlpath).apply(options).into(mIv_person_header);
                }

                break;
            default:
                break;
        }
    }


    public Uri getUri() {
        return mUri;
    }

    private void initSelectPhotoPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.photo_popuwindow, null);
        TextView photoView = view.findViewById(R.id.tv_one_photo);
        TextView albumPhotoView = view.findViewById(R.id.tv_phone_photo_album);
        TextView cancleView = view.findViewById(R.id.tv_cancel);

        // The full-screen popup with a translucent background dims the page; setFocusable lets it
        // take the back key, and setOutsideTouchable lets outside touches dismiss it.
        mSelectHeadPopupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        mSelectHeadPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.bg_color_4d000000));
        mSelectHeadPopupWindow.setOutsideTouchable(true);//点击外边取消
        mSelectHeadPopupWindow.setFocusable(true);

        // The root view covers the whole screen, so a tap on the dimmed area around the options
        // dismisses the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mSelectHeadPopupWindow && mSelectHeadPopupWindow.isShowing()) {
                    mSelectHeadPopupWindow.dismiss();
                }
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the permission request, so it is gone whether or
                // not access is granted.
                dismissSelectPhotoPopuWindow();
                //1.拍照上传
                PermissionUtil.requestPermission(StuHomePageActivity.this, new PermissionUtil.PermissionRequest() {
                                                     @Override
                                                     public void onSuccess() {
                                                         gotoCamera();
                                                     }

                                                     @Override
                                                     public void onFail(List<String> deniedPermission) {

                                                     }
                                                 }, false
                        , Manifest.permission.CAMERA);
            }
        });

        albumPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelectPhotoPopuWindow();
                //2.相册上传
                PermissionUtil.requestPermission(StuHomePageActivity.this, new PermissionUtil.PermissionRequest() {
                                                     @Override
                                                     public void onSuccess() {
                                                         // ACTION_PICK on external images is wrapped in a
                                                         // chooser; the picked URI comes back under
                                                         // REQUEST_PICK.
                                                         Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                                         startActivityForResult(Intent.createChooser(intent, "请选择照片"), StuHomePageActivity.REQUEST_PICK);
                                                     }

                                                     @Override
                                                     public void onFail(List<String> deniedPermission) {

                                                     }
                                                 }, false
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelectPhotoPopuWindow();
            }
        });
    }

    private void showSelectPhotoPop() {
        // The popup is built on first use and reused afterwards; the isShowing check keeps a
        // second tap from showing it twice.
        if (null == mSelectHeadPopupWindow) {
            initSelectPhotoPop();
        }
        if (!mSelectHeadPopupWindow.isShowing()) {
            mSelectHeadPopupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void gotoCamera() {
        // Without an external cache directory the camera has nowhere to write, so the method
        // returns and no camera opens.
        File tempRawFile = getExternalCacheDir();
        if (tempRawFile == null) {
            return;
        }

        // create a temporary file

        outputImage = new File(tempRawFile, System.currentTimeMillis() + ".jpg");
        // The file name comes from the current time in milliseconds, and any existing file with
        // that name is replaced by an empty one. An IOException is only printed, and the camera
        // still starts.
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(StuHomePageActivity.this, "com.mimeria.teacher.fileprovider", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }

        // The URI is stored before the launch because the result arrives in a separate
        // onActivityResult call.
        setUri(imageUri);
        // Create implicit intent
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // set extras, typically specifies where to put the picture

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The grant flags let the camera app write to the FileProvider URI.
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // fire camera intent
        startActivityForResult(cameraIntent, StuHomePageActivity.REQUEST_CAPTURE);
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }


    /**
     * Returns an empty string for a null or empty path; otherwise it creates the directory tree if
     * missing and returns the path unchanged, even if mkdirs fails.
     */
    private String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    public void dismissSelectPhotoPopuWindow() {
        // Does nothing when the popup was never built or is already hidden.
        if (null != mSelectHeadPopupWindow && mSelectHeadPopupWindow.isShowing()) {
            mSelectHeadPopupWindow.dismiss();
        }
    }

    public void gotoClipActivity(Uri uri, int type) {
        // A null URI, such as a gallery result without data, ends the flow without opening the
        // crop screen.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("student_id", student_id);
        // Only camera images on API 24 and above, where the URI is a FileProvider content URI,
        // also get the raw file path.
        if (type == 1 && Build.VERSION.SDK_INT >= 24) {
            if (outputImage != null && outputImage.getPath() != null)
                intent.putExtra("image_path", outputImage.getPath());
        }
        intent.setData(uri);
        // Its RESULT_OK return is handled under REQUEST_CROP_PHOTO, which loads the returned image
        // into the avatar.
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

}
