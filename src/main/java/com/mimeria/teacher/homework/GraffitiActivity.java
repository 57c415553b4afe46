/*
 * Lets the user draw over an image loaded from a URL, then saves the annotated picture as a JPEG
 * and uploads it to Alibaba Cloud OSS. init loads the image bytes with Glide, writes them to disk,
 * compresses them with Luban and hands the decoded bitmap to GraffitiView, restoring any strokes
 * GraffitiManager holds for the same picture name. Pressing save makes GraffitiView call back
 * onSaved, which writes the file and asks GraffitiPresenter for an STS token; sts_tokenSuccess
 * then does the upload. Every exit goes through finish(int), which returns the local path, the
 * remote URL and the result code to the caller.
 */
package com.mimeria.teacher.homework;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.GraffitiManager;
import com.mimeria.teacher.utils.MD5Util;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.GraffitiView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class GraffitiActivity extends BaseActivity implements GraffitiContract.View {

    private GraffitiView mGvBitmap;
    private GraffitiContract.Presenter presenter;
    private TextView img_undo, img_clear;
    private ImageView tv_back;
    private TextView tv_save;
    private ImageView img_edit;
    /**
     * Source image URL, read from the "file_save_path" extra; the result intent reuses that same
     * key for the local saved path instead.
     */
    private String url;
    /**
     * Local JPEG path set by savePath; it stays null until a save happens, yet finish puts it into
     * every result intent.
     */
    private String mPicturePath;
    private ProgressDialog pd;
    /**
     * Recorded by uploadAliyun; sts_tokenSuccess uploads only when it equals RESULT_OK.
     */
    private int resultCode;
    /**
     * Key into GraffitiManager's stroke store and, hashed by MD5Util, the base of both the local
     * file name and the OSS object name.
     */
    private String picName;
    private Bitmap mShowBitmap;
    /**
     * Remote URL, set only after a successful upload and returned under "aliyun_save_path".
     */
    private String aliyunPath;
    /**
     * Status value (1 or 2) passed to GraffitiView; init overwrites this default with the "type"
     * extra, or 1 when the extra is absent.
     */
    private int mType = 2;

    @Override
    public void init() {
        super.init();
        mGvBitmap = (GraffitiView) findViewById(R.id.gv_bitmap);
        presenter = new GraffitiPresenter(this, this);
        url = getIntent().getStringExtra("file_save_path");
        picName = getIntent().getStringExtra("name");
        mType = getIntent().getIntExtra("type", 1);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pub_def_teacher)
                .skipMemoryCache(false);

        // The image is fetched as raw bytes rather than a Bitmap so the file can be written and
        // compressed before it is decoded.
        Glide.with(this).as(byte[].class).load(url).into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(@NonNull byte[] resource, @Nullable Transition<? super byte[]> transition) {
                try {
                    // The returned path list is what Luban compresses; the files it writes into
                    // magicSchool are the .jpg files onDestroy deletes.
                    List<String> path = CommontUtil.savaBytes(GraffitiActivity.this, picName, resource);
                    Luban.with(GraffitiActivity.this)
                            .load(path)
                            .ignoreBy(100)
                            .setTargetDir(getExternalFilesDir(null).getCanonicalPath() + "/" + "magicSchool")
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    showDialog();
                                }

                                @Override
                                public void onSuccess(File file) {
                                    DLog.e("=======", "compressonSuccess: " + file.getName());
                                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                    // If the compressed file cannot be decoded, the dialog closes
                                    // and the view is left without an image.
                                    if (bitmap == null) {
                                        dismissDialog();
                                        return;
                                    }
                                    // The listener fires when mGvBitmap.save() produces the drawn
                                    // bitmap; a null bitmap is ignored, so nothing is written or
                                    // uploaded.
                                    mGvBitmap.setBitmap(bitmap, mType, new GraffitiView.GraffitiListener() {
                                        @Override
                                        public void onSaved(Bitmap bitmap) {
                                            if (bitmap == null) {
                                                return;
                                            }
                                            // The MD5 of picName plus ".jpg" is also the OSS
                                            // object name in sts_tokenSuccess, so saving the same
                                            // picture again reuses the same name.
                                            mPicturePath = savePath(bitmap, MD5Util.encrypt(picName) + ".jpg");
                                            uploadAliyun(Activity.RESULT_OK);
                                        }
                                    });
                                    // Called after setBitmap so that the stored strokes, restored
                                    // once the view reports its drawing is finished, land on top
                                    // of the new image.
                                    drawPath();
                                    dismissDialog();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dismissDialog();
                                }
                            }).launch();
                } catch (Exception e) {
                    // A failure writing the bytes or resolving the target directory is only
                    // printed, and the view stays empty.
                    e.printStackTrace();
                }
            }
        });
        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_save = (TextView) findViewById(R.id.tv_save);
        img_undo = (TextView) findViewById(R.id.img_undo);
        img_edit = (ImageView) findViewById(R.id.img_edit);
        img_clear = (TextView) findViewById(R.id.img_clear);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns RESULT_CANCELED, so the result intent has no "aliyun_save_path".
                finish(Activity.RESULT_CANCELED);
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no strokes there is nothing to upload: finish(101) drops any stored strokes
                // for picName and returns an empty remote path.
                if (mGvBitmap.getGraffitiData() != null && mGvBitmap.getGraffitiData().size() > 0) {
                    DLog.e("=======", "saveonClick: " + mGvBitmap.getGraffitiData().size());
                    mGvBitmap.save();
                } else {
                    finish(101);
                }
            }
        });
        img_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGvBitmap.undo();
            }
        });

        // The mode toggle is only wired when the screen opens with type 2; with any other type the
        // save button is hidden and the icon never changes.
        if (mType == 2) {
            tv_save.setVisibility(View.VISIBLE);
            img_edit.setImageResource(R.mipmap.graffitichoose);
            img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips mType and the GraffitiView status between 1 and 2 and swaps
                    // the icon; the save button stays visible in both states.
                    if (mType == 1) {
                        mType = 2;
                        ToastUtil.showLongToast(GraffitiActivity.this, "修改模式");
                        mGvBitmap.setmBimapStatus(2);
                        img_edit.setImageResource(R.mipmap.graffitichoose);
                    } else {
                        mType = 1;
                        ToastUtil.showLongToast(GraffitiActivity.this, "预览模式");
                        mGvBitmap.setmBimapStatus(1);
                        img_edit.setImageResource(R.mipmap.graffitiunchoose);
                    }
                }
            });
        } else {
            img_edit.setImageResource(R.mipmap.graffitiunchoose);
            tv_save.setVisibility(View.GONE);
        }

        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGvBitmap.clear();
            }
        });
    }

    @Override
    public boolean showBack() {
        return false;
    }


    @Override
    public int bindLayout() {
        return R.layout.graffiti_layout;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    /**
     * Left empty: init already stores the presenter from the constructor, so the setPresenter call
     * made by GraffitiPresenter's constructor changes nothing.
     */
    @Override
    public void setPresenter(GraffitiContract.Presenter presenter) {

    }

    @Override
    public String getName() {
        return null;
    }


    @Override
    public void sts_tokenSuccess(final STSTokenBean bean) {
        // Token responses are ignored unless uploadAliyun recorded RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            showDialog();
            // The token arrives encrypted; the decrypted bean configures the OSS client and
            // supplies the bucket and key prefix, e.g. key = prefix + md5(picName) + ".jpg".
            final STSTokenBean tokenBean = STSTokenBean.decrypt(bean.getEncrypt());
            OSS oss = CommontUtil.getOSSClient(this, tokenBean);
            // 构造上传请求。
            PutObjectRequest put = new PutObjectRequest(tokenBean.getBucket(), tokenBean.getPrefix() + MD5Util.encrypt(picName) + ".jpg", mPicturePath);
            // 异步上传时可以设置进度回调。
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                }
            });

            // On success the dialog closes and the screen finishes with RESULT_OK; on failure a
            // toast is shown and the screen stays open, so the user can press save again.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    dismissDialog();
                    // The remote URL is built from the token and the same object name used for the
                    // upload key.
                    aliyunPath = CommontUtil.spliceAudioUrl(tokenBean, MD5Util.encrypt(picName) + ".jpg");
                    finish(Activity.RESULT_OK);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    dismissDialog();
                    ToastUtil.showLongToast(GraffitiActivity.this, getString(R.string.img_upload_failure));
                    // 请求异常。
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常。
                        DLog.e("ErrorCode", serviceException.getErrorCode());
                        DLog.e("RequestId", serviceException.getRequestId());
                        DLog.e("HostId", serviceException.getHostId());
                        DLog.e("RawMessage", serviceException.getRawMessage());
                    }
                }
            });
        }

    }

    /**
     * 保存到本地
     *
     * @param dstBmp   待保存的图片
     * @param fileName 保存的图片名称
     * @return 保存的图片路径
     */
    private String savePath(Bitmap dstBmp, String fileName) {
        // The path is GraffitiManager's save directory, a separator, fileName and a ".jpg" suffix.
        String file_path = GraffitiManager.creat().getSavePath() + File.separator + fileName + ".jpg";
        File file = new File(file_path);
        if (file.exists()) {
            // If the old file cannot be deleted, it still exists, so the write below is skipped
            // but the path is still returned.
            if (!file.delete()) {
                ToastUtil.showLongToast(this, getString(R.string.save_fail));
            }
        }
        FileOutputStream out = null;
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    out = new FileOutputStream(file);
                    dstBmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
                } else {
                    ToastUtil.showLongToast(this, getString(R.string.save_fail));
                }
            } catch (IOException e) {
                ToastUtil.showLongToast(this, getString(R.string.save_fail));
            }
        }
        // Strokes are stored under picName whether or not the JPEG was written, so reopening the
        // same picture restores them.
        GraffitiManager.creat().setPathList(picName, mGvBitmap.getGraffitiData());
        // out is non-null only when the file was created, so the stream is closed just in that
        // case.
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Returned even when writing failed; the caller still goes on to upload from this path.
        return file_path;
    }

    private void finish(int code) {
        Intent intent = new Intent();
        // 101 means "nothing drawn": the stored strokes are removed and the remote path is empty,
        // while RESULT_OK stores the current strokes and the uploaded URL.
        if (code == 101) {
            GraffitiManager.creat().removePathList(picName);
            intent.putExtra("aliyun_save_path", "");
        } else if (code == Activity.RESULT_OK) {
            GraffitiManager.creat().setPathList(picName, mGvBitmap.getGraffitiData());
            intent.putExtra("aliyun_save_path", aliyunPath);
        }
        // Every result, including a cancel, carries the local path, which is null if no save
        // happened.
        intent.putExtra("file_save_path", mPicturePath);
        setResult(code, intent);
        super.finish();
    }

    private void uploadAliyun(int resultCode) {
        STSTokenRequestBean bean = new STSTokenRequestBean();
        // The token is requested for the "homework" type; the response comes back through
        // sts_tokenSuccess.
        bean.setType("homework");
        presenter.sts_token(bean);
        this.resultCode = resultCode;
    }

    private void showDialog() {
        if (pd == null) {
            pd = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            pd.setMessage(getString(R.string.loading));
        }
        // The dialog is created once and reused, and is not shown on a finishing activity or shown
        // twice.
        if (!isFinishing() && !pd.isShowing()) {
            pd.show();
        }
    }

    private void dismissDialog() {
        if (pd != null && pd.isShowing() && !isFinishing()) {
            pd.dismiss();
        }
    }

    @Override
    protected boolean showBar() {
        return false;
    }

    private void drawPath() {
        // A restore is registered only when GraffitiManager has at least one stroke for picName.
        if (GraffitiManager.creat().getPathList(picName) != null && GraffitiManager.creat().getPathList(picName).size() > 0) {
            DLog.e("==========", "drawPath: " + GraffitiManager.creat().getPathList(picName).size());
            mGvBitmap.setDrawFinish(new GraffitiView.DrawFinish() {
                @Override
                public void onDrawFinish() {
                    mGvBitmap.restorePath(GraffitiManager.creat().getPathList(picName));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        Glide.get(this).clearMemory();
        // Removes the compressed .jpg copies Luban wrote in init.
        File file = new File(getExternalFilesDir(null), "magicSchool");
        CommontUtil.deleteFiles(".jpg", file);
    }
}
