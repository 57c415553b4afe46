/*
 * Plays a single video URL from the "data" string extra in an IjkPlayerView that is created in
 * code and used as the whole content view. Unlike VideoActivity it forces neither full screen nor
 * orientation and has no playlist, report or exit dialog. Completion does nothing and any player
 * error closes the activity, while pause, destroy, volume and back events are passed to the
 * player.
 */
package com.mimeria.teacher.video;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.mimeria.teacher.views.ijkplayer.IjkPlayerView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPortraitActivity extends AppCompatActivity implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {

    private IjkPlayerView mPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayerView = new IjkPlayerView(this);
        setContentView(mPlayerView);

        // The "data" extra is required, since a missing one makes trim throw; trimming again below
        // changes nothing.
        String path = getIntent().getStringExtra("data").trim();
        mPlayerView
                .init()
                .setVideoPath(path.trim())
                .enableSpeed(true)
                .setTitle("")
                .start();

        mPlayerView.setOnCompletionListener(this);
        //返回键
        mPlayerView.setOnBackPressedListener(backPressedListener);
        mPlayerView.setOnErrorListener(this);
    }

    IjkPlayerView.OnBackPressedListener backPressedListener = new IjkPlayerView.OnBackPressedListener() {

        @Override
        public void onVideoBackPressed(int position) {
            // The player's own back button simply tears its view down at the given position.
            mPlayerView.doDestoryVideoView(position);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayerView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed by the player; all other keys get default handling.
        if(mPlayerView.handleVolumeKey(keyCode)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The player consumes back first for its own state, and only otherwise does the activity
        // close.
        if (mPlayerView.onBackPressed()){
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Returning false reports the error as not handled after the activity is asked to finish.
        finish();
        return false;
    }
}
