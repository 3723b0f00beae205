/*
 * Plays the bundled raw video gamebegin full screen on launch, then opens MainActivity once it has
 * played to the end. onCreate inflates the layout and builds the player synchronously, a listener
 * on that player handles navigation, and onDestroy releases the same player. The jumpPlay button
 * closes the page early without opening MainActivity.
 */
package com.zenrotor.huounion.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.util.Util;
import com.zenrotor.huounion.gamesdk.view.activity.MainActivity;

/**
 * 视频播放页面
 */
public class MediaControllerTestActivity extends Activity {

    /**
     * Created inside initSurfaceView during onCreate and released in onDestroy; both the listener
     * and the release depend on this one instance.
     */
    private SimpleExoPlayer player;
    PlayerView playerView;

    private void initSurfaceView() {
        playerView = findViewById(R.id.playerView);
        // Finishing here skips MainActivity, but onDestroy still runs, so the player is released
        // and the external call is made on this path too.
        Button jumpPlay = findViewById(R.id.jumpPlay);
        jumpPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // run() is called directly, so the player is created synchronously on the UI thread
        new Thread(){
            @Override
            public void run() {
                super.run();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        player = ExoPlayerFactory.newSimpleInstance(MediaControllerTestActivity.this);
                        // Set before prepare so playback starts as soon as enough data is
                        // buffered; the end check in the listener also requires this flag to be
                        // true.
                        player.setPlayWhenReady(true);
                        //播放器重置时保留最后一帧画面
                        playerView.setKeepContentOnPlayerReset(true);
                        // 关联播放器和布局元素
                        playerView.setPlayer(player);
                        playerView.setEnabled(false);

                        // 创建媒体源
                        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(MediaControllerTestActivity.this,
                                Util.getUserAgent(MediaControllerTestActivity.this, "yourApplicationName"));

                        // The URI built by RawResourceDataSource points at the app's own raw
                        // resource, which the DefaultDataSourceFactory can open, so no network
                        // access is involved.
                        MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                                .createMediaSource(RawResourceDataSource.buildRawResourceUri(R.raw.gamebegin));
                        // 准备播放器
                        player.prepare(mediaSource);
                        player.addListener(new Player.EventListener() {
                            @Override
                            public void onLoadingChanged(boolean isLoading) {
                                Log.d("==> ", "onLoadingChanged:" + isLoading);
                            }

                            @Override
                            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                Log.d("==> ", "onPlayerStateChanged:" + playWhenReady + "," + playbackState);
                                // Both conditions must hold: a finished video with playWhenReady
                                // true navigates, but one that ends while playWhenReady is false
                                // does not.
                                if (playWhenReady && Player.STATE_ENDED == playbackState) {
                                    Intent intent = new Intent(MediaControllerTestActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    // Finishing triggers onDestroy, which releases the player and
                                    // makes the external call after the navigation.
                                    finish();

                                }
                            }

                            @Override
                            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                            }

                            @Override
                            public void onPlayerError(ExoPlaybackException error) {
                                // Errors are only logged, so a failed video leaves the page open
                                // until the button is pressed.
                                Log.e("==> ", "ExoPlayback error:" + error.toString());
                            }
                        });
                    }
                });
            }
        }.run();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initSurfaceView, because findViewById looks up playerView and jumpPlay
        // in this layout and would find nothing without it.
        setContentView(R.layout.loading2);
        initSurfaceView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is always set by now, because initSurfaceView calls run() directly and so builds
        // the player synchronously inside onCreate.
        player.release();
        // Runs on every destroy, whether it follows the button, the end of the video or the system
        // closing the page.
        MainActivity.NativeAndroid.callExternalInterface("__playVideo", "");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
