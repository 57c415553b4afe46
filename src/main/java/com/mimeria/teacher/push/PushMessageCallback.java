/*
 * Receives push SDK callbacks. Shown and custom messages are both logged and their title and
 * payload are written to the application's console text. A client id from the SDK is stored as the
 * device id and then posted as a PushEvent on the default EventBus. Clicks, bind and unbind
 * results are accepted but do nothing here.
 */
package com.mimeria.teacher.push;

import android.content.Context;

import com.mimeria.log.DLog;
import com.mimeria.teacher.MainApplication;
import com.ixlatra.pushsdk.method.IPushCallback;
import com.ixlatra.pushsdk.model.PushMsgEntity;
import com.ixlatra.pushsdk.model.ResultCode;

import org.greenrobot.eventbus.EventBus;

public class PushMessageCallback implements IPushCallback {
    public static final String REC_TAG = "receiver-1";

    @Override
    public void onMessage(Context context, PushMsgEntity pushMsgEntity) {
        DLog.i(REC_TAG, "收到一条推送消息 ： " + pushMsgEntity.getTitle() + ", content:" + pushMsgEntity.getPayload());
        MainApplication.setConsoleText(pushMsgEntity.getTitle() + ", content:" + pushMsgEntity.getPayload());
    }

    @Override
    public void onMessageClicked(Context context, PushMsgEntity pushMsgEntity) {

    }

    /**
     * Custom messages are handled exactly like ordinary ones.
     */
    @Override
    public void onCustomMessage(Context context, PushMsgEntity pushMsgEntity) {
        DLog.i(REC_TAG, "收到一条推送消息 ： " + pushMsgEntity.getTitle() + ", content:" + pushMsgEntity.getPayload());
        MainApplication.setConsoleText(pushMsgEntity.getTitle() + ", content:" + pushMsgEntity.getPayload());
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        // Stored before posting, so subscribers that read the device id from MainApplication
        // already see the new value.
        MainApplication.getInstance().setDeviceId(s);
        EventBus.getDefault().post(new PushEvent(s));
    }

    @Override
    public void onBind(Context context, boolean isOk, ResultCode resultCode) {

    }

    @Override
    public void onUnbind(Context context, boolean b, ResultCode resultCode) {

    }

}
