/*
 * Binds a list of word items, each row showing the word, a star for whether it is selected and a
 * play button for its optional voice clip. Tapping the star area or the word flips the item's
 * selected flag, swaps the star image in place and notifies the registered listener. Tapping the
 * play area starts the clip through the shared AudioPlayManager on a worker thread. Loading,
 * playing and stopped states travel as messages to the handler, which redraws the row's button
 * only if that row still shows the same item. The item's playing flag is kept in step, so a rebind
 * draws the right icon.
 */
package com.mimeria.teacher.interaction.enInteraction;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.IAudioPlayListener;
import com.mimeria.log.DLog;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.EnQuestionBean;

public class EnQuestionAdaper extends BaseQuickAdapter<EnQuestionBean.EnQuestionItem, BaseViewHolder> {

    private Context mContext;

    /**
     * Optional; both selection click handlers check it for null before calling it.
     */
    private OnItemSelectedListener mListener;

    public void setListener(OnItemSelectedListener listener){
        mListener=listener;
    }

    public interface OnItemSelectedListener{
        void onSelected(EnQuestionBean.EnQuestionItem item);
    }

    public EnQuestionAdaper(Context context) {
        super(R.layout.en_interaction_item);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, EnQuestionBean.EnQuestionItem item) {
        // Everything is set again on each bind because rows are recycled. The listeners capture
        // this bind's item and helper, so a recycled row always acts on its current item.
        helper.setText(R.id.character, item.getWords());
        if (item.isSelected()) {
            helper.setImageResource(R.id.iv_selected, R.mipmap.checked_homework_star);
        } else {
            helper.setImageResource(R.id.iv_selected, R.mipmap.unchecked_homework_star);
        }
        helper.getView(R.id.rl_selected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection state lives in the item, so the star drawn here and the one drawn on
                // the next bind agree. The listener receives the item after its flag has already
                // flipped.
                if (item.isSelected()) {
                    item.setSelected(false);
                    helper.setImageResource(R.id.iv_selected, R.mipmap.unchecked_homework_star);
                } else {
                    item.setSelected(true);
                    helper.setImageResource(R.id.iv_selected, R.mipmap.checked_homework_star);
                }
                if(mListener != null){
                    mListener.onSelected(item);
                }
            }
        });
        // Tapping the word itself toggles selection exactly like tapping the star area.
        helper.getView(R.id.character).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSelected()) {
                    item.setSelected(false);
                    helper.setImageResource(R.id.iv_selected, R.mipmap.unchecked_homework_star);
                } else {
                    item.setSelected(true);
                    helper.setImageResource(R.id.iv_selected, R.mipmap.checked_homework_star);
                }
                if(mListener != null){
                    mListener.onSelected(item);
                }
            }
        });
        // The play icon is hidden when there is no clip, that is, when voice is null or the empty
        // string.
        if (item.getVoice() == null || item.getVoice().equals("")) {
            helper.setGone(R.id.iv_play, true);
        } else {
            helper.setGone(R.id.iv_play, false);
        }
        if (item.isPlaying()) {
            helper.setImageResource(R.id.iv_play, R.mipmap.ic_playing);
        } else {
            helper.setImageResource(R.id.iv_play, R.mipmap.ic_play_audio);
        }
        // A fresh holder per bind pairs this row's views with this item. The tag written on the
        // play view a few lines below is what the handler compares against to drop stale messages.
        PlayViewHolder mHolder = new PlayViewHolder();
        mHolder.mPlay = helper.getView(R.id.iv_play);
        mHolder.mLoading = helper.getView(R.id.loading);
        mHolder.mItem = item;
        mHolder.mPlay.setTag(R.id.iv_play, item);
        // The loading indicator is always hidden on bind; it appears only when an AUDIO_LOADING
        // message arrives for this row.
        helper.setGone(R.id.loading, true);
        helper.getView(R.id.rl_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback setup runs on a new thread, and every view change goes through the
                // handler instead of touching views here.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.obj = mHolder;
                        message.what = AUDIO_LOADING;
                        handler.sendMessage(message);

                        // Any clip already playing is stopped first, so only one clip plays at a
                        // time through the shared manager.
                        AudioPlayManager.getInstance().stopPlay();
                        Uri audioUri = Uri.parse(item.getVoice());
                        DLog.e("=======","onClick: " + audioUri);
                        AudioPlayManager.getInstance().startPlay(mContext, audioUri,  new IAudioPlayListener() {
                            @Override
                            public void onStart(Uri uri) {

                                // The playing flag is set before posting, so a rebind while the
                                // clip plays draws ic_playing.
                                item.setPlaying(true);

                                Message message = Message.obtain();
                                message.obj = mHolder;
                                message.what = AUDIO_PLAYING;
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onStop(Uri uri) {
                                // Stop and completion both clear the flag and post AUDIO_STOPPED,
                                // which returns the button to its idle icon.
                                item.setPlaying(false);

                                Message message = Message.obtain();
                                message.obj = mHolder;
                                message.what = AUDIO_STOPPED;
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onComplete(Uri uri) {
                                item.setPlaying(false);

                                Message message = Message.obtain();
                                message.obj = mHolder;
                                message.what = AUDIO_STOPPED;
                                handler.sendMessage(message);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    private static final int AUDIO_PLAYING = 1;

    private static final int AUDIO_LOADING = 2;

    private static final int AUDIO_STOPPED = 3;

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PlayViewHolder playHolder = (PlayViewHolder) msg.obj;
            // If the row's play view has since been rebound, its tag now holds another item, the
            // reference comparison fails and the message is dropped. For example, a clip that
            // finishes after its row has been scrolled onto a different word leaves that word's
            // button untouched.
            if (playHolder == null || playHolder.mPlay.getTag(R.id.iv_play) != playHolder.mItem) {
                return;
            }
            switch (msg.what) {
                // Loading hides the play icon and shows the progress bar in its place.
                case AUDIO_LOADING:
                    PlayViewHolder holder = (PlayViewHolder) msg.obj;
                    holder.mPlay.setImageResource(R.mipmap.ic_play_audio);
                    holder.mPlay.setVisibility(View.GONE);
                    holder.mLoading.setVisibility(View.VISIBLE);
                    break;
                case AUDIO_PLAYING:
                    holder = (PlayViewHolder) msg.obj;
                    holder.mPlay.setImageResource(R.mipmap.ic_playing);
                    holder.mPlay.setVisibility(View.VISIBLE);
                    holder.mLoading.setVisibility(View.GONE);
                    break;
                case AUDIO_STOPPED:
                    holder = (PlayViewHolder) msg.obj;
                    holder.mPlay.setImageResource(R.mipmap.ic_play_audio);
                    holder.mPlay.setVisibility(View.VISIBLE);
                    holder.mLoading.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Carries the row's views, and the item they showed when the play click was set, from the
     * worker thread to the handler.
     */
    public class PlayViewHolder {
        private ImageView mPlay;
        private ProgressBar mLoading;
        private EnQuestionBean.EnQuestionItem mItem;
    }

    /**
     * Stops whatever clip the shared manager is playing, whichever row started it.
     */
    public void stopAudio() {
        AudioPlayManager.getInstance().stopPlay();
    }
}
