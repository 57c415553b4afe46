/*
 * Shows a picked or captured image in a cropping layout, saves the crop as a JPEG in the cache
 * directory and uploads it to Aliyun OSS as a student portrait. Tapping the confirm label starts a
 * chain: crop and save, request an STS token through ClassmatePresenter, upload in
 * sts_tokenSuccess, pass the resulting URL through a main-thread Handler to setStudentPortrait,
 * and finally setPortrait returns that URL as the activity result. State is shared through fields:
 * cropImagePath is written before the token request and read by the upload, and path is written by
 * the Handler and read by setPortrait, so the steps must run in that order.
 */
package com.mimeria.teacher.clipimage;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.clazz.classmate.ClassmateContract;
import com.mimeria.teacher.clazz.classmate.ClassmatePresenter;
import com.mimeria.teacher.entity.model.ClassmateResultBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.ClipImageLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Acts as the classmate view so the shared presenter can call back with the token and portrait
 * results; the classmate list callbacks are left empty.
 */
public class ClipImageActivity extends BaseActivity implements ClassmateContract.View,View.OnClickListener {

    private ClipImageLayout clipViewLayout;
    /**
     * Source codes read from the "type" extra; onCreate uses FROM_CAMERA when the extra is absent.
     */
    private static final int FROM_CAMERA=1;
    private static final int FROM_ALBUM=2;
    private static final int FROM_CLOUD = 3;
    private static final int TAKE_PHOTO_AGAIN=4;
    /**
     * Value placed in Message.arg1 so the handler can tell an upload result apart from any other
     * message.
     */
    private static final int UPLOAD_SUCCESS = 1;
    private int type;
    private String imagePath;
    private TextView tvCancel;
    private TextView tvOk;
    private ProgressDialog pd;
    private ClassmatePresenter mePresenter;
    private String cropImagePath;
    private String path;
    /**
     * Taken from the "student_id" extra, or -1 when absent, and sent with the uploaded URL to
     * setStudentPortrait.
     */
    private int student_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        type = getIntent().getIntExtra("type",FROM_CAMERA);

        imagePath = getIntent().getStringExtra("image_path");
        student_id = getIntent().getIntExtra("student_id",-1);

        clipViewLayout = (ClipImageLayout) findViewById(R.id.clipViewLayout);

        tvCancel = (TextView)findViewById(R.id.tv_cancel);
        tvOk = (TextView)findViewById(R.id.tv_ok);

        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        // Labels must be set after tvCancel and tvOk are found, since setType writes to them
        // directly.
        setType(type);

        setImageSrc(getIntent().getData(),imagePath);

        setTitleBarShow(false);

        // Created after the views are wired, so the presenter is only null before onCreate
        // finishes.
        mePresenter = new ClassmatePresenter(this,this);
    }

    @Override
    public void classMateListSuccess(ClassmateResultBean resultBean) {

    }

    @Override
    public void classMateListError(Throwable thr) {

    }


    @Override
    public int bindLayout() {
        return R.layout.activity_clip_image;
    }

    @Override
    public boolean showBack() {
        return  false;
    }

    @Override
    public String getName() {
        return null;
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
    public void setPresenter(ClassmateContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.tv_cancel:
                finish();
                break;

            case R.id.tv_ok:
                generateUriAndReturn();
                break;

        }

    }

    /**
     * 生成剪切图文件并上传
     */
    private void generateUriAndReturn()
    {
        //调用返回剪切图
        Bitmap zoomedCropBitmap = clipViewLayout.clip();
        // A null bitmap from clip() ends the flow quietly: nothing is saved, uploaded or returned.
        if (zoomedCropBitmap == null)
        {
            return;
        }
        // The timestamp in the name keeps each crop in its own file, for example
        // cropped_<millis>.jpg under getCacheDir().
        Uri mSaveUri = Uri.fromFile(new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));
        if (mSaveUri != null)
        {
            OutputStream outputStream = null;
            try
            {
                outputStream = getContentResolver().openOutputStream(mSaveUri);
                if (outputStream != null)
                {
                    // Quality 90 on the 0 to 100 JPEG scale trades a little size for detail.
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex)
            {
            } finally
            {
                if (outputStream != null)
                {
                    try
                    {
                        outputStream.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

        }else{
           return;
        }

        // Uri.fromFile gives a "file" scheme, so getRealFilePathFromUri takes its SCHEME_FILE
        // branch and returns the cache file's absolute path.
        if(mSaveUri!=null) {
            cropImagePath = getRealFilePathFromUri(ClipImageActivity.this,mSaveUri);
            if(cropImagePath!=null){
                // The upload only runs once cropImagePath is set, because sts_tokenSuccess reads
                // that field when building the PutObjectRequest.
                uploadAliyun(-1);
            }
        }


    }

    private void uploadAliyun(int name){
        STSTokenRequestBean tokenBean = new STSTokenRequestBean();
        tokenBean.setType("file");
        mePresenter.sts_token(tokenBean);
    }

    /**
     * 通过uri获取文件的绝对路径
     */
    public String getRealFilePathFromUri(Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        // A URI without a scheme is treated as a plain file path.
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For content URIs the path comes from the media store DATA column; a null cursor, an
            // empty result or a missing column all leave data null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whenever it was returned, even if no row matched.
                cursor.close();
            }
        }
        return data;
    }

    public void setType(int type) {
        this.type = type;
        // Camera and album sources get the same cancel and select labels; FROM_CLOUD and unknown
        // types keep the layout's own text.
        switch (type) {
            case FROM_CAMERA:
                tvCancel.setText("取消");
                tvOk.setText("选取");
                break;

            case FROM_ALBUM:
                tvCancel.setText("取消");
                tvOk.setText("选取");
                break;

            case FROM_CLOUD:
                break;

        }
    }

    public void setImageSrc(final Uri uri,final String path) {
        // Passes this.type, so setType must already have run for the layout to see the right
        // source.
        clipViewLayout.setImageSrc(uri,path,this.type);
    }

    @Override
    public void sts_tokenSuccess(STSTokenBean stsTokenBean) {
        showDialog();
        // The object key is the token's prefix plus the current millisecond time, so repeated
        // uploads never reuse a key within the same prefix.
        final String picName = System.currentTimeMillis()+".jpg";
        STSTokenBean tokenBean = STSTokenBean.decrypt(stsTokenBean.getEncrypt());
        final OSS oss = CommontUtil.getOSSClient(this,tokenBean);
        PutObjectRequest put = new PutObjectRequest(tokenBean.getBucket(),tokenBean.getPrefix()+picName,cropImagePath);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                DLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The same picName used in the upload key is passed here so the URL points at the
                // object just written.
                String url = CommontUtil.spliceAudioUrl(tokenBean,picName);
                Message msg = Message.obtain();
                msg.arg1 = UPLOAD_SUCCESS;
                msg.obj = url;
                // The URL is handed to the Handler rather than used directly, so
                // setStudentPortrait runs on the Handler's looper thread.
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // On failure the dialog is closed and a toast shown; either exception argument may
                // be null, so each is checked separately.
                dismissDialog();
                ToastUtil.showLongToast(getApplicationContext(),getString(R.string.img_upload_failure));
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    DLog.e("ErrorCode", serviceException.getErrorCode());
                    DLog.e("RequestId", serviceException.getRequestId());
                    DLog.e("HostId", serviceException.getHostId());
                    DLog.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the activity.
     */
    private Handler handler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1==UPLOAD_SUCCESS){
                // Stored in path because setPortrait later puts this same value into the result
                // intent.
                path = (String)msg.obj;
                mePresenter.setStudentPortrait(path,student_id);
            }
        }
    };

    private void showDialog(){
        // A dialog is created and shown only on the first call; once pd exists, later calls leave
        // it as it is.
        if(pd==null){
            pd = new ProgressDialog(this,5);
            pd.setMessage(getString(R.string.loading));
            if(!pd.isShowing()) {
                pd.show();
            }
        }
    }

    @Override
    public void dismissDialog(){
        // Skips the dismissal while the activity is finishing, and does nothing if showDialog
        // never ran.
        if(pd!=null&&pd.isShowing()&&!ClipImageActivity.this.isFinishing()) {
            pd.dismiss();
        }
    }

    @Override
    public void setPortrait() {
        // Last step of the chain: returns the uploaded URL under the "url" extra with RESULT_OK,
        // then closes the activity.
        dismissDialog();
        ToastUtil.showCustomToast(this);
        Intent intent = new Intent();
        intent.putExtra("url",path);
        setResult(RESULT_OK,intent);
        finish();
    }
}
