/*
 * Checks the clip page the game opens with __playVideo: MainActivity starts
 * MediaControllerTestActivity, whose player is either skipped or plays to its end. Robolectric
 * records a started activity instead of launching it, so setUp builds the clip activity from the
 * recorded intent and keeps its player. Each test drives the clip's lifecycle by hand. It checks
 * the player state, the single __playVideo reply logged to the game, and which activity, if any,
 * the clip starts.
 */
package com.zenrotor.huounion.gamesdk;

import static com.zenrotor.huounion.gamesdk.TestDevice.count;
import static com.zenrotor.huounion.gamesdk.TestDevice.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zenrotor.huounion.gamesdk.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game's __playVideo: the intro clip page. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * The clip's controller, used to run pause, stop and destroy by hand.
     */
    private ActivityController<MediaControllerTestActivity> clip;
    private Player player;

    @Before
    public void setUp() throws Exception {
        TestDevice.prepare();
        MainActivity main = TestDevice.startGame().get();
        MainActivity.NativeAndroid.callFromGame("__playVideo", "");
        // The intent is only recorded, not launched, so the clip activity is built from it below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaControllerTestActivity.class.getName(), intent.getComponent().getClassName());
        clip = Robolectric.buildActivity(MediaControllerTestActivity.class, intent).setup();
        // Kept so its state can still be read after the activity is destroyed.
        player = ((PlayerView) clip.get().findViewById(R.id.playerView)).getPlayer();
    }

    @Test
    public void skipClosesTheClipReleasesThePlayerAndTellsTheGame() throws Exception {
        // Waits until the media is prepared, so the skip interrupts a clip that could play.
        runUntil(() -> player.getPlaybackState() == Player.STATE_READY);
        clip.get().findViewById(R.id.jumpPlay).performClick();
        assertTrue(clip.get().isFinishing());
        // Runs the rest of the lifecycle before the IDLE check, which shows the player was
        // released.
        clip.pause().stop().destroy();

        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertEquals(1, count("EgretNativeAndroid", "to game __playVideo"));
        // A skip only finishes the clip; unlike the clip's end, it does not start MainActivity
        // again.
        assertNull(shadowOf(clip.get()).getNextStartedActivity());
    }

    @Test
    public void clipEndBringsTheGameBackAndClosesTheClip() throws Exception {
        // Nothing is clicked: the clip finishes itself once playback reaches its end.
        runUntil(() -> clip.get().isFinishing());
        assertEquals(Player.STATE_ENDED, player.getPlaybackState());
        Intent next = shadowOf(clip.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        clip.pause().stop().destroy();
        assertEquals(1, count("EgretNativeAndroid", "to game __playVideo"));
    }
}
