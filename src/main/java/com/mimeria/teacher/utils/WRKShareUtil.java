/*
 * Shares images and link text to WeChat by starting its share activities directly with ACTION_SEND
 * intents. One shared instance holds the Context passed to setContext and a cached install flag.
 * The check, save and share methods all read that context, so setContext must run before any of
 * them. Every share path goes through checkWeiXin before anything is started. saveImg loads a
 * picture with Glide, stores it through ScreenshotUtils.saveBitmap and shares the returned Uri to
 * a friend chat. shareImageToWx and shareOralUrlToWx build their intents, and startWeiXin picks
 * the target screen from the scene and launches it.
 */
package com.mimeria.teacher.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mimeria.teacher.utils.kotlin.FileUtil;
import com.mimeria.teacher.utils.screenshot.ScreenshotUtils;

import java.io.File;

/**
 * 分享到微信：交给已安装的微信 App 的分享界面（好友 scene 0，朋友圈 scene 1），不经微信 SDK。
 * 使用前 setContext；没装微信时提示并不分享。
 */
public class WRKShareUtil {

    public static final int SCENE_SESSION = 0;
    public static final int SCENE_TIMELINE = 1;

    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String WX_SESSION_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WX_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private static final WRKShareUtil INSTANCE = new WRKShareUtil();

    private Context context;
    /**
     * This is the result of the last install probe. Once it is true, checkWeiXin stops probing; it
     * is refreshed by regToWeiXin and isWeiXinAppInstall.
     */
    private boolean weiXinAvailable;

    public static WRKShareUtil getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 分享前检查微信是否可用，记下结果。
     */
    public void regToWeiXin() {
        weiXinAvailable = isInstalled();
    }

    /**
     * @return 是否装了微信；没装时提示
     */
    public boolean isWeiXinAppInstall() {
        weiXinAvailable = isInstalled();
        if (!weiXinAvailable) {
            ToastUtil.showShortToast(context, "您还未安装微信客户端");
        }
        return weiXinAvailable;
    }

    /**
     * 下载网络图片（或读取本地图片），存入相册后分享给微信好友。
     */
    public void saveImg(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // Glide is bound to the application context, so the load is not tied to an activity's
        // lifecycle, and the toasts in the callback use the same context.
        Context appContext = context.getApplicationContext();
        Glide.with(appContext).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                String uri = ScreenshotUtils.saveBitmap(resource, appContext);
                // A null result means the bitmap was not stored; nothing is shared in that case.
                if (uri == null) {
                    ToastUtil.showShortToast(appContext, "图片保存失败");
                    return;
                }
                ToastUtil.showShortToast(appContext, "图片已保存到相册");
                // Downloaded images always go to a friend chat without a caption, because
                // shareImage skips the empty title.
                shareImage(Uri.parse(uri), "", SCENE_SESSION);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtil.showShortToast(appContext, "图片下载失败");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 分享本地图片。
     *
     * @param scene 0 好友，1 朋友圈
     */
    public void shareImageToWx(String filePath, String title, String description, int scene) {
        // Screenshot hands over the album Uri that ScreenshotUtils.saveBitmap returns; a file path
        // goes through the FileProvider.
        Uri uri = filePath.startsWith("content:") ? Uri.parse(filePath) : FileUtil.getFileUri(context, new File(filePath));
        shareImage(uri, title, scene);
    }

    /**
     * 分享链接：标题、描述和链接作为文字发出（thumbImage 为链接的缩略图地址，文字分享用不到）。
     *
     * @param scene 0 好友，1 朋友圈
     */
    public void shareOralUrlToWx(String url, String title, String description, String thumbImage, int scene) {
        if (!checkWeiXin()) {
            return;
        }
        // The text is title, description and url, each on its own line, with empty parts left out.
        // For example, title "A", no description and url "u" give "A\nu".
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(description)) {
            text.append(description).append('\n');
        }
        text.append(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        startWeiXin(intent, scene);
    }

    /**
     * The availability check runs here, so a picture saved by saveImg stays in the album even when
     * the share is then refused.
     */
    private void shareImage(Uri uri, String title, int scene) {
        if (!checkWeiXin()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_TEXT, title);
        }
        // This lets the receiving app read a content Uri such as the FileProvider one; without it
        // the share screen could not open the image.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startWeiXin(intent, scene);
    }

    private boolean checkWeiXin() {
        // This short-circuits: once the cached flag is true, no probe or toast happens. Otherwise
        // isWeiXinAppInstall probes again and shows a toast when the app is missing.
        return weiXinAvailable || isWeiXinAppInstall();
    }

    private void startWeiXin(Intent intent, int scene) {
        // Any scene other than SCENE_TIMELINE, including unknown values, opens the friend-chat
        // screen.
        intent.setComponent(new ComponentName(WX_PACKAGE, scene == SCENE_TIMELINE ? WX_TIMELINE_UI : WX_SESSION_UI));
        // startActivity from a context that is not an Activity requires a new task; without this
        // flag such a start throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private boolean isInstalled() {
        try {
            // NameNotFoundException, thrown when the package is absent, is the only signal used
            // for "not installed".
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
