/*
 * Registers one recording listener with the AudioRecordManager singleton, keyed by the calling
 * context's class name. The listener drives a full-screen popup that shows the recording,
 * too-short, cancel and volume states, and it forwards the finished recording to an AudioListener.
 * The popup and its two views exist only between initTipView and destroyTipView. The tip setters
 * check mRecordWindow first, so they do nothing outside that span.
 */
package com.mimeria.teacher.homework;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lqr.audio.AudioRecordManager;
import com.lqr.audio.IAudioRecordListener;
import com.mimeria.teacher.R;

public class AudioHelper {

    public static void init(final Context context, final View decorView, final AudioListener listener) {
        AudioRecordManager.getInstance(context).setAudioRecordListener(context.getClass().getName(), new IAudioRecordListener() {
            private PopupWindow mRecordWindow;

            private ImageView mStateIV;

            private TextView mStateTV;


            @Override
            public void onStartRecord() {

            }

            @Override
            public void initTipView() {
                View view = View.inflate(context, R.layout.popup_audio_wi_vo, null);
                mStateIV = (ImageView) view.findViewById(R.id.rc_audio_state_image);
                mStateTV = (TextView) view.findViewById(R.id.rc_audio_state_text);
                // Passing -1 for width and height means MATCH_PARENT, so the popup fills the
                // screen and is centred on decorView.
                mRecordWindow = new PopupWindow(view, -1, -1);
                mRecordWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
                mRecordWindow.setFocusable(true);
                mRecordWindow.setOutsideTouchable(false);
                mRecordWindow.setTouchable(false);
            }

            @Override
            public void setRecordingTipView() {
                if (mRecordWindow != null) {
                    // Makes both views visible and restores the light text colour, which also
                    // undoes the cancel state's red text.
                    mStateIV.setVisibility(View.VISIBLE);
                    mStateIV.setImageResource(R.drawable.ic_volume_1);
                    mStateTV.setVisibility(View.VISIBLE);
                    mStateTV.setText(R.string.voice_rec);
                    mStateTV.setTextColor(Color.parseColor("#f2f2f2"));
                }
            }

            @Override
            public void setAudioShortTipView() {
                if (mRecordWindow != null) {
                    // Only the icon and the text change here; visibility and colour stay as the
                    // previous state left them.
                    mStateIV.setImageResource(R.drawable.ic_volume_wraning);
                    mStateTV.setText(R.string.voice_short);
                }
            }

            @Override
            public void setTimeoutTipView(int counter) {

            }

            @Override
            public void setCancelTipView() {
                if (mRecordWindow != null) {
                    mStateIV.setVisibility(View.VISIBLE);
                    mStateIV.setImageResource(R.drawable.ic_volume_cancel);
                    mStateTV.setVisibility(View.VISIBLE);
                    mStateTV.setText(R.string.voice_cancel);
                    // The cancel state uses red text, which setRecordingTipView resets.
                    mStateTV.setTextColor(Color.parseColor("#ff5239"));
                }
            }

            @Override
            public void destroyTipView() {
                if (mRecordWindow != null) {
                    // The fields are nulled so that a second destroy call, or a later tip setter,
                    // does nothing until initTipView runs again.
                    mRecordWindow.dismiss();
                    mRecordWindow = null;
                    mStateIV = null;
                    mStateTV = null;
                }
            }

            @Override
            public void onFinish(Uri audioPath, int duration) {
                // With no AudioListener, the finished recording's Uri and duration are not passed
                // on.
                if (listener != null) {
                    listener.onFinish(audioPath, duration);
                }
            }

            @Override
            public void onAudioDBChanged(int db) {
                // Volume falls into steps of 5: 0–4 shows level 1, 5–9 level 2, 10–14 level 3, and
                // 15 or more level 4. For example, db 12 gives 12/5 = 2, so level 3 is shown.
                // Integer division truncates toward zero, so db from -4 to -1 also lands in case
                // 0, while -5 and below fall to default.
                switch (db / 5) {
                    case 0:
                        mStateIV.setImageResource(R.drawable.ic_volume_1);
                        break;
                    case 1:
                        mStateIV.setImageResource(R.drawable.ic_volume_2);
                        break;
                    case 2:
                        mStateIV.setImageResource(R.drawable.ic_volume_3);
                        break;
                    default:
                        mStateIV.setImageResource(R.drawable.ic_volume_4);
                        break;
                }
            }
        });
    }


    /**
     * Receives the finished recording's Uri and its duration as reported by the recording manager.
     */
    public interface AudioListener {
        void onFinish(Uri audioPath, int duration);
    }

}
