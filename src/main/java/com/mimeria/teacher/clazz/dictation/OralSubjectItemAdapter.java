/*
 * Binds each oral-practice submission to a list row: the video cover, the student's avatar and
 * name, a status badge, a 0–5 heart grade, and the teacher's written and spoken feedback. Tapping
 * the teacher's voice clip stops any clip already playing, then plays this one on a worker thread.
 * The player's start, stop and complete callbacks post messages to a shared handler, which starts
 * or rewinds the row's speaker animation. Tapping the video's play button stops audio, resets that
 * row's animation and opens the video.
 */
package com.mimeria.teacher.clazz.dictation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.IAudioPlayListener;
import com.mimeria.log.DLog;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.OralSubjectBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.CornerTransform;
import com.mimeria.teacher.utils.GlideRoundTransform;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OralSubjectItemAdapter extends BaseQuickAdapter<OralSubjectBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The context passed in at construction; every Glide load, dp conversion, audio start and
     * video launch uses it.
     */
    private Context mContext;
    /**
     * Every speaker animation that has been started, so that starting a new one can first stop and
     * rewind all of the others.
     */
    private List<AnimationDrawable> mAnimationDrawables = new ArrayList<>();
    /**
     * Message codes read by the handler: playing starts the row animation, while loading and
     * stopped both rewind it to its first frame.
     */
    private final static int AUDIO_PLAYING = 1;
    private final static int AUDIO_LOADING = 2;
    private final static int AUDIO_STOPPED = 3;
    public OralSubjectItemAdapter(Context context) {
        super(R.layout.lesson_oral_subject_item, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OralSubjectBean item) {
        // The cover gets a placeholder icon and a CornerTransform built with dip2px(13), matching
        // the 13 used for the status badge corners below.
        ImageView ivBackground = helper.getView(R.id.iv_background);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.public_oral_subject_default_icon);
        int roundingRadius = CommontUtil.dip2px(mContext, 13);
        requestOptions.transforms(new CornerTransform(mContext, roundingRadius));
        Glide.with(mContext).load(item.getVideo_cover_url()).apply(requestOptions).into(ivBackground);

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        RequestOptions requestOptionsAvatar = new RequestOptions();
        requestOptionsAvatar.placeholder(R.mipmap.corner_student_default);
        requestOptionsAvatar.transforms(new GlideRoundTransform(mContext));
        Glide.with(mContext).load(item.getStudent_avatar()).apply(requestOptionsAvatar).into(ivAvatar);

        helper.setText(R.id.tv_name, item.getStudent_name());
        helper.setText(R.id.tv_status, item.getStatus_name());

        // The medal banner shows only when the medal text is non-null and non-empty, and then
        // carries that text.
        if (item.getMedal() == null || "".equals(item.getMedal())) {
            helper.setVisible(R.id.recommed_ly, false);
        } else {
            helper.setVisible(R.id.recommed_ly, true);
            helper.setText(R.id.tv_desic, item.getMedal());
        }

        TextView tvStatus = helper.getView(R.id.tv_status);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // GradientDrawable reads these eight values as x/y radius pairs for top-left, top-right,
        // bottom-right and bottom-left. 0,0 / 13,13 / 0,0 / 13,13 therefore squares the top-left
        // and bottom-right corners and rounds the other two.
        drawable.setCornerRadii(new float[]{CommontUtil.dip2px(mContext, 0), CommontUtil.dip2px(mContext, 0), CommontUtil.dip2px(mContext, 13), CommontUtil.dip2px(mContext, 13), CommontUtil.dip2px(mContext, 0), CommontUtil.dip2px(mContext, 0), CommontUtil.dip2px(mContext, 13), CommontUtil.dip2px(mContext, 13)});
        // Both gradient stops get the same color, so the badge is a flat fill. Color.parseColor
        // throws IllegalArgumentException if status_back_color is not a color string it can parse.
        drawable.setColors(new int[]{Color.parseColor(item.getStatus_back_color()), Color.parseColor(item.getStatus_back_color())});
        tvStatus.setPadding(CommontUtil.dip2px(mContext, 10), CommontUtil.dip2px(mContext, 6), CommontUtil.dip2px(mContext, 10), CommontUtil.dip2px(mContext, 6));
        tvStatus.setBackground(drawable);


        // The grade lights that many of the five hearts from the left, e.g. 3 gives three red and
        // two gray. Only grades 0 through 5 are handled, so any other value sets no heart images
        // and the recycled row keeps its previous hearts.
        if (item.getEvaluate_grade() == 0) {//0个星
            helper.setImageResource(R.id.iv_heart_one, R.mipmap.ic_dictation_heart_gray);
            helper.setImageResource(R.id.iv_heart_two, R.mipmap.ic_dictation_heart_gray);
            helper.setImageResource(R.id.iv_heart_three, R.mipmap.ic_dictation_heart_gray);
            helper.setImageResource(R.id.iv_heart_four, R.mipmap.ic_dictation_heart_gray);
            helper.setImageResource(R.id.iv_heart_five, R.mipmap.ic_dictation_heart_gray);
        } else if (item.getEvaluate_grade() == 1) {//1个星
            helper.setImageResource(R.id.iv_heart_one, R.mipmap.ic_dictation_heart);
            helper.setImageResource(R.id.iv_heart_two, R.mipmap.ic_dictation_heart_gray);
            helper.setImageResource(R.id.iv_heart_three, R.mipmap.ic_dictation_heart_gray);
            helper.setImageResource(R.id.iv_heart_four, R.mipmap.ic_dictation_heart_gray);
            helper.setImageResource(R.id.iv_heart_five, R.mipmap.ic_dictation_heart_gray);
        } else if (item.getEvaluate_grade() == 2) {//2个星
            helper.setImageResource(R.id.iv_heart_one, R.mipmap.ic_dictation_heart);
            helper.setImageResource(R.id.iv_heart_two, R.mipmap.ic_dictation_heart);
            helper.setImageResource(R.id.iv_heart_three, R.mipmap.ic_dictation_heart_gray);
            helper.setImageResource(R.id.iv_heart_four, R.mipmap.ic_dictation_heart_gray);
            helper.setImageResource(R.id.iv_heart_five, R.mipmap.ic_dictation_heart_gray);
        } else if (item.getEvaluate_grade() == 3) {//3个星
            helper.setImageResource(R.id.iv_heart_one, R.mipmap.ic_dictation_heart);
            helper.setImageResource(R.id.iv_heart_two, R.mipmap.ic_dictation_heart);
            helper.setImageResource(R.id.iv_heart_three, R.mipmap.ic_dictation_heart);
            helper.setImageResource(R.id.iv_heart_four, R.mipmap.ic_dictation_heart_gray);
            helper.setImageResource(R.id.iv_heart_five, R.mipmap.ic_dictation_heart_gray);
        } else if (item.getEvaluate_grade() == 4) {//4个星
            helper.setImageResource(R.id.iv_heart_one, R.mipmap.ic_dictation_heart);
            helper.setImageResource(R.id.iv_heart_two, R.mipmap.ic_dictation_heart);
            helper.setImageResource(R.id.iv_heart_three, R.mipmap.ic_dictation_heart);
            helper.setImageResource(R.id.iv_heart_four, R.mipmap.ic_dictation_heart);
            helper.setImageResource(R.id.iv_heart_five, R.mipmap.ic_dictation_heart_gray);
        } else if (item.getEvaluate_grade() == 5) {//5个星
            helper.setImageResource(R.id.iv_heart_one, R.mipmap.ic_dictation_heart);
            helper.setImageResource(R.id.iv_heart_two, R.mipmap.ic_dictation_heart);
            helper.setImageResource(R.id.iv_heart_three, R.mipmap.ic_dictation_heart);
            helper.setImageResource(R.id.iv_heart_four, R.mipmap.ic_dictation_heart);
            helper.setImageResource(R.id.iv_heart_five, R.mipmap.ic_dictation_heart);
        }
        helper.setText(R.id.tv_video_duration, Utils.getTime(item.getShow_video_duration()));
        helper.setText(R.id.teacher_words, item.getEvaluate_text());
        helper.setText(R.id.time, item.getShow_time());
        helper.setText(R.id.lesson_name, item.getShow_name());
     /*
      老师点评
       老师推荐
      */
        helper.setText(R.id.tv_audio_duration, item.getEvaluate_voice_duration() + "");
        View ivRecommend = helper.getView(R.id.ly_recommend);
        // The recommendation block is hidden only when the grade is 0; any other grade shows it.
        if (item.getEvaluate_grade() == 0)
            ivRecommend.setVisibility(View.GONE);
        else
            ivRecommend.setVisibility(View.VISIBLE);

        // Four cases. If voice and text are both missing, the voice row, the text and the label
        // are all hidden. Text only shows the label and text. Voice only shows the label and voice
        // row. Both present shows all three. Null and the empty string count as missing.
        if ((item.getEvaluate_voice() == null || item.getEvaluate_voice().equals("")) &&
                (item.getEvaluate_text() == null || item.getEvaluate_text().equals(""))) {
            helper.setGone(R.id.rl_voice, true);
            helper.setGone(R.id.teacher_words, true);
            helper.setGone(R.id.tv_words, true);
        } else {
            helper.setGone(R.id.tv_words, false);
            if ((item.getEvaluate_voice() == null || item.getEvaluate_voice().equals("")) &&
                    (item.getEvaluate_text() != null && !item.getEvaluate_text().equals(""))) {
                helper.setGone(R.id.rl_voice, true);
                helper.setGone(R.id.teacher_words, false);
            } else {
                if ((item.getEvaluate_voice() != null && !item.getEvaluate_voice().equals("")) &&
                        (item.getEvaluate_text() == null || item.getEvaluate_text().equals(""))) {
                    helper.setGone(R.id.rl_voice, false);
                    helper.setGone(R.id.teacher_words, true);
                } else {
                    helper.setGone(R.id.rl_voice, false);
                    helper.setGone(R.id.teacher_words, false);
                }
            }

        }

        // A new holder is made for each bind and remembers this row's speaker layout. The
        // listeners below capture it, so handler messages animate the row that was tapped.
        final PlayViewHolder mHolder = new PlayViewHolder();
        mHolder.ll_singer = helper.getView(R.id.ll_singer);
        helper.getView(R.id.teacher_speak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stop-then-start sequence runs off the calling thread. Stopping first means
                // only one clip plays at a time.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AudioPlayManager.getInstance().stopPlay();
                        Uri uri = Uri.parse(item.getEvaluate_voice());

                        DLog.e("=======", "onClick: " + uri);
                        // Each callback posts a Message carrying this row's holder rather than
                        // touching the view itself. The handler applies the animation change on
                        // its own looper thread.
                        AudioPlayManager.getInstance().startPlay(mContext, uri, new IAudioPlayListener() {
                            @Override
                            public void onStart(Uri playUri) {//开始播放
                                Message message = Message.obtain();
                                message.obj = mHolder;
                                message.what = AUDIO_PLAYING;
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onStop(Uri playUri) {//播放停止
                                Message message = Message.obtain();
                                message.obj = mHolder;
                                message.what = AUDIO_STOPPED;
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onComplete(Uri playUri) {//正常播放结束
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

        helper.getView(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Audio is stopped and this row's animation is reset before the video page opens
                // with item's video URL.
                stopAudio();
                Message message = Message.obtain();
                message.obj = mHolder;
                message.what = AUDIO_STOPPED;
                handler.sendMessage(message);
                IntentUtil.gotoVideoPortrait(mContext, item.getVideo_url());
            }
        });


    }


    /**
     * Stops whatever AudioPlayManager is playing. It changes no animation itself, so callers that
     * need the animation reset send AUDIO_STOPPED as well.
     */
    public void stopAudio() {//停止音频播放
        AudioPlayManager.getInstance().stopPlay();

    }


    /**
     * Carries the row's speaker layout from the click listener, through Message.obj, to the
     * handler.
     */
    public class PlayViewHolder {
        private LinearLayout ll_singer;
    }

    /**
     * 用于每次播放录音的时候，先停止上次播放的动画，再开启新的播放动画
     */
    private void resetAnim(AnimationDrawable frameAnim) {
        // The drawable is added once, even when the same row is tapped repeatedly. Then every
        // known animation, including this one, is stopped on frame 0. The caller then starts only
        // this one, so at most one row animates after the handler's playing case runs.
        if (!mAnimationDrawables.contains(frameAnim)) {
            //添加到集合
            mAnimationDrawables.add(frameAnim);
        }

        for (AnimationDrawable anim : mAnimationDrawables) {
            //停止
            anim.selectDrawable(0);
            anim.stop();
        }
    }

    /**
     * Built with the no-argument constructor, the handler is bound to the Looper of the thread
     * that creates the adapter. All animation changes run there, whatever thread the player
     * callbacks come from.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AUDIO_PLAYING:
                    PlayViewHolder holder = (PlayViewHolder) msg.obj;
                    // The speaker layout's background must be an AnimationDrawable, or this cast
                    // throws ClassCastException.
                    AnimationDrawable drawables = (AnimationDrawable) holder.ll_singer.getBackground();
                    resetAnim(drawables);
                    drawables.start();
                    break;
                case AUDIO_LOADING:
                case AUDIO_STOPPED:
                    PlayViewHolder holder1 = (PlayViewHolder) msg.obj;
                    AnimationDrawable drawables1 = (AnimationDrawable) holder1.ll_singer.getBackground();
                    // Selecting frame 0 before stopping leaves the icon in its resting frame
                    // instead of the frame it was on when stopped.
                    drawables1.selectDrawable(0);
                    drawables1.stop();
                    break;

                // Any other message code is ignored.
                default:

            }
        }
    };
}
