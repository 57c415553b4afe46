/*
 * Runs a scan loop. onResume starts CameraFrameSource with this activity as the callback, and each
 * frame is shown in the preview and then decoded. The first successful decode stops the source and
 * hands the text to onScanned. The scanned flag keeps later frames from delivering a second
 * result, and onPause stops the source so frames stop while paused.
 */
package com.mimeria.teacher.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.QRLessonBean;
import com.mimeria.teacher.utils.IntentUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：相机的每一帧（CameraFrameSource）交给 zxing 识别二维码。
 * 以 startActivityForResult 打开时（工作台签到），把识别内容作为结果返回；
 * 否则带着课程 bean（"data"）打开扫码登录确认页。
 */
public class QRScannerActivity extends BaseActivity implements CameraFrameSource.FrameCallback {

    /**
     * WorkFragment 只接收结果码等于它的请求码（1001）的扫码结果。
     */
    public static final int RESULT_SCANNED = 1001;
    public static final String SCAN_TYPE_SIGN_IN = "signin";

    private QRLessonBean qrLessonBean;
    private ImageView previewView;
    private CameraFrameSource frameSource;
    /**
     * Set on the first read and never reset, so frames arriving after a hit, even after a resume,
     * deliver nothing more.
     */
    private boolean scanned = false;

    @Override
    public String getName() {
        return getString(R.string.qr_scanner_title_a9);
    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public View bindView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_qr_scanner, null);
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        // The lesson bean may be null if the caller passed none; it is only forwarded to the login
        // confirmation page.
        qrLessonBean = (QRLessonBean) getIntent().getSerializableExtra(IntentUtil.DATA);
        previewView = findViewById(R.id.iv_scan_preview);
        frameSource = new CameraFrameSource();
    }

    @Override
    protected void onResume() {
        super.onResume();
        frameSource.start(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        frameSource.stop();
    }

    @Override
    public void onFrame(Bitmap frame) {
        // Each frame is shown before decoding, so the preview updates even when no code is found.
        previewView.setImageBitmap(frame);
        String text = decode(frame);
        // Decoding runs before the scanned check, so frames after the first hit are still decoded
        // but then ignored.
        if (text != null && !scanned) {
            scanned = true;
            frameSource.stop();
            onScanned(text);
        }
    }

    private void onScanned(String text) {
        // getCallingActivity is non-null only for startActivityForResult launches. That decides
        // between returning a result and opening the login page.
        if (getCallingActivity() != null) {
            Intent data = new Intent();
            data.putExtra("scan_type", SCAN_TYPE_SIGN_IN);
            data.putExtra("result", text);
            // The result code is RESULT_SCANNED rather than RESULT_OK, so the receiver must
            // compare against this constant.
            setResult(RESULT_SCANNED, data);
        } else {
            IntentUtil.gotoQrLogin(this, text, qrLessonBean);
        }
        finish();
    }

    /**
     * @return 帧里二维码的内容，没有可识别的二维码时为 null
     */
    static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // Copies the whole frame as ARGB ints with a row stride equal to the width, which is the
        // layout RGBLuminanceSource expects.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER trades speed for accuracy, and CHARACTER_SET makes zxing read byte-mode
        // content as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // A new QRCodeReader is built for each frame. ReaderException covers not-found,
            // checksum and format failures, and all of them map to null.
            return new QRCodeReader().decode(bitmap, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
